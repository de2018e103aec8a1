/*
 * Raises desktop alert bubbles and plays sound files on the SWT UI thread. The shorter showAlert
 * overloads pass no highlight colour, placement near the tray, and the plugin's ITS.png image as
 * both picture and icon, and the shortest one also fixes the title. They delegate to the full
 * overload, which builds an Alert and a preview AlertInfo and posts them as an AlertUser message
 * event through the MessageProcessor singleton. The no-argument playSound derives a default wav
 * path from the install location and delegates to playSound(String). That method plays the file
 * through a new AudioManager. Showing and playing are queued with asyncExec, so callers return
 * before anything appears or sounds, and failures are swallowed.
 */
package com.ibm.collaboration.realtime.instant.team.alerts;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.magiccarpet.MessageEvent;
import com.ibm.collaboration.realtime.magiccarpet.MessageEventConstants;
import com.ibm.collaboration.realtime.magiccarpet.messageprocessor.MessageProcessor;
import com.ibm.collaboration.realtime.people.alerts.Alert;
import com.ibm.collaboration.realtime.ui.AlertInfo;
import com.ibm.collaboration.realtime.util.AudioManager;
import com.swtdesigner.ResourceManager;

import java.io.IOException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ITNotification 
{
	@SuppressWarnings("deprecation")
	public static void showAlert(String _Message, String _AlertType)
	{
		//Display the alert
		showAlert("Instant TeamSessions",_Message,_AlertType,null,true,ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"),ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
	}	
	
	@SuppressWarnings("deprecation")
	public static void showAlert(String _Title, String _Message, String _AlertType)
	{
		//Display the alert
		showAlert(_Title,_Message,_AlertType,null,true,ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"),ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
	}
		
	@SuppressWarnings("deprecation")
	public static void showAlert(final String _Title, final String _Message, final String _AlertType, final Color _HighlightColor, final boolean _ShowNearTray, final Image _AlertImage, final Image _AlertIcon)
	{
		// asyncExec only queues the runnable, so an exception thrown later inside run() is not
		// caught here. This catch covers only getting the display and queuing the work.
		try
		{
			//Alert notification
			Display.getDefault().asyncExec(new Runnable()
			{   	
	    		public void run()
	    		{
	    			Alert tmpAlert=new Alert();
	    			//Set the alert properties
	    			tmpAlert.setBubble(true);
	    			tmpAlert.setDefaultToneSetting(true);
	    			tmpAlert.setEvent(0);
	    			tmpAlert.setNoteText(_Message);
	    			tmpAlert.setRecurring(false);
	    			//Create the alert info which should be passed in the preview alert event
	    			AlertInfo tmpAlertInfo=new AlertInfo();
	    			tmpAlertInfo.setIsPreview(true);
	    			tmpAlertInfo.setTitle(_Title);
	    			tmpAlertInfo.setSenderId(_AlertType);
	    			tmpAlertInfo.setSubjectBarText(_AlertType);
	    			tmpAlertInfo.setMessageImage(_AlertImage);
	    			tmpAlertInfo.setIcon(_AlertIcon);
	    			tmpAlertInfo.setMessage(_Message);
	    			// A null colour leaves the highlight unset, and both shorter overloads rely on
	    			// this by passing null.
	    			if(_HighlightColor!=null)
	    				tmpAlertInfo.setHighlightColor(_HighlightColor.getRGB());

	    			// Sound follows the alert's default-tone flag, which was set to true just
	    			// above.
	    			tmpAlertInfo.setPlaySound(tmpAlert.getDefaultToneSetting());
	    			tmpAlertInfo.setPreviewSlideEffect(true);
	    			tmpAlertInfo.setPreviewAutoClose(true);
	    			// Appearance 2 is chosen when _ShowNearTray is true and 1 otherwise; both
	    			// shorter overloads pass true.
	    			if(_ShowNearTray)
	    				tmpAlertInfo.setPreviewBubbleAppearance(2);
	    			else
	    				tmpAlertInfo.setPreviewBubbleAppearance(1);
	    			
	    			tmpAlertInfo.setPreviewFlashTaskbar(true);
	    			tmpAlertInfo.setPreviewBringWindowToFront(true);
	    			//Prepare the message event
	    			MessageEvent tmpMessageEvent= new MessageEvent(MessageEventConstants.AlertUser);
	    			tmpMessageEvent.setProperty("alert_info_key", tmpAlertInfo );
	    			tmpMessageEvent.setProperty("alert_settings_key", "/app/imhub/alertuser");
	    			//Post the event
	    			MessageProcessor.getInstance().postMessageEvent(tmpMessageEvent);	    			
	    		}
	    	});		
		}
		catch (Exception ex)
		{
	
		}		
	}

	@SuppressWarnings("deprecation")
	public static void playSound(final String _FileName)
	{
		try
		{
			//Run in asynchronous mode to play sounds
			Display.getDefault().asyncExec(new Runnable()
			{   	
	    		public void run()
	    		{
	    			AudioManager tmpAudioManager = new AudioManager(); 
	    			// Each call builds a fresh AudioManager and registers the file under the fixed
	    			// key "clip", so the playSound call below plays exactly this file. An
	    			// IOException while playing is ignored.
	    			tmpAudioManager.addAudioClip("clip", _FileName);
	    	            try
	    	            {
	    	            	//Play sound
		    	            tmpAudioManager.playSound("clip");  
		    	        }
	    	            catch (IOException ex)
	    	            {
	    	            	
	    	            }
	    		}
	    	});
		}
		catch (Exception ex)
		{
			
		}	
	}
	
	public static void playSound()
	{
		try
		{
			// A leading '/' before a drive letter is dropped from the install path; "/C:/app/" gives
			// "C:/app/audio\alert.wav". Any failure, including a null install location, is
			// silently ignored.
			playSound(Platform.getInstallLocation().getURL().getFile().replaceFirst("^/([A-Za-z]:)", "$1") + "audio\\alert.wav");	
		}
		catch (Exception ex)
		{
			
		}
	}	
}
