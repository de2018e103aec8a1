package com.ibm.collaboration.realtime.instant.team.translation;

import java.util.Map;

/**
 * A translation service: where it is reached, which language pairs and domains it offers, and
 * the translation of one text. ServiceInvokerFactory hands out the instances by service name.
 */
public interface ServiceInvoker {

	/**
	 * Returns what the service at the endpoint offers, or null while no endpoint is set.
	 * providerPreference maps "domain_source_target" keys to the preferred provider; it may be
	 * null.
	 */
	public ServiceInfo getServiceInformation(Map providerPreference) throws Exception;

	/**
	 * Returns the translation of text from fromLang into toLang; an empty string when there is
	 * none.
	 */
	public String getTranslation(String fromLang, String toLang, String text, String domain);

	public void setEndpoint(String endpoint);
}
