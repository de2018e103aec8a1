/*
 * Holds settings display strings in public fields, filled from the resource bundle named by
 * loadResources. Until loadResources runs, every field is null.
 */
package com.ibm.collaboration.realtime.instant.team.settings;

import java.util.ResourceBundle;

public class TeamSessionsResources {
    
    /**
     * Each field is set only by loadResources, from the bundle key paired with it there.
     */
    public String DISABLESENDBUTTON;

    public String ENABLETRANSLATION;

    public String AUTORETRIEVEARCHIVE;
    
    public String USECOMPRESSION;
    
    public String BRANDINGIMAGEPATH;

    public String TRANSLATIONSERVERURL;

    public String DISPLAYARCHIVEBUTTON;

    public String USEMILITARYTIME;
    
    public String TRACEFILEPATH;
    
    public String DISPLAYHOSTNAME;
    
    public String DISPlAYWEBCONTENT;
    
    public String DISPlAYTAGOU;
    
    public String TAGOUMSG;
    
    public String USESERVERTIME;
    
    public String SERVERURL;
    
    public String PROCESSARCHIVEALERTS;
    
    public String ENABLETRACING;
    
    public String USELOCALSETTING;
    
    public String ENABLEAUTOSIGNIN;
    
    public String ENABLESINGLEPLACEWINDOW;

    public String ENABLE_PROXY;
    
    public String ENABLEPLACECONTENTTAB;

    public String ENABLEQRSVIEW;
    
    public void loadResources() {
        // Any failure, such as a missing key making getString throw, ends loadResources silently.
        // Fields assigned before the failing key keep their values and the rest stay null.
        try {
            String sBundle = "settings"; //$NON-NLS-1$
            ResourceBundle bundle; 
            try {
                // getBundle resolves the base name against the default locale, so a localized
                // variant such as settings_fr.properties is chosen over settings.properties when
                // it exists.
                bundle = ResourceBundle.getBundle("com.ibm.collaboration.realtime.instant.team.settings." + sBundle);
            } catch (Exception e) {
                bundle = ResourceBundle.getBundle("com.ibm.collaboration.realtime.instant.team.settings.settings");
            }

            DISABLESENDBUTTON = bundle.getString("DISABLE_SEND_BUTTON"); //$NON-NLS-1$
            ENABLETRANSLATION = bundle.getString("ENABLE_TRANSLATION"); //$NON-NLS-1$
            AUTORETRIEVEARCHIVE = bundle.getString("AUTO_RETRIEVE_ARCHIVE"); //$NON-NLS-1$
            USECOMPRESSION = bundle.getString("USE_COMPRESSION"); //$NON-NLS-1$
            BRANDINGIMAGEPATH = bundle.getString("BRANDING_IMAGE_PATH"); //$NON-NLS-1$
            TRANSLATIONSERVERURL = bundle.getString("TRANSLATION_SERVER_URL"); //$NON-NLS-1$
            DISPLAYARCHIVEBUTTON= bundle.getString("DISPLAY_ARCHIVE_BUTTON"); //$NON-NLS-1$
            USEMILITARYTIME= bundle.getString("USE_MILITARY_TIME"); //$NON-NLS-1$
            TRACEFILEPATH = bundle.getString("TRACE_FILE_PATH"); //$NON-NLS-1$
            DISPLAYHOSTNAME = bundle.getString("DISPLAY_HOST_NAME"); //$NON-NLS-1$
            // getString is case-sensitive, so the bundle file must spell this key exactly as
            // DISPlAY_WEB_CONTENT, with the lowercase l.
            DISPlAYWEBCONTENT = bundle.getString("DISPlAY_WEB_CONTENT"); //$NON-NLS-1$
            USESERVERTIME = bundle.getString("USE_SERVER_TIME"); //$NON-NLS-1$
            // Same exact spelling rule: the key DISPlAY_TAG_OU must match the bundle file
            // character for character.
            DISPlAYTAGOU = bundle.getString("DISPlAY_TAG_OU"); //$NON-NLS-1$
            TAGOUMSG = bundle.getString("TAG_OU_MSG"); //$NON-NLS-1$
            SERVERURL = bundle.getString("SERVER_URL"); //$NON-NLS-1$
            PROCESSARCHIVEALERTS = bundle.getString("PROCESS_ARCHIVE_ALERTS"); //$NON-NLS-1$
            ENABLETRACING = bundle.getString("ENABLE_TRACING"); //$NON-NLS-1$
            USELOCALSETTING = bundle.getString("USE_LOCAL_SETTING"); //$NON-NLS-1$
            ENABLEAUTOSIGNIN = bundle.getString("ENABLE_AUTO_SIGNIN"); //$NON-NLS-1$
            ENABLESINGLEPLACEWINDOW = bundle.getString("ENABLE_SINGLE_PLACE_WINDOW"); //$NON-NLS-1$
            ENABLE_PROXY = bundle.getString("ENABLE_PROXY"); 
            // These two keys have no underscores, unlike most others, and must appear in the
            // bundle exactly as written.
            ENABLEPLACECONTENTTAB = bundle.getString("ENABLEPLACECONTENTTAB"); //$NON-NLS-1$
            ENABLEQRSVIEW = bundle.getString("ENABLEQRSVIEW"); //$NON-NLS-1$
        } catch (Exception e) {
        }

    }

}
