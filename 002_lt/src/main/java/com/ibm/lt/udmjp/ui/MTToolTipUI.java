/*
 * Paints tool tips as plain multi-line text wrapped to the width of the tip owner's enclosing
 * JRootPane. getPreferredSize splits the tip text at line breaks, wraps each line, stores the
 * result in strs and sizes the tip from it. paint draws only those stored lines, so it depends on
 * getPreferredSize having run for the current text.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalToolTipUI;

/**
 * This class is used to automatically wrap tooltips for the JTable
 * 
 */
class MTToolTipUI extends MetalToolTipUI implements MTConst
{
private String[] strs;

public void paint(Graphics g, JComponent c)
{
	Dimension size = c.getSize();
	g.setColor(c.getBackground());
	g.fillRect(0, 0, size.width, size.height);
	g.setColor(c.getForeground());

	if (strs != null)
	{
		int length = strs.length;
		int height = c.getFontMetrics(g.getFont()).getHeight();
		
		for (int i = 0; i < length; i++)
		{
			// With a font height of 15, the lines sit on baselines 15, 30, 45 and so on, each 3
			// pixels from the left.
			g.drawString(strs[i], 3, height*(i+1));//y is the baseline of the text
		}
	}
}

//preferred size is width of longest line + 6 by line height * number of lines + 4
public Dimension getPreferredSize(JComponent c)
{
	FontMetrics metrics = c.getFontMetrics(c.getFont());
	String tipText = ((JToolTip)c).getTipText();
	if (tipText == null)
		tipText = "";
	
	// readLine splits at \n, \r or \r\n. An empty tip yields no lines.
	BufferedReader br = new BufferedReader(new StringReader(tipText));
	
	int _maxWidth = 0;
	Vector v = new Vector();
	String line;
	
	try
	{
		while ((line = br.readLine()) != null)
		{
			addWrappedStringToVector(((JToolTip)c).getComponent(), metrics, line, v);
		}
	}
	catch (IOException ex)
	{
		ex.printStackTrace();
	}
	int lines = v.size();
	if(lines >= 1)
	{//store all wrapped lines and find the widest
		
		strs = new String[lines];
	int i = 0, width = 0;
	for(Enumeration e = v.elements(); e.hasMoreElements() ;)
	{
		strs[i] = (String)e.nextElement();
		
		width = SwingUtilities.computeStringWidth(metrics, strs[i]);

		_maxWidth = _maxWidth < width ? width : _maxWidth;
		
		i++;
	}
	
	}
	else
	{
		strs = null;
		// With no lines, the tip is still one line high and 6 pixels wide, e.g. 15 + 4 = 19 pixels
		// high for a 15-pixel font.
		lines = 1;
	}
	int height = metrics.getHeight() * lines;
	return new Dimension(_maxWidth + 6, height + 4);
}

private void addWrappedStringToVector(Component c, FontMetrics fm, String text, Vector vect)
{
	if(c == null || text == null)
		return;
	
	//find root pane to get the available width
	Container parent = c.getParent();
	// The class is compared exactly, so the walk stops only at a plain JRootPane. Without one the
	// line is kept unwrapped.
	Class rootClass = (new JRootPane()).getClass();
	
	while(parent != null && !rootClass.equals(parent.getClass()))
		parent = parent.getParent();

	if (parent == null)
	{
		vect.addElement(text);
		return;
	}
	int windowWidth = parent.getSize().width - 6;
	
	if (windowWidth < 1)
	{
		vect.addElement(text);
		return;
	}
	

	int width = SwingUtilities.computeStringWidth(fm, text);
	
	int lastIndexStart;
	
	while (width > windowWidth)
	{
		// The first cut is proportional to how far the text overflows. For example, 100 characters
		// 500 pixels wide in a 200-pixel window gives 40. It then shrinks until the prefix is
		// narrower than the window.
		lastIndexStart = (int) (text.length() * ((float) windowWidth / width));
		
		while (lastIndexStart > 0
				&& SwingUtilities.computeStringWidth(fm, text.substring(0,
						lastIndexStart)) >= windowWidth)
		{
			lastIndexStart--;
		}
		// At least one character is taken per pass, so the loop always shortens the text.
		if (lastIndexStart < 1)
			lastIndexStart = 1;
		
		// Breaks at the last space at or before the cut, and trim removes that space from the next
		// line. Without a space the word is cut hard at the computed position.
		int index = text.lastIndexOf(' ', lastIndexStart);
		if (index < 0)
		{
			
			vect.addElement(text.substring(0, lastIndexStart));
			text = text.substring(lastIndexStart).trim();
		}
		else
		{
			vect.addElement(text.substring(0, index));
			text = text.substring(index).trim();
			width = SwingUtilities.computeStringWidth(fm, text);
		}
		width = SwingUtilities.computeStringWidth(fm, text);
	}
	vect.addElement(text);
	
}
}
