package com.ibm.collaboration.realtime.instant.team;

/**
 * Marks the classes that work with the global configuration of a community (the
 * GlobalConfiguration properties read from the view server). It holds no constant.
 */
public interface ITIGlobalConfigurationConstants
{
}
