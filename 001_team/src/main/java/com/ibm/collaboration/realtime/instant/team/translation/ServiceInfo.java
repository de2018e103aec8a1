package com.ibm.collaboration.realtime.instant.team.translation;

/**
 * What a translation service offers: its domains, providers and language pairs.
 */
public interface ServiceInfo {

	public String[] getAllDomains();

	public String[] getAllProviders();

	public String[] getDomainsByProvider(String provider);

	public LangPair[] getAllLanguagePairs();

	public LangPair[] getLanguagePairsByDomain(String domain);

	/**
	 * Returns the provider for the domain and language pair, or null.
	 */
	public String getProvider(String domain, LangPair langPair);
}
