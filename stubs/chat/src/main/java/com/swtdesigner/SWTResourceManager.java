/*
 * Stand-in for the designer helper com.swtdesigner.SWTResourceManager, written from the calls of
 * the team-chat plug-in (001_team): colours and fonts, made once and kept for the display's life.
 */
package com.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static final Map<RGB, Color> colors = new HashMap<>();
	private static final Map<String, Font> fonts = new HashMap<>();

	public static Color getColor(int red, int green, int blue) {
		RGB rgb = new RGB(red, green, blue);
		synchronized (colors) {
			Color color = colors.get(rgb);
			if (color == null) {
				color = new Color(Display.getCurrent(), rgb);
				colors.put(rgb, color);
			}
			return color;
		}
	}

	/** The font of this name, height (points) and style (SWT.NORMAL, BOLD, ITALIC). */
	public static Font getFont(String name, int height, int style) {
		String key = name + '|' + height + '|' + style;
		synchronized (fonts) {
			Font font = fonts.get(key);
			if (font == null || font.isDisposed()) {
				font = new Font(Display.getCurrent(), new FontData(name, height, style));
				fonts.put(key, font);
			}
			return font;
		}
	}
}
