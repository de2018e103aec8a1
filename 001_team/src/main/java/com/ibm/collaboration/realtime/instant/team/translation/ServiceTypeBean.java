package com.ibm.collaboration.realtime.instant.team.translation;

/**
 * One service type of a translation service: a language pair in a domain. The domain code
 * names the provider of the service type (ServiceInfoImpl).
 */
public class ServiceTypeBean {

	private String sourceLanguage;

	private String targetLanguage;

	private String domainCode;

	private String domainName;

	public ServiceTypeBean(String sourceLanguage, String targetLanguage, String domainCode, String domainName) {
		this.sourceLanguage = sourceLanguage;
		this.targetLanguage = targetLanguage;
		this.domainCode = domainCode;
		this.domainName = domainName;
	}

	public String getSourceLanguage() {
		return sourceLanguage;
	}

	public String getTargetLanguage() {
		return targetLanguage;
	}

	public String getDomainCode() {
		return domainCode;
	}

	public String getDomainName() {
		return domainName;
	}
}
