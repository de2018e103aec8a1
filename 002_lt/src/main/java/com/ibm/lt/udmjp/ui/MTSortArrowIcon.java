package com.ibm.lt.udmjp.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Render the sort indicator image.
 */
final class MTSortArrowIcon implements Icon
{
	private final static Color highLightedColor = Color.cyan;
	private int size = 9+MTPreferences.fontSizeAdjustment;
	private Color colorTop;
	private Color colorBottom;

	/**
	 * UP lights the top triangle and DOWN the bottom one; any other value draws both black.
	 */
	MTSortArrowIcon( int direction )
	{
		if (direction == MTSortButtonRenderer.UP) {
			colorTop = highLightedColor;
			colorBottom = Color.black;
		} else if (direction == MTSortButtonRenderer.DOWN) {
			colorTop = Color.black;
			colorBottom = highLightedColor;
		} else {
			colorTop = Color.black;
			colorBottom = Color.black;
		}
	}
	
	public void paintIcon( Component c, Graphics g, int xo, int yo )
	{
		// With no font adjustment, size 9 gives half 5, so the top triangle widens from 1 to 9
		// pixels and the bottom one narrows again directly beneath it.
		int half = ((size+1)>>1);
		int x = xo + half;
		int y = yo;
		int i;

		g.setColor( colorTop );
		for (i=0; i<half; i++)
			g.drawLine(x-i, y+i, x+i, y+i);

		y--;
		
		int j = i;
		g.setColor( colorBottom );
		for (i=1; i<=half; i++)
			g.drawLine(x-(half-i), y+i+j, x+(half-i), y+i+j);
	}
	public final int getIconWidth(){ return size; }
	public final int getIconHeight(){ return size+1; }
}
