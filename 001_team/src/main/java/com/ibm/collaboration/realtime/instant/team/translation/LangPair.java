package com.ibm.collaboration.realtime.instant.team.translation;

/**
 * A source and a target language code, for example "en" and "ja".
 */
public class LangPair {

	private String sourceLang;

	private String targetLang;

	public LangPair(String sourceLang, String targetLang) {
		this.sourceLang = sourceLang;
		this.targetLang = targetLang;
	}

	public String getSourceLang() {
		return sourceLang;
	}

	public String getTargetLang() {
		return targetLang;
	}

	public String toString() {
		return sourceLang + "_" + targetLang;
	}
}
