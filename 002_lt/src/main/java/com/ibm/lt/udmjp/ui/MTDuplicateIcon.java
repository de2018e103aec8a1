package com.ibm.lt.udmjp.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 *  MTDuplicateIcon is a small icon that displays a number
 *  which represents a duplicate count.
 */
final class MTDuplicateIcon extends ImageIcon {

	/**
	 *  Size of the icon.
	 */
	private static final int SIZE = 15 + MTPreferences.fontSizeAdjustment;

	/**
	 *  The number to draw on the icon.
	 */
	private String number = null;

	/**
	 *  Called to construct a new DuplicateIcon.
	 *
	 *  @param _number  The number to draw.
	 */
	public MTDuplicateIcon ( final String _number ) {
		number = _number;
	}

	/**
	 *  Paints the icon to the graphics context.
	 */
	@Override
	public void paintIcon ( final Component c, final Graphics g, final int x, final int y ) {

			// A null number paints nothing, but the icon still takes up its full width and height.
			if ( number == null )
				return;
			g.setColor (Color.blue);
			// The x shift is two pixels per character less three, so "5" draws at x+1 and "12" at
			// x-1. The baseline is two pixels above the icon's bottom edge.
			g.drawString ( number, x - ( ( number.length() << 1 ) - 3 ), y + SIZE - 2 );

	} // paintIcon()

	/**
	 *  Get the width in pixels of this icon.
	 */
	@Override
	public final int getIconWidth() {
		return SIZE + 2;
	}

	/**
	 *  Get the height in pixels of this icon.
	 */
	@Override
	public final int getIconHeight() {
		return SIZE;
	}

} // MTDuplicateIcon
