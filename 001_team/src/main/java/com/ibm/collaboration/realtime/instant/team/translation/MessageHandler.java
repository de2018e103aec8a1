package com.ibm.collaboration.realtime.instant.team.translation;

import com.ibm.collaboration.realtime.instant.team.Activator;

public class MessageHandler {
	/**
	 * Holds the raw service result of the most recent doDisplayTranslationTXT call; every call
	 * overwrites it, so it is shared by all callers.
	 */
	static public String translatedText=new String();	

	/**
	 * returns whether the translation handling (sending and receiving) is enabled
	 * 
	 * boolean setting comes from the preference store of the product
	 * 
	 */

	static public boolean getEnableTranslation() {

		return Activator.getDefault().getPreferenceStore().getBoolean(
			"com.ibm.collaboration.realtime.instant.team.translation.enabled");
	}

	/**
	 * Where the translation will be position against the original text.
	 */
	static public int getTranslationPlacement() {

		return Activator.getDefault().getPreferenceStore().getInt(
				"com.ibm.collaboration.realtime.instant.team.translation.disp.placement");
	}

	/**
	 * get userlang pref for user for message handling
	 * 
	 * @param userId
	 */
	static public String getUserLang(String userId) {
		return Activator.getDefault().getUserLang(userId);		
	}
	
	/**
	 * Always true; unlike the other display settings, no preference is read.
	 */
	static public boolean getDisplayTranslation() {
		return true;
	}
	static public boolean getDisplayLanguage() {
		return Activator.getDefault().getPreferenceStore().getBoolean(
				"com.ibm.collaboration.realtime.instant.team.translation.disp.lang");
	}

	/**
	 * Prefixes the message text with the name of its language.
	 * 
	 * @param lang
	 *            language code of the message
	 * @param text
	 *            message to display
	 * @return language tagged message text
	 */
	static public String doTagLanguage(String trm, String text, String lang) {
		// The result is the language name in parentheses before the text, e.g. text "hi" becomes
		// "(<name of lang>) hi".
		String newText="",langName=null;
		langName=LabelUtils.codeToText(lang);
		newText="(" + langName + ") " + text;
		return newText;
	}
	
	static public String doDisplayTranslation(String userName, String text, String lang) {		
		String newText;
		// The user's language is looked up by lower-cased name; when it equals the message
		// language the text comes back untranslated.
		String fromLanguage = getUserLang(userName.toLowerCase());	
		if (lang.equals(fromLanguage))
			return text;
		// The message language is passed as the source and the user's language as the target.
		newText=doDisplayTranslationTXT (text, lang, fromLanguage);			
		return newText;
	}

	static public String doDisplayTranslationSender(String PlaceName, String Myname, String text, String lang) {		
		String newText=text;
		// Without a place name the text is returned unchanged.
		if (PlaceName!=null) {
			String fromLanguage=Activator.getDefault().getOutputControlPanel(PlaceName).getTargetLanguage();
			if (lang.equals(fromLanguage))
				return text;
			newText=doDisplayTranslationTXT (text, lang, fromLanguage);
			System.out.println(newText);
		}
			return newText;
		
	}

	static public void translateMessage(String text, String fromLang, String toLang) {
		doDisplayTranslationTXT (text, fromLang, toLang);
	}

    static public String doDisplayTranslationTXT ( String text, String lang, String readLanguage) {
		// The trimmed text is what gets displayed, but the untrimmed text is what goes to the
		// service.
		String newText,nativeText=text.trim();
    	String langName=null;
    	langName=LabelUtils.codeToText(lang);
    	translatedText=new String(); 
		translatedText= Activator.getDefault().getCurrentService().getTranslation(lang,readLanguage,text, 
			 Activator.getDefault().getPreferenceStore().getString("domain.current") );
		// A null or empty result falls back to the original text tagged with its language name, in
		// the same format as doTagLanguage.
		if ((translatedText != null) && (translatedText.length() > 0)) {
			newText=HTMLUtil.integrateTranslationTXT (nativeText, langName, translatedText, getTranslationPlacement());
		} else {
			newText ="(" + langName + ") " ;
			newText =newText+nativeText;
		}
		return newText;
    }

}
