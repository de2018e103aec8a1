// Stand-in for the chat client's launcher: starts Equinox (EclipseStarter) with every bundle in
// <host>/plugins and runs the chat-client stand-in application, which runs the workbench.
package com.ibm.lt.host;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

public class Launcher {

	/** Bundles started by the framework, with their start levels; all others start lazily. */
	private static final Map<String, Integer> STARTS = Map.of("org.eclipse.equinox.common", 2,
			"org.apache.felix.scr", 2, "org.eclipse.equinox.event", 2, "org.eclipse.core.runtime", 4);

	/** Arguments: the host folder (with plugins/), optionally the work folder (default host/work). */
	public static void main(String[] args) throws Exception {
		File host = new File(args.length > 0 ? args[0] : ".").getAbsoluteFile();
		File work = new File(args.length > 1 ? args[1] : new File(host, "work").getPath()).getAbsoluteFile();
		StringBuilder bundles = new StringBuilder();
		File[] jars = new File(host, "plugins").listFiles((d, n) -> n.endsWith(".jar"));
		if (jars == null) {
			throw new IllegalArgumentException("no plugins folder in " + host);
		}
		for (File jar : jars) {
			String bsn;
			try (JarFile jf = new JarFile(jar)) {
				Manifest mf = jf.getManifest();
				bsn = mf == null ? null : mf.getMainAttributes().getValue("Bundle-SymbolicName");
			}
			if (bsn == null) {
				continue;
			}
			bsn = bsn.split(";")[0].trim();
			bundles.append(bundles.length() == 0 ? "" : ",").append("reference:").append(jar.toURI());
			Integer level = STARTS.get(bsn);
			if (level != null) {
				bundles.append('@').append(level).append(":start");
			}
		}
		Map<String, String> p = new HashMap<>();
		p.put("osgi.install.area", host.toURI().toString());
		p.put("osgi.configuration.area", new File(work, "configuration").toURI().toString());
		p.put("osgi.instance.area", new File(work, "workspace").toURI().toString());
		p.put("osgi.user.area", new File(work, "user").toURI().toString());
		p.put("osgi.bundles", bundles.toString());
		p.put("osgi.bundles.defaultStartLevel", "4");
		p.put("osgi.clean", "true");
		p.put("eclipse.application", "com.ibm.lt.host.app");
		p.put("eclipse.consoleLog", "true");
		p.put("osgi.noShutdown", "false");
		EclipseStarter.setInitialProperties(p);
		Object r = EclipseStarter.run(new String[] { "-consoleLog" }, null);
		System.exit(r instanceof Integer ? (Integer) r : 13);
	}
}
