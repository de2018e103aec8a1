/*
 * Stand-in for the designer helper com.swtdesigner.ResourceManager, written from the calls of
 * the team-chat plug-in (001_team): images from a plug-in's bundle (or, outside OSGi, from the
 * class path of the plug-in's class), made once and kept; fonts and colours as SWTResourceManager.
 */
package com.swtdesigner;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

public class ResourceManager extends SWTResourceManager {

	private static final Map<String, Image> images = new HashMap<>();

	/** The image at this path in the plug-in, or null when there is none. */
	public static Image getPluginImage(Plugin plugin, String path) {
		if (plugin == null || path == null)
			return null;
		String key = plugin.getClass().getName() + '|' + path;
		synchronized (images) {
			Image image = images.get(key);
			if (image != null && !image.isDisposed())
				return image;
			URL url = null;
			Bundle bundle = plugin.getBundle();
			if (bundle != null)
				url = bundle.getEntry(path);
			if (url == null)
				url = plugin.getClass().getClassLoader().getResource(path);
			if (url == null)
				return null;
			try (InputStream in = url.openStream()) {
				image = new Image(Display.getCurrent(), in);
			} catch (Exception e) {
				return null;
			}
			images.put(key, image);
			return image;
		}
	}
}
