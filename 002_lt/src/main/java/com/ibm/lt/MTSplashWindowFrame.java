/*
 * Shows a splash image in a 400 by 400 window centered on the screen. The constructor loads the
 * image and waits for it through MediaTracker. It then builds a SplashWindow owned by this frame,
 * and that window shows itself at once; close disposes that window.
 */
package com.ibm.lt;

import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.Frame;
import java.awt.Image;

final class MTSplashWindowFrame extends java.awt.Frame
{

	private SplashWindow sw;

	static private class SplashWindow extends java.awt.Window
	{
  	private Image splashIm;
  	final MTSplashWindowFrame frame;

  	SplashWindow(MTSplashWindowFrame frame, Frame parent, Image splashIm)
  	{
    	super(parent);
    	this.frame = frame;
    	this.splashIm = splashIm;
  			
    	setSize(400, 400);
    	// Center the window on the screen
    	java.awt.Dimension screenDim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    	java.awt.Rectangle winDim = getBounds();
    	// Halving the spare space centers the window, so a 1920x1080 screen gives (760, 340).
    	setLocation((screenDim.width - winDim.width) >> 1, (screenDim.height - winDim.height) >> 1);
    	setVisible(true);
  	}

  	public void paint(java.awt.Graphics g)
  	{
    	if (splashIm != null)
      	g.drawImage(splashIm, 0, 0, this);
  	}
	}

	MTSplashWindowFrame()
	{
  	java.awt.MediaTracker mt = new java.awt.MediaTracker(this);
    java.awt.Image splashIm = java.awt.Toolkit.getDefaultToolkit().getImage(MTUtils.getURLName("udmjp/images/rosetta.jpg"));
  			
    // Wait until the splash image is loaded
    mt.addImage(splashIm, 0);
    try
    	{
      	// If interrupted, the wait ends early and the window is still created.
      	mt.waitForID(0);
      } catch (InterruptedException e) { }
    sw = new SplashWindow(this, this, splashIm);
  }

	public void close ()
	{
  		this.sw.dispose();
	}
};
