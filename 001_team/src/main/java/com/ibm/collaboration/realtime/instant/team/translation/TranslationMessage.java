/*
 * Applies translation to outgoing and incoming chat text and returns the text unchanged unless
 * MessageHandler has translation enabled, the preference flag is set, the text is non-empty and a
 * non-empty language is found. The sender path takes its language from the place's output control
 * panel, and the receiver path takes it from the per-user language kept by the activator. Each
 * path then hands off to MessageHandler, either for displayed translation or for language tagging,
 * as chosen by getDisplayTranslation.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import com.ibm.collaboration.realtime.instant.team.Activator;

import org.eclipse.jface.preference.IPreferenceStore;

public class TranslationMessage {
    /**
     * retbuf starts as the input, so if the panel lookup or MessageHandler throws any exception,
     * the catch below leaves the sender with the original text.
     */
    public String TranslateTextSender(String textToTrans, String SelectedUser, String PlaceName)
    {
    	String retbuf = textToTrans;
        try
        {
    		if(!MessageHandler.getEnableTranslation()) return textToTrans;
    Activator activator = Activator.getDefault();
    IPreferenceStore translationOn = activator.getPreferenceStore();
    if(!translationOn.getBoolean("com.ibm.collaboration.realtime.instant.team.translation.checked") )
    {
        return textToTrans;
    }

            if ((textToTrans==null) || (textToTrans.equals("")))
            {
               return textToTrans;
            }

            // PlaceName selects which place's panel supplies the language, so each place can use a
            // different one.
            OutputControlPanel tmpCtrl = activator.getOutputControlPanel(PlaceName);
            String to = tmpCtrl.getSourceLanguage() ;

            if ( (to != null) && (to.length() > 0) )
            {
           	    if(MessageHandler.getDisplayTranslation())
           	    	retbuf=MessageHandler.doDisplayTranslationSender(PlaceName,SelectedUser,textToTrans,to);
           	    else
           	    	retbuf=MessageHandler.doTagLanguage(SelectedUser,textToTrans,to);
            }
        }
        catch(Exception e)
        {
            	// keep the untranslated text on any failure
        }
        return(retbuf);
    }



  /**
   * Unlike the sender path there is no catch here, so exceptions from the lookup or MessageHandler
   * reach the caller.
   */
  public String TranslateTextReceiver(String textToTrans, String txtuserName,String MYName)
    {    	String retbuf=textToTrans;
    	if(!MessageHandler.getEnableTranslation()) return textToTrans;

					Activator activator = Activator.getDefault();
      	       IPreferenceStore translationOn = activator.getPreferenceStore();
      	       if(!translationOn.getBoolean("com.ibm.collaboration.realtime.instant.team.translation.checked") )
      	       {
      	           return textToTrans;
      	       }

            if ((textToTrans==null) || (textToTrans.equals("")))
            {
               return textToTrans;
            }

            // The user name is lower-cased before lookup, so txtuserName must be non-null and
            // stored keys are expected in lower case.
            String to = activator.getUserLang(txtuserName.toLowerCase()) ;

            if ( (to != null) && (to.length() > 0) )
            {
           	    if(MessageHandler.getDisplayTranslation())
                   	    retbuf=MessageHandler.doDisplayTranslation(MYName,textToTrans,to);
                   	else
                   	    retbuf=MessageHandler.doTagLanguage(MYName,textToTrans,to);

            }
        return retbuf;
    }
}
