package com.ibm.collaboration.realtime.instant.team;

import java.lang.reflect.Field;

/** Clears the shared plug-in instance, as stopping the bundle does, so that the next Activator made is the default. */
public class PluginReset {

	public static void reset() throws Exception {
		Field plugin = Activator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, null);
	}
}
