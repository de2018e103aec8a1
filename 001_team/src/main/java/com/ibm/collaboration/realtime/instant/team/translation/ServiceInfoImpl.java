/*
 * Indexes an array of service types so callers can look up domains, providers, language pairs, and
 * the provider chosen for a domain and language pair. The constructor derives the fixed data once:
 * sorted distinct domain names, sorted distinct domain codes (which serve as provider names), and
 * a map from a "domain_source_target" key to one provider code. The query methods scan the same
 * array on each call and return sorted, de-duplicated results.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ServiceInfoImpl implements ServiceInfo {
    
    private ServiceTypeBean[] serviceTypes;
    private String[] registeredProviders;
    private String[] supportedDomains;
    private Map langPairDomainToProviderMapping;
   
    public ServiceInfoImpl(ServiceTypeBean[] serviceTypes,Map providerPreference) {
        this.serviceTypes = serviceTypes;
        this.langPairDomainToProviderMapping=new HashMap();
        if (providerPreference==null)
        	providerPreference=new HashMap();
        Set domains = new TreeSet();
        Set providers = new TreeSet();
        for (int i=0;i<serviceTypes.length;i++) {
            domains.add(serviceTypes[i].getDomainName());
            providers.add(serviceTypes[i].getDomainCode());
            // For example, domain general, source en and target fr give "general_en_fr";
            // getProvider builds its key in the same format.
            String key=new StringBuffer(serviceTypes[i].getDomainName()).append("_").append(serviceTypes[i].getSourceLanguage()).append("_").append(serviceTypes[i].getTargetLanguage()).toString();
            String oldValue=(String)langPairDomainToProviderMapping.get(key);
            if (oldValue==null) {
            	langPairDomainToProviderMapping.put(key, serviceTypes[i].getDomainCode());
            } else {
            	// For a repeated key, the stored provider is replaced only when a preference
            	// exists for that key and differs from the stored value. With providers A, B and C
            	// in that order and preference B, A is stored first, then B replaces it because B
            	// differs from A, then C is ignored because the preference equals B. With no
            	// preference, the first provider, A, stays.
            	String pref=(String)providerPreference.get(key);
            	if (pref==null||pref.equals(oldValue)) {
            		//do nothing.
            	} else {
            		//replace with new one.
            		langPairDomainToProviderMapping.put(key, serviceTypes[i].getDomainCode());
            	}
            }
        }
        registeredProviders = new String[providers.size()];
        providers.toArray(registeredProviders);
        this.supportedDomains = new String[domains.size()];
        domains.toArray(this.supportedDomains);
      
    }
    
    /**
     * Returns the array built in the constructor itself, so a caller that changes its elements
     * changes what later calls return.
     */
    public String[] getAllDomains() {
        return supportedDomains;
    }
    
    public String[] getAllProviders() {
        return this.registeredProviders;
    }
    
    /**
     * Matches provider exactly against each domain code; an unknown provider gives an empty array.
     */
    public String[] getDomainsByProvider(String provider) {
        Set domains = new TreeSet();
        for (int i=0;i<serviceTypes.length;i++) {
            if (serviceTypes[i].getDomainCode().equals(provider)) domains.add(serviceTypes[i].getDomainName());
                
        }
        String[] domainsArray = new String[domains.size()];
        domains.toArray(domainsArray);
        return domainsArray;
    }
    
    public LangPair[] getAllLanguagePairs() {
        Set langPairs = new TreeSet(new LangPairComparator());
        for (int i=0;i<serviceTypes.length;i++) {
            langPairs.add(new LangPair(serviceTypes[i].getSourceLanguage(),serviceTypes[i].getTargetLanguage()));
        }
        LangPair[] results = new LangPair[langPairs.size()];
        langPairs.toArray(results);
        return results;
    }
    
    public LangPair[] getLanguagePairsByDomain(String domain) {
        Set langPairs = new TreeSet(new LangPairComparator());
        for (int i=0;i<serviceTypes.length;i++) {
            if (serviceTypes[i].getDomainName().equals(domain))  langPairs.add(new LangPair(serviceTypes[i].getSourceLanguage(),serviceTypes[i].getTargetLanguage()));
            
            
        }
        LangPair[] results = new LangPair[langPairs.size()];
        langPairs.toArray(results);
        return results;
    }
    
    /**
     * Compares the concatenated source and target codes ignoring case, so a TreeSet using it keeps
     * only one of en/fr and EN/FR. Two objects that are not both LangPair compare as equal.
     */
    public static class LangPairComparator implements Comparator {
        public int compare(Object arg0, Object arg1) {
            int result =0;
            if ((arg0 instanceof LangPair) && (arg1 instanceof LangPair)) {
                LangPair pair0 = (LangPair) arg0;
                LangPair pair1= (LangPair) arg1;
                String str0 = pair0.getSourceLang()+pair0.getTargetLang();
                String str1 = pair1.getSourceLang()+pair1.getTargetLang();
                result = str0.compareToIgnoreCase(str1);
            }
            
            return result;
        }
    }

    /**
     * Returns provider for domain,langPair. 
     * @param domain
     * @param langPair
     * @return provider or null
     */
	public String getProvider(String domain, LangPair langPair) {
		// String.valueOf turns a null domain into the text "null" instead of failing; the result
		// is null when no service type produced this key.
		return (String)langPairDomainToProviderMapping.get(new StringBuilder(String.valueOf(domain)).append("_").append(langPair.getSourceLang()).append("_").append(langPair.getTargetLang()).toString());
	}
}
