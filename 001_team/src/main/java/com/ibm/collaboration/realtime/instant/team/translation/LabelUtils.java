package com.ibm.collaboration.realtime.instant.team.translation;

import java.util.Locale;

/**
 * Names of languages for labels.
 */
public class LabelUtils {

	/**
	 * Returns the name of the language of a locale code such as "ja", "zh_TW" or "pt_BR" in the
	 * default locale, for example "Japanese" or "Chinese (Taiwan)". A null, empty or unknown code
	 * is returned as given.
	 */
	public static String codeToText(String langCode) {
		if (langCode == null || langCode.length() == 0)
			return langCode;
		String[] parts = langCode.split("[_-]");
		Locale locale = (parts.length > 1) ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		String name = locale.getDisplayName();
		if (name.length() == 0 || name.equalsIgnoreCase(langCode))
			return langCode;
		return name;
	}
}
