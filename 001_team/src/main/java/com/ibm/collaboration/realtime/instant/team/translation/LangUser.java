package com.ibm.collaboration.realtime.instant.team.translation;

public class LangUser {
    public static final int IDENTIFY_DISCOVER = 0;
    public static final int IDENTIFY_FIXED = 1;
    public static final int IDENTIFY_NEVER = 2;

    private String mUserId = ""; //$NON-NLS-1$
    private String mUserName = ""; //$NON-NLS-1$
    private int mIdentifyMode = IDENTIFY_DISCOVER;
    private String mFixedLang = ""; //$NON-NLS-1$
    private boolean mAccumulatedDiscovery = false;

    /**
     * @param accumulatedDiscovery
     *            the accumulatedDiscovery to set
     */
    public void setAccumulatedDiscovery(boolean accumulatedDiscovery) {
        mAccumulatedDiscovery = accumulatedDiscovery;
    }

    /**
     * @return the accumulatedDiscovery
     */
    public boolean isAccumulatedDiscovery() {
        return mAccumulatedDiscovery;
    }

    /**
     * @param fixedLang the fixedLang to set
     */
    public void setFixedLang(String fixedLang) {
        mFixedLang = fixedLang;
    }

    /**
     * @return the fixedLang
     */
    public String getFixedLang() {
        return mFixedLang;
    }

    /**
     * @param identifyMode the identifyMode to set
     */
    public void setIdentifyMode(int identifyMode) {
        mIdentifyMode = identifyMode;
    }

    /**
     * @return the identifyMode
     */
    public int getIdentifyMode() {
        return mIdentifyMode;
    }

    /**
     * @param username
     *            the mUserId to set
     */
    public void setUserId(String username) {
        mUserId = username;
    }

    /**
     * @return the mUserId
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * @return the mUserName
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * @param userName the mUserName to set
     */
    public void setUserName(String userName) {
        mUserName = userName;
    }

}
