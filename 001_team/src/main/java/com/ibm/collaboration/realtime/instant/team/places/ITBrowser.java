/*
 * Renders a chat transcript as one HTML page in an SWT Browser and carries out the alerts tied to
 * its messages. The page is built from three strings. The header is rebuilt by updateHTMLHeader
 * from the font, colours and layout flags as CSS classes. The body gains one table row per message
 * through addChatRecord or addChatRecordTranslation, and the footer is fixed. The add methods post
 * their work to the display thread, where text is escaped, turned into links, scanned by the alert
 * methods that raise pending flags, and appended as a row. redraw() then loads header, body and
 * footer into the browser, acts on those flags and clears them. setBrowser must be called before
 * anything that touches the browser, and scripts hand values back to Java through the browser's
 * status text.
 */
package com.ibm.collaboration.realtime.instant.team.places;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.alerts.ITAlertData;
import com.ibm.collaboration.realtime.instant.team.alerts.ITNotification;
import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.StatusTextEvent;
import org.eclipse.swt.browser.StatusTextListener;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.HTMLTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

public class ITBrowser
{
	/**
	 * Style sheet plus the opening body and table tags. updateHTMLHeader replaces it as a whole,
	 * so layout and colour changes restyle rows already in the body the next time the page is
	 * loaded.
	 */
	private StringBuffer m_strChatTranscriptHeader=new StringBuffer();
	
	/**
	 * Closes the table, body and html elements opened at the end of the header.
	 */
	private StringBuffer m_strChatTranscriptFooter=new StringBuffer();
	
	/**
	 * Rows in the order they were added. Each row's date text, link markup and alert highlights
	 * are fixed when the row is built, so later format or alert changes do not touch it.
	 */
	private String m_strChatTranscriptBody=new String();
	
	private Browser m_Browser;
	
	private CTabItem m_CTabItem;
	
	private TreeItem m_TreeItem;
		
	/**
	 * Used for the transcript table's inline font style and to measure the average character width
	 * in getBrowserLeftMarginWidth.
	 */
	private Font m_Font = SWTResourceManager.getFont("Tahoma", 8, SWT.NORMAL);
	
	/**
	 * Display.getCurrent() returns null off a UI thread, so these colour initializers need the
	 * object to be created on the display thread. Each colour is written into the header as a
	 * six-digit hex CSS colour; setColor replaces them.
	 */
	private Color m_clrBackground=Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
	
	private Color m_clrArchiveText=Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY);
	
	private Color m_clrSendText=Display.getCurrent().getSystemColor(SWT.COLOR_BLUE);
	
	private Color m_clrReceivedText=Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
	
	private Color m_clrEvents=Display.getCurrent().getSystemColor(SWT.COLOR_RED);
	
	private Color m_clrModerator=Display.getCurrent().getSystemColor(SWT.COLOR_DARK_MAGENTA);
	
	/**
	 * Together with m_bHideTime, this picks which of the three date/time divs in every row the
	 * style sheet shows, and how wide a left margin the message text gets.
	 */
	private boolean m_bHideDate=false;
	
	private boolean m_bHideTime=false;
	
	private boolean m_bHideEvents=false;
	
	private boolean m_bShowTagLines=false;
	
	/**
	 * When set, each row shows a line break between the name/date columns and the message, and the
	 * message margin drops to 0.
	 */
	private boolean m_bWrapText=false;
	
	private boolean m_bShowInitials=false;
	
	/**
	 * Pixel width of the name columns. setLayout stores the name width plus the left spacing here,
	 * and the value is also added to the message margin.
	 */
	private int m_intNameColumnWidth=100;
	
	/**
	 * Left padding of the name columns, written into the CSS in points.
	 */
	private int m_intLeftMargin=0;
	
	/**
	 * Hides rows whose TR carries the messageTypeArchive class.
	 */
	private boolean m_bHideArchiveText=false;
	
	/**
	 * Default 12-hour patterns, each wrapped in literal parentheses. For 14:05:09 on 3 March the
	 * date-time pattern gives "(Mar 03, 02:05:09 PM)". updateDateTimeFormat may swap them for
	 * 24-hour patterns.
	 */
	private SimpleDateFormat m_DateTimeFormat=new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'");
    
	private SimpleDateFormat m_DateFormat=new SimpleDateFormat("'('MMM dd')'");
    
	private SimpleDateFormat m_TimeFormat=new SimpleDateFormat("'('hh:mm:ss a')'");
	
	/**
	 * While the id is "PREVIEW", no keyword or username alerts are processed. Otherwise the id is
	 * the key of this place's alert table.
	 */
	private String m_StrPlaceId=new String("PREVIEW");
	
	private String m_StrPlaceName=new String("Instant TeamSessions");
	
	/**
	 * Pending alert actions. processAlerts and processUsernameAlerts set them, and the next
	 * redraw() acts on each one and clears it.
	 */
	private boolean m_bShowNotificationAlert=false;
	
	/**
	 * Comma-separated keywords or usernames that triggered a notification. A value is added only
	 * if it is not already a substring, and redraw() empties the list after showing it.
	 */
	private String m_StrKeywordsLocated=new String();
	
	private boolean m_bPlaySoundAlert=false;
	
	/**
	 * Sound file of the last alert that asked for a sound. When it is blank, redraw() plays the
	 * default sound.
	 */
	private String m_StrSoundFilePath=new String();
	
	/**
	 * Selects the alert image for tab blinking. It takes precedence over m_bNewMessagePosted.
	 */
	private boolean m_bFlashTab=false;
	
	private boolean m_bBringFocus=false;
	
	/**
	 * Set by received, moderator and archived records. It makes the tab blink with the new-message
	 * image when no flash alert is pending.
	 */
	private boolean m_bNewMessagePosted=false;
	
	/**
	 * Tab and tree images. The blink timer swaps between one of the first two and m_ImgRegularTab.
	 */
	private Image m_ImgNewMessage=ResourceManager.getPluginImage(Activator.getDefault(), "images/NewMessage.png");

	private Image m_ImgAlert=ResourceManager.getPluginImage(Activator.getDefault(), "images/PlaceAlert.png");
	
	private Image m_ImgRegularTab=ResourceManager.getPluginImage(Activator.getDefault(), "images/ServerPlaces.png");
	
	/**
	 * The blink timer currently scheduled. It is cancelled before a new one is started, so at most
	 * one runnable blinks this tab.
	 */
	private Runnable m_BlinkRunnable;
	
	/**
	 * Key used to read this community's configuration properties and alert tables.
	 */
	private String m_StrCommunityID=new String();
	
	/**
	 * Stores the community id first because updateDateTimeFormat reads that community's
	 * configuration. A failure while building the header or formats is swallowed, which leaves the
	 * default 12-hour formats in place.
	 */
	public ITBrowser(String communityID)
	{
    	try
    	{
    		m_StrCommunityID=communityID;
    		
    		updateHTMLHeader();
    		
    		updateHTMLFooter();
    		
    		updateDateTimeFormat();
    		
   		}
    	catch(Exception e)
    	{
    		
    	}
	}
	
	/**
	 * Must run before redraw, sendline or any of the script helpers, all of which use m_Browser
	 * without checking it.
	 */
	public void setBrowser(Browser browser)
	{
	   	try
    	{
	   		m_Browser=browser;
	   		
	   		// Stores each status text change under the "query" data key. The scripts in
	   		// getBrowserText, isTextSelected and copyHTML write their result into window.status,
	   		// and this listener is how Java reads it back.
	   		m_Browser.addStatusTextListener(new StatusTextListener()
			{
				public void changed(StatusTextEvent event)
				{
					m_Browser.setData("query", event.text);
				}
			});
		}
    	catch(Exception e)
    	{
    		
    	}
	}
	
	public void setCTabItem(CTabItem _CTabItem)
	{
		m_CTabItem=_CTabItem;
	}
	
	public void setTreeItem(TreeItem _TreeItem)
	{
		m_TreeItem=_TreeItem;
	}

	/**
	 * The id selects the place's alert table and disables alerts while it is "PREVIEW". The name
	 * is passed to the notification popup.
	 */
	public void setPlaceDetails(String _PlaceId, String _PlaceName)
	{
		m_StrPlaceId=_PlaceId;
		
		m_StrPlaceName=_PlaceName;
	}
	
	/**
	 * Posts the page reload to the display thread and then carries out the pending alert flags
	 * left by the add methods. Each flag is cleared after use, so one alert triggers its sound,
	 * popup or focus change once.
	 */
	public void redraw()
	{
		try 
		{
			Display.getDefault().asyncExec(new Runnable()
			{
				public void run() 
				{
					// Same composition as getEntireBrowserText. The whole page is reloaded on each
					// call, and the body's onload script scrolls it to the newest row.
					String tmpPost=m_strChatTranscriptHeader+m_strChatTranscriptBody+m_strChatTranscriptFooter;
					
					// Painting is suspended around setText so the widget shows the new page
					// without painting intermediate states.
					m_Browser.setRedraw(false);
					
					m_Browser.setText(tmpPost);
					
					m_Browser.redraw();
					
					m_Browser.setRedraw(true);
		
					if(m_bPlaySoundAlert)
					{
						//Reset the boolean value;
						m_bPlaySoundAlert=false;
						
						// A sound path from the last matching alert takes precedence. A blank path
						// falls back to the default sound.
						if(m_StrSoundFilePath.trim().length()>0)
						{
							ITNotification.playSound(m_StrSoundFilePath.trim());
						}
						else
						{
							ITNotification.playSound();
						}
					}
					
					if(m_bShowNotificationAlert)
					{
						//Reset the boolean value;
						m_bShowNotificationAlert=false;
						
						// The popup lists the collected keywords or usernames, and
						// m_StrKeywordsLocated is emptied afterwards so the next alert starts a
						// fresh list.
						ITNotification.showAlert
						(
							"Instant TeamSessions Alert",
							"The alert is based on the following" + " \n"+m_StrKeywordsLocated,
							m_StrPlaceName);
						m_StrKeywordsLocated="";
					}
					
				
					// Shows, restores and activates the shell, then selects this place's tab and
					// tree item so the matching conversation is in front.
					if(m_bBringFocus && m_CTabItem!=null)
					{
						//Set the focus to the place
	    				m_CTabItem.getParent().getShell().setVisible (true);
						m_CTabItem.getParent().getShell().setActive();
						m_CTabItem.getParent().getShell().setFocus();
						m_CTabItem.getParent().getShell().setMinimized(false); //restore if minimized
						m_CTabItem.getParent().getShell().forceActive();
    					
    					m_CTabItem.getParent().setSelection(m_CTabItem);
    					
    					m_TreeItem.getParent().setSelection(m_TreeItem);
					}
					
				
					// Blinking starts only while this place's browser is hidden, since a visible
					// page needs no attention cue.
					if(m_Browser.isVisible()==false && m_CTabItem!=null)
					{
						Image tmpImage=null;
						
						if(m_bFlashTab)
						{
							tmpImage=m_ImgAlert;
						}
						else if(m_bNewMessagePosted)
						{
							tmpImage=m_ImgNewMessage;
						}
						
						//Blink the tab image on a timer until the browser becomes visible
						final Image _tmpImage=tmpImage;
						// Runs every 500 ms until the browser becomes visible. It then puts back
						// the regular images and cancels itself.
						Runnable tmpRunnable = new Runnable() 
						{
						   public void run()
						   {
							   try
							   {
							
								   if(m_Browser.isVisible())
								   {
										m_CTabItem.setImage(m_ImgRegularTab);
										
										m_TreeItem.setImage(m_ImgRegularTab);
										
										// timerExec with a negative delay cancels the pending run
										// of this runnable, which ends the blinking.
										m_Browser.getDisplay().timerExec(-1, this);
								   }
								   else if(m_CTabItem.getImage().equals(m_ImgRegularTab))
								   {
										 // Example with the tab showing: at 500 ms the regular
										 // image becomes the alert image, at 1000 ms it goes back
										 // to regular, and so on.
										 m_CTabItem.setImage(_tmpImage);
										 
										 m_TreeItem.setImage(_tmpImage);
										 
										 m_Browser.getDisplay().timerExec(500, this);
								   }
								   else if(m_CTabItem.isShowing()==true)
								   {
										// The tab is showing and currently has the alert image, so
										// it toggles back to regular. This branch produces the
										// blink.
										m_CTabItem.setImage(m_ImgRegularTab);
										
										m_TreeItem.setImage(m_ImgRegularTab);
										
										m_Browser.getDisplay().timerExec(500, this);
								   }
								   else
								   {
										// The tab is not showing and already has the alert image,
										// so it keeps that image on each tick.
										m_CTabItem.setImage(_tmpImage);
										
										m_TreeItem.setImage(_tmpImage);
										
										m_Browser.getDisplay().timerExec(500, this);
								   } 
							   }
							   catch(Exception e)
							   {
								   e.printStackTrace();
							   }
			       	 		}
						};

						// With no flash and no new message there is no image to show, so no timer
						// is started for this redraw.
						if(tmpImage!=null)
						{
							if(m_BlinkRunnable!=null)
							{
								// Cancels the previous blink so two timers never alternate the
								// same tab out of step.
								m_Browser.getDisplay().timerExec(-1, m_BlinkRunnable);
							}
							
							m_BlinkRunnable=tmpRunnable;
							
							m_Browser.getDisplay().timerExec(500, tmpRunnable);
						}					
					}
					
					// These flags are cleared whether or not they were used, so the next redraw
					// reacts only to messages added after this one.
					m_bNewMessagePosted=false;
					
					m_bBringFocus=false;
					
					m_bFlashTab=false;
				}
			});
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITBrowser: redraw(): "+ex.getMessage());
		}
	}
	
	/**
	 * The new font affects the table style and the margin measurement. It shows on the next page
	 * load.
	 */
	public void setFont(Font _Font)
	{
		try
		{
			m_Font=_Font;
			
			updateHTMLHeader();
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Assigns every field before calling updateHTMLHeader because the header's widths and margins
	 * read them. updateDateTimeFormat runs after the passed format is stored, so a MilitaryTime
	 * setting of "1" replaces _DateFormat again.
	 */
	public void setLayout(boolean _HideDate, boolean _HideTime, boolean _HideEvents, boolean _WrapText, boolean _ShowInitials, int _NameColumnWidth, SimpleDateFormat _DateFormat, int _LeftSpacing)
	{
		try
		{
			Activator.getDefault().log(Level.INFO, "ITBrowser: setLayout(): entered");
			
			m_bHideDate=_HideDate;
			
			m_bHideTime=_HideTime;
			
			m_bHideEvents=_HideEvents;
			
			m_bWrapText=_WrapText;
			
			m_bShowInitials=_ShowInitials;
			
			// Example: a name width of 100 and left spacing of 10 give a 110 px name column with
			// 10 pt of left padding.
			m_intNameColumnWidth=_NameColumnWidth+_LeftSpacing;
			
			m_intLeftMargin=_LeftSpacing;
			
			m_DateTimeFormat=_DateFormat;
			
			updateHTMLHeader();
			
			updateDateTimeFormat();
			
			Activator.getDefault().log(Level.INFO, "ITBrowser: setLayout(): exited");
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITBrowser: setLayout(): "+ex.getMessage());
		}
	}
	
	/**
	 * Only the header changes. Rows keep their CSS classes, so existing messages take the new
	 * colours on the next page load, while inline alert highlight colours stay as they were.
	 */
	public void setColor(Color _Background, Color _ArchiveText, Color _SendText, Color _ReceivedText, Color _Events, Color _Moderator)
	{
		try
		{
			Activator.getDefault().log(Level.INFO, "ITBrowser: setColor(): entered");
			
			m_clrBackground=_Background;
			
			m_clrArchiveText=_ArchiveText;
			
			m_clrSendText=_SendText;
			
			m_clrReceivedText=_ReceivedText;
			
			m_clrEvents=_Events;
			
			m_clrModerator=_Moderator;
			
			updateHTMLHeader();
			
			Activator.getDefault().log(Level.INFO, "ITBrowser: setColor(): exited");
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITBrowser: setColor(): "+ex.getMessage());
		}
	}

	/**
	 * Same processing as addChatRecord, plus appending the translation. Keyword alerts here run
	 * for every message type, not only received text, and they run before the translation is
	 * appended, so only the original message is matched.
	 */
	public void addChatRecordTranslation(final String _Username, final String _MessageText, final String _TranslatedText, final Date _Date, final String _MessageType)
	{
		// The translation is escaped on the calling thread before the work is posted. The message
		// itself is escaped inside the runnable.
		final String tmpTranslatedText=escapeHtml(_TranslatedText);
		
		try
		{
			Display.getDefault().asyncExec(new Runnable()
			{
				public void run() 
				{
					String _Message=escapeHtml(_MessageText);
					
					String _TranslatedText=tmpTranslatedText;
					
					// The community's extra link protocols, inserted into the link pattern below
					// as further alternatives.
					String tmpStrCustomURLS=Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunityID).getProperty("CustomURLProtocols");
					
					String tmpRecord=new String();
		
					//Prefix bare www. addresses with http://
					if(_Message.indexOf("www.")<=0)
					{
						_Message = _Message.replaceAll("www\\.", "http://www.");
					}
					else
					{
						_Message = _Message.replaceAll(" www\\.", " http://www.");
					}
					
					_Message = _Message.replaceAll("http://http://", "http://");
					
					_Message = _Message.replaceAll("https://http://", "https://");
					
					//Turn known URL protocols into links
					_Message = _Message.replaceAll("(?i)\\b(https?://|ftp://|file://|notes://|news://|mailto:|im:|ictbp:|ictim:|voicejam:|"+tmpStrCustomURLS+")[-A-Z0-9+&@#/%?=~_|!:,.;]*[-A-Z0-9+&@#/%=~_|]", "<a href=\"$0\" target=\"_blank\">$0 </a>");
	
					_Message=_Message.replaceAll("\r\n","<br/>");
	
					_Message=_Message.replaceAll("\n", "<br/>");
					
					//Keep tabs in the HTML output
					_Message=_Message.replaceAll("\t","&#x0009;");
					
					// Alerts are never processed for the preview place, so preview messages cannot
					// trigger sounds, popups or focus changes.
					if(!m_StrPlaceId.equals("PREVIEW"))
					{
						// Message types are compared with ==, which matches only when the caller
						// passes the same interned String, such as these literals. Archived text
						// is scanned only when the community's searchArchive setting is not "0".
						if(!(_MessageType=="ARCHIVEDTEXT") || !Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunityID).get("searchArchive").equals("0"))//$NON-NLS-1$//$NON-NLS-2$
						{
							Hashtable tmpAlerts=Activator.getDefault().getITManageApplication().getAlerts(m_StrCommunityID);
							
							try
							{
								// Global alerts are stored under the key "ALL" and run first.
								// Place alerts then run on the already highlighted message, so
								// both sets of highlights stack. If the community has no alert
								// table, get throws and the catch only logs it.
								Hashtable tmpGlobalAlerts=(Hashtable)tmpAlerts.get("ALL");
								
								_Message=processAlerts(_Message, tmpGlobalAlerts);
							}
							catch(RuntimeException e)
							{
								Activator.getDefault().log(Level.INFO, "ITBrowser: addChatRecord(): Global alerts set to null: "+e.toString());
							}
							
							try
							{
								Hashtable tmpPlaceAlerts=(Hashtable)tmpAlerts.get(m_StrPlaceId);
									
								_Message=processAlerts(_Message, tmpPlaceAlerts);
							}
							catch(RuntimeException e)
							{
								Activator.getDefault().log(Level.INFO, "ITBrowser: addChatRecord(): Place specific alerts set to null: "+e.toString());
							}
						}
					}
		
					// Each type builds its row with a different HTML builder. A type matching none
					// of these checks leaves tmpRecord empty, so nothing is appended.
					if(_MessageType=="RECEIVEDTEXT")
					{
						m_bNewMessagePosted=true;
						
						// Example: "[(fr) bonjour]" yields langName "fr" and text " bonjour".
						// Brackets and text are shown in blue and the language name in red.
						// Without a "[(" marker the escaped translation is appended as it is.
						if(_TranslatedText.indexOf("[(")>=0)
						{
							String langName=_TranslatedText.substring(_TranslatedText.indexOf("[(")+2, _TranslatedText.indexOf(")"));
							
							String text= _TranslatedText.substring(_TranslatedText.indexOf(")")+1, _TranslatedText.indexOf("]"));
							
							String _ManageTranslatedText="<FONT COLOR=\"#0066FF\">[(</FONT><FONT COLOR=\"#FF0000\">"+langName+"</FONT><FONT COLOR=\"#0066FF\">) "+text+"]</FONT>";
							
							_Message=_Message + _ManageTranslatedText;
							
							tmpRecord=getParticipantMessageHTML(_Username, _Message , _Date);
						}
						
						else
						{
							_Message=_Message + _TranslatedText;
							
							tmpRecord=getParticipantMessageHTML(_Username, _Message , _Date);
						}
					}
					
					// Sent text does not set m_bNewMessagePosted, so the user's own messages never
					// make the tab blink.
					if(_MessageType=="SENTTEXT")
					{
						if(_TranslatedText.indexOf("[(")>=0)
						{
							String langName=_TranslatedText.substring(_TranslatedText.indexOf("[(")+2, _TranslatedText.indexOf(")"));
							
							String text= _TranslatedText.substring(_TranslatedText.indexOf(")")+1, _TranslatedText.indexOf("]"));
								
							String _ManageTranslatedText="<FONT COLOR=\"#0066FF\">[(</FONT><FONT COLOR=\"#FF0000\">"+langName+"</FONT><FONT COLOR=\"#0066FF\">) "+text+"]</FONT>";
							
							_Message=_Message + _ManageTranslatedText;
							
							tmpRecord=getMyMessageHTML(_Username, _Message, _Date);
						}
						else
						{
							_Message=_Message + _TranslatedText;
							
							tmpRecord=getMyMessageHTML(_Username, _Message, _Date);
						}
					}
					
					if(_MessageType=="MODERATORTEXT") //Need to differentiate the translated message
					{
						m_bNewMessagePosted=true;
						
						if(_TranslatedText.indexOf("[(")>=0)
						{
							String langName=_TranslatedText.substring(_TranslatedText.indexOf("[(")+2, _TranslatedText.indexOf(")"));
							
							String text= _TranslatedText.substring(_TranslatedText.indexOf(")")+1, _TranslatedText.indexOf("]"));
							
							String _ManageTranslatedText="<FONT COLOR=\"#0066FF\">[(</FONT><FONT COLOR=\"#FF0000\">"+langName+"</FONT><FONT COLOR=\"#0066FF\">) "+text+"]</FONT>";
							
							_Message=_Message + _ManageTranslatedText;
							
							tmpRecord=getModeratorMessageHTML(_Username, _Message , _Date);
						}
						else
						{
							_Message=_Message + _TranslatedText;
							
							tmpRecord=getModeratorMessageHTML(_Username, _Message , _Date);
						}
					}
					
					// Events get username alerts instead of keyword alerts. The alert table is
					// checked for null first, and a missing place table reaches
					// processUsernameAlerts as null, where it is ignored.
					if(_MessageType=="EVENTTEXT")
					{
						if(!m_StrPlaceId.equals("PREVIEW") && Activator.getDefault().getITManageApplication().getAlerts(m_StrCommunityID)!=null)
						{
							Hashtable tmpAlerts=Activator.getDefault().getITManageApplication().getAlerts(m_StrCommunityID);
							
							Hashtable tmpGlobalAlerts=(Hashtable)tmpAlerts.get("ALL");
							
							_Message=processUsernameAlerts(_Username, _Message, tmpGlobalAlerts);
							
							Hashtable tmpPlaceAlerts=(Hashtable)tmpAlerts.get(m_StrPlaceId);
							
							_Message=processUsernameAlerts(_Username, _Message, tmpPlaceAlerts);
						}
						
						tmpRecord=getEventMessageHTML(_Username, _Message, _Date);
					}
					
					// Archived records set the new-message flag too, so loading archive text can
					// make a hidden tab blink.
					if(_MessageType=="ARCHIVEDTEXT")
					{
						m_bNewMessagePosted=true;
						
						tmpRecord=getArchiveMessageHTML(_Username, _Message , _Date);
					}
					
					if(_MessageType=="ARCHIVEDEVENTTEXT")
					{	
						m_bNewMessagePosted=true;
						
						tmpRecord=getArchiveEventMessageHTML(_Username, _Message, _Date);
					}
					
					// The body is only extended here. It appears in the browser on the next
					// redraw() or sendline().
					m_strChatTranscriptBody=m_strChatTranscriptBody+tmpRecord;
				}
			});
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITBrowser: addChatRecord(): "+ex.getMessage());
		}
	}
	
	/**
	 * Posts the work to the display thread, where the text is escaped, links are marked up, alerts
	 * run, and the row for _MessageType is appended to the body. The page itself is reloaded only
	 * by a later redraw().
	 */
	public void addChatRecord(final String _Username, final String _MessageText, final Date _Date, final String _MessageType)
	{
		try
		{
			Display.getDefault().asyncExec(new Runnable()
			{
				public void run() 
				{
					// Escaping comes before any markup is added, so the tags inserted below are
					// the only live HTML in the message.
					String _Message=escapeHtml(_MessageText);
					
					// Same link handling as in addChatRecordTranslation; see the comments there.
					String tmpStrCustomURLS=Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunityID).getProperty("CustomURLProtocols");
					
					String tmpRecord=new String();
		
					//Prefix bare www. addresses with http://
					if(_Message.indexOf("www.")<=0)
					{
						_Message = _Message.replaceAll("www\\.", "http://www.");
					}
					else
					{
						_Message = _Message.replaceAll(" www\\.", " http://www.");
					}
					
					_Message = _Message.replaceAll("http://http://", "http://");
					
					_Message = _Message.replaceAll("https://http://", "https://");
					
					//Turn known URL protocols into links
					_Message = _Message.replaceAll("(?i)\\b(https?://|ftp://|file://|notes://|news://|mailto:|im:|ictbp:|ictim:|voicejam:|"+tmpStrCustomURLS+")[-A-Z0-9+&@#/%?=~_|!:,.;]*[-A-Z0-9+&@#/%=~_|]", "<a href=\"$0\" target=\"_blank\">$0 </a>");
	
					_Message=_Message.replaceAll("\r\n","<br/>");
	
					_Message=_Message.replaceAll("\n", "<br/>");
					
					//Keep tabs in the HTML output
					_Message=_Message.replaceAll("\t","&#x0009;");
					
					// Keyword alerts run for non-preview places only.
					if(!m_StrPlaceId.equals("PREVIEW"))
					{
						// The trailing == "RECEIVEDTEXT" test means the whole condition holds only
						// for received text, so sent, moderator and archived messages are never
						// scanned for keywords here.
						if((!(_MessageType=="ARCHIVEDTEXT") || !Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunityID).get("searchArchive").equals("0")) && _MessageType=="RECEIVEDTEXT")//$NON-NLS-1$//$NON-NLS-2$
						{
							Hashtable tmpAlerts=Activator.getDefault().getITManageApplication().getAlerts(m_StrCommunityID);
							
							try
							{
								Hashtable tmpGlobalAlerts=(Hashtable)tmpAlerts.get("ALL");
								
								_Message=processAlerts(_Message, tmpGlobalAlerts);
								System.out.println("the message is "+_Message);
							}
							catch(RuntimeException e)
							{
								Activator.getDefault().log(Level.INFO, "ITBrowser: addChatRecord(): Global alerts set to null: "+e.toString());
							}
							
							try
							{
								Hashtable tmpPlaceAlerts=(Hashtable)tmpAlerts.get(m_StrPlaceId);
									
								_Message=processAlerts(_Message, tmpPlaceAlerts);
							}
							catch(RuntimeException e)
							{
								Activator.getDefault().log(Level.INFO, "ITBrowser: addChatRecord(): Place specific alerts set to null: "+e.toString());
							}
						}
					}
		
					// Received and moderator text mark a new message for tab blinking, while sent
					// text does not.
					if(_MessageType=="RECEIVEDTEXT")
					{
						m_bNewMessagePosted=true;
					
						tmpRecord=getParticipantMessageHTML(_Username, _Message , _Date);
					}
					
					if(_MessageType=="SENTTEXT")
					{
						tmpRecord=getMyMessageHTML(_Username, _Message, _Date);
					}
					
					if(_MessageType=="MODERATORTEXT")
					{
						m_bNewMessagePosted=true;
						
						tmpRecord=getModeratorMessageHTML(_Username, _Message, _Date);
					}
					
					// Event rows run username alerts from the global table first and then from the
					// place table.
					if(_MessageType=="EVENTTEXT")
					{
						if(!m_StrPlaceId.equals("PREVIEW"))
						{
							if(Activator.getDefault().getITManageApplication().getAlerts(m_StrCommunityID)!=null)
							{
								Hashtable tmpAlerts=Activator.getDefault().getITManageApplication().getAlerts(m_StrCommunityID);
							
								Hashtable tmpGlobalAlerts=(Hashtable)tmpAlerts.get("ALL");
								
								_Message=processUsernameAlerts(_Username, _Message, tmpGlobalAlerts);
								
								Hashtable tmpPlaceAlerts=(Hashtable)tmpAlerts.get(m_StrPlaceId);
								
								_Message=processUsernameAlerts(_Username, _Message, tmpPlaceAlerts);
							}
						}
							
						tmpRecord=getEventMessageHTML(_Username, _Message, _Date);
					}
					
					if(_MessageType=="ARCHIVEDTEXT")
					{
						m_bNewMessagePosted=true;
						
						tmpRecord=getArchiveMessageHTML(_Username, _Message , _Date);
					}
					
					if(_MessageType=="ARCHIVEDEVENTTEXT")
					{
						m_bNewMessagePosted=true;
						
						tmpRecord=getArchiveEventMessageHTML(_Username, _Message, _Date);
					}
					
					// As in addChatRecordTranslation, the new row stays invisible until the next
					// page load.
					m_strChatTranscriptBody=m_strChatTranscriptBody+tmpRecord;
				}
			});
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITBrowser: addChatRecord(): "+ex.getMessage());
		}
	}
	
	/**
	 * Applies username alerts to an event message and sets the same pending flags as
	 * processAlerts. A type 1 entry applies its actions to every event without testing the
	 * username and ends the scan. A type 2 entry tests each keyword pattern against the username
	 * and returns on the first match. On any exception the message is returned with the changes
	 * applied so far.
	 */
	private String processUsernameAlerts(String _Username, String _Message, Hashtable _Alerts)
	{
		try
		{
			if(_Alerts!=null)
			{
				// Hashtable enumeration order is not insertion order, so which entry acts first
				// cannot be relied on.
				Enumeration tmpEnumeration=_Alerts.elements();
		
				while(tmpEnumeration.hasMoreElements())
				{
					ITAlertData tmpITAlertData=(ITAlertData)tmpEnumeration.nextElement();
		
					//Process only username alerts
					if(tmpITAlertData.getAlertType()==1)
					{
		
						if(tmpITAlertData.isHighlight())
						{
							// Highlighting wraps the whole event text in a FONT tag with the alert
							// colour.
							_Message="<FONT color=\"#"+convertHighlightColorToHex(tmpITAlertData.getHighlightColor())+"\">"+_Message+"</FONT>";
						}
		
						if(tmpITAlertData.isPlaySound())
						{
							m_bPlaySoundAlert=true;
							
							m_StrSoundFilePath=tmpITAlertData.getSoundFilePath();
						}
						
						if(tmpITAlertData.isShowNotification())
						{
							m_bShowNotificationAlert = true;
							
							// The username is added to the popup list unless it already occurs in
							// it as a substring.
							if(m_StrKeywordsLocated.indexOf(_Username)==-1)
							{
								m_StrKeywordsLocated+=(_Username+", ");
							}
						}
						
						if(tmpITAlertData.isFlash())
						{
							m_bFlashTab = true;
						}
						
						if(tmpITAlertData.isBringFocus())
						{
							m_bBringFocus = true;
						}
						
						// Stops at the first type 1 entry reached, so later entries, including
						// type 2 ones, are not examined.
						break;
					}
					
					else if(tmpITAlertData.getAlertType()==2)
					{
						ArrayList tmpArrayList=new ArrayList();
						
						tmpArrayList.addAll(Arrays.asList(tmpITAlertData.getAlertKeywordPatterns()));
						
						if(tmpArrayList.size()>0)
						{
							for (int i=0;i<tmpArrayList.size();i++)
							{
								// Each pattern is compiled on every call. A malformed pattern
								// throws, and the outer catch returns the message unchanged from
								// that point.
								Pattern Regex = Pattern.compile((String)(tmpArrayList.get(i)), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE | Pattern.CANON_EQ);
							
								Matcher RegexMatcher = Regex.matcher(_Username);
		
								if(RegexMatcher.find())
								{
									if(tmpITAlertData.isHighlight())
									{
										_Message="<FONT color=\"#"+convertHighlightColorToHex(tmpITAlertData.getHighlightColor())+"\">"+_Message+"</FONT>";
									}
									
									if(tmpITAlertData.isPlaySound())
									{
										m_bPlaySoundAlert=true;
										
										m_StrSoundFilePath=tmpITAlertData.getSoundFilePath();
									}
									
									if(tmpITAlertData.isShowNotification())
									{
										m_bShowNotificationAlert = true;
										
										if(m_StrKeywordsLocated.indexOf(_Username)==-1)
										{
											m_StrKeywordsLocated+=(_Username+", ");
										}
									}

									if(tmpITAlertData.isFlash())
									{
										m_bFlashTab = true;
									}
									
									if(tmpITAlertData.isBringFocus())
									{
										m_bBringFocus = true;
									}
									
									// Returns on the first match, so at most one type 2 entry
									// applies.
									return _Message;
								}
							}
						}
					}
				}
			}
		}
		catch(Exception _Ex)
		{
		}
		
		return _Message;
	}

	/**
	 * Applies keyword alerts (types 0 and 3) to the escaped, linkified message. Global and place
	 * tables are passed in separate calls, and highlights from both accumulate. A failure keeps
	 * the message with what was applied before it.
	 */
	private String processAlerts(String _Message, Hashtable _Alerts)
	{
		try
		{
			// Set by a whole-line highlight, after which no further patterns or entries in this
			// table are processed.
			boolean isApplyOnLine=false;
			
			// Keeps the message as it came into this call. A whole-line highlight restarts from
			// it, dropping this call's keyword highlights but keeping those from the earlier
			// global call.
			String tmpMessage=_Message;
			
			if(_Alerts!=null)
			{
				Enumeration tmpEnumeration=_Alerts.elements();
				
				while(!isApplyOnLine && tmpEnumeration.hasMoreElements())
				{
					ITAlertData tmpITAlertData=(ITAlertData)tmpEnumeration.nextElement();
		
					// Types 0 and 3 are keyword alerts. Other types in the same table are skipped
					// here.
					if(tmpITAlertData.getAlertType()==0 || tmpITAlertData.getAlertType()==3)
					{
						ArrayList tmpArrayList=new ArrayList();
						
						ArrayList tmpKeywordsArrayList=new ArrayList();
					
						// Patterns and keywords are parallel arrays. The keyword at the same index
						// as the matching pattern is the one listed in the popup.
						tmpArrayList.addAll(Arrays.asList(tmpITAlertData.getAlertKeywordPatterns()));
					
						tmpKeywordsArrayList.addAll(Arrays.asList(tmpITAlertData.getAlertKeywords()));
						
						if(tmpArrayList.size()>0)
						{
						
							for (int i=0;i<tmpArrayList.size();i++)
							{
								// Offset in the current _Message where fragment j starts, kept in
								// step as highlights lengthen the message.
								int tmpPos=0;
								
								String[] SplitArray=null;
								
								//Split the message on HTML tags so that only the text between them is searched
								Pattern tmpPattern=Pattern.compile("</?[a-z][a-z0-9]*[^<>]*>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE | Pattern.CANON_EQ);
					            
								// Splits the message on HTML tags so patterns match only visible
								// text, never tag names or attributes such as link hrefs. Example:
								// "hi <a href=x>go</a>" gives the fragments "hi " and "go".
								SplitArray=tmpPattern.split(_Message);
								
								for (int j=0;j<SplitArray.length;j++)
								{
									//To compare the text by the splited string.
									String tmpString=SplitArray[j];
									
									System.out.println("split arraytext is  "+tmpString);
									// Blank fragments are not matched, but the offset below still
									// moves past them.
									if(tmpString.trim().length()>0)
									{
										// The pattern is compiled anew for each fragment, without
										// CANON_EQ.
										Pattern Regex = Pattern.compile((String)(tmpArrayList.get(i)), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE);
										
										//Compare spliting string in the pattern of regex
										Matcher RegexMatcher = Regex.matcher(tmpString);
										//Find the valid string
										if(RegexMatcher.find())
										{
											// Wraps each match inside the fragment, then splices
											// the fragment back at tmpPos in place of its original
											// text. Example: with highlight colour "255 0 0", "go"
											// becomes a FONT tag with color ff0000 around "go".
											if(tmpITAlertData.isHighlight())
											{
												//Replace the string with color
                     							tmpString=RegexMatcher.replaceAll("<FONT color=\"#"+convertHighlightColorToHex(tmpITAlertData.getHighlightColor())+"\">$0</FONT>");

     											//Restore back the message
												_Message=_Message.substring(0, tmpPos)+tmpString+_Message.substring(tmpPos+SplitArray[j].length());
											}
											//Highlight the whole line
											if(tmpITAlertData.isApplyLineHighlight())
											{
												// A whole-line highlight starts again from the
												// message as it came into this call and wraps it
												// entirely in one FONT tag.
												_Message = tmpMessage;
												//Replace the string with color
                     							tmpString=_Message.replaceAll(Pattern.quote(_Message), new StringBuilder("<FONT color=\"#").append(convertHighlightColorToHex(tmpITAlertData.getHighlightColor()))
	                                                 .append("\">").append("$0").append("</FONT>").toString());

												_Message="<FONT color=\"#"+convertHighlightColorToHex(tmpITAlertData.getHighlightColor())+"\">"+_Message+"</FONT>";

												isApplyOnLine = true;
											}
											
											if(tmpITAlertData.isPlaySound())
											{
												m_bPlaySoundAlert=true;
												
												m_StrSoundFilePath=tmpITAlertData.getSoundFilePath();
											}
											
											if(tmpITAlertData.isShowNotification())
											{
												m_bShowNotificationAlert = true;
												
												// The keyword is added to the popup list only if it
												// does not already occur there as a substring.
												if(m_StrKeywordsLocated.indexOf((String)tmpKeywordsArrayList.get(i))==-1)
												{
													m_StrKeywordsLocated+=((String)tmpKeywordsArrayList.get(i)+", ");
												}
											}
											
											if(tmpITAlertData.isFlash())
											{
												m_bFlashTab = true;
											}
											
											if(tmpITAlertData.isBringFocus())
											{
												m_bBringFocus = true;
											}
											
										}
									}
									if(isApplyOnLine)
									{
										break;
									}
									
									//Move past this fragment and the tag that follows it
									Matcher tmpTagMatcher=tmpPattern.matcher(_Message);
									
									// Searches for the next tag from the end of the possibly
									// highlighted fragment, so the FONT tags just inserted are
									// skipped. Example: "hi " at 0 gives a search from 3, and
									// tmpPos becomes the end of "<a href=x>". If no tag remains,
									// tmpPos becomes the message length.
									tmpPos=tmpTagMatcher.find(tmpPos+tmpString.length()) ? tmpTagMatcher.end() : _Message.length();
								}
								
								if(isApplyOnLine)
								{
									break;
								}
							}
						}
					}	
				}
			}	
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITBrowser: processAlerts(): "+ex.getMessage());
			
			// The message keeps what was applied before the failure.
			return _Message;
		}
		
		return _Message;
	}
	
	
	/**
	 * Rebuilds the whole header from the current fields. Callers must assign layout, colour and
	 * font fields before calling it, and the result shows only on the next page load.
	 */
	public void updateHTMLHeader()
	{
    	try
    	{
    		Activator.getDefault().log(Level.INFO, "ITBrowser: updateHTMLHeader(): entered");
    		
    		// Settings are reread so the branding image path is current before it is written into
    		// the body background rule.
    		Activator.getDefault().getITCSettings().readSettings();
    		
			m_strChatTranscriptHeader=new StringBuffer();
			
			m_strChatTranscriptHeader.append("<html><head><title>Instant TeamSessions</title>");

			m_strChatTranscriptHeader.append("<style type=\"text/css\"> ");

			//Branding image as the page background
			m_strChatTranscriptHeader.append(" body { background-attachment: fixed; background-image: url('file:///"+Activator.getDefault().getITCSettings().BrandingImageFilePath()+"'); background-repeat: no-repeat; background-position: right bottom}");  
			
			//Apply the css layout to each type of text (sent, received, archive ...etc)
			m_strChatTranscriptHeader.append(".sentBodyText { COLOR:#"+convertColorToHex(m_clrSendText)+";MARGIN-LEFT:"+getBrowserLeftMarginWidth()+"px; text-align:left; }");
			
			// Every message class gets the same left margin, so message text lines up past the
			// name and date columns. getBrowserLeftMarginWidth is called once per class.
			m_strChatTranscriptHeader.append(".receivedBodyText { COLOR:#"+convertColorToHex(m_clrReceivedText)+"; MARGIN-LEFT:"+getBrowserLeftMarginWidth()+"px; text-align:left }");
			
			m_strChatTranscriptHeader.append(".archiveBodyText { COLOR:#"+convertColorToHex(m_clrArchiveText)+"; MARGIN-LEFT:"+getBrowserLeftMarginWidth()+"px; text-align:left }");
			
			m_strChatTranscriptHeader.append(".eventBodyText { COLOR:#"+convertColorToHex(m_clrEvents)+"; MARGIN-LEFT:"+getBrowserLeftMarginWidth()+"px; text-align:left }");
			
			m_strChatTranscriptHeader.append(".moderatorBodyText { COLOR:#"+convertColorToHex(m_clrModerator)+"; MARGIN-LEFT: "+getBrowserLeftMarginWidth()+"px; text-align:left }");
			
			//Chat Display
			m_strChatTranscriptHeader.append(".messageTypeRegular{DISPLAY: inline;}");
			
			// Archive rows carry messageTypeArchive on their TR, so this rule hides or shows them
			// all without rebuilding the body.
			if(m_bHideArchiveText)
			{
				m_strChatTranscriptHeader.append(".messageTypeArchive{DISPLAY: none;}");
			}
			else
			{
				m_strChatTranscriptHeader.append(".messageTypeArchive{DISPLAY: inline;}");
			}
			
			if(m_bHideEvents)
			{
				m_strChatTranscriptHeader.append(".messageTypeEvent{DISPLAY: none;}");
			}
			else
			{
				m_strChatTranscriptHeader.append(".messageTypeEvent{DISPLAY: inline;}");
			}
			
			// Style for the single rule row that sendline() places in the body; it is always
			// shown.
			m_strChatTranscriptHeader.append(".hideline{DISPLAY: inline;}");
			
			//Show either the initials or the full name
			if(m_bShowInitials)
			{
				// Every row holds both name divs. These two rules show the short name or the full
				// name, each in a floating column of m_intNameColumnWidth pixels.
				m_strChatTranscriptHeader.append(".fullName{padding-left:"+m_intLeftMargin+"pt; COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; WIDTH: "+m_intNameColumnWidth+"px; OVERFLOW:HIDDEN; FLOAT:LEFT;}");
				
				m_strChatTranscriptHeader.append(".shortName{padding-left:"+m_intLeftMargin+"pt; COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: inline; WIDTH: "+m_intNameColumnWidth+"px; OVERFLOW:HIDDEN; Float:Left;}");
			}
			else
			{
				m_strChatTranscriptHeader.append(".fullName{padding-left:"+m_intLeftMargin+"pt; COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: inline; WIDTH: "+m_intNameColumnWidth+"px; OVERFLOW:HIDDEN; FLOAT:LEFT; text-overflow: ellipsis;}");
				
				m_strChatTranscriptHeader.append(".shortName{padding-left:"+m_intLeftMargin+"pt; COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; WIDTH: "+m_intNameColumnWidth+"px; OVERFLOW:HIDDEN; Float:Left;}");
			}
			
			//Show the date, the time, both or none depending on the hide settings
			if(!m_bHideDate && !m_bHideTime)
			{
				// Every row holds time, date and date-time divs. When nothing is hidden only the
				// combined date-time is shown, and a single hidden flag shows the other part
				// alone.
				m_strChatTranscriptHeader.append(".date{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; Float:Left;}");
				
				m_strChatTranscriptHeader.append(".time{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; Float:Left;}");
				
				m_strChatTranscriptHeader.append(".dateTime{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: inline; Float:Left;}");
			}
			else if(m_bHideDate && m_bHideTime)
			{
				m_strChatTranscriptHeader.append(".date{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; Float:Left;}");
				
				m_strChatTranscriptHeader.append(".time{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; Float:Left;}");
				
				m_strChatTranscriptHeader.append(".dateTime{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; Float:Left;}");
			}
			else if(m_bHideDate)
			{
				m_strChatTranscriptHeader.append(".date{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; Float:Left;}");
			
				m_strChatTranscriptHeader.append(".time{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: inline; Float:Left;}");
			
				m_strChatTranscriptHeader.append(".dateTime{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; Float:Left;}");
			}
			else if(m_bHideTime)
			{
				m_strChatTranscriptHeader.append(".date{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: inline; Float:Left;}");
				
				m_strChatTranscriptHeader.append(".time{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; Float:Left;}");
				
				m_strChatTranscriptHeader.append(".dateTime{COLOR:#"+convertColorToHex(m_clrArchiveText)+"; DISPLAY: none; Float:Left;}");
			}
	
			// When wrapping, each row's <BR> div is shown so the message starts on its own line
			// under the name and date.
			if(m_bWrapText)
			{
				m_strChatTranscriptHeader.append(".wrapText{DISPLAY: inline;}");
			}
			else
			{
				m_strChatTranscriptHeader.append(".wrapText{DISPLAY: none;}");
			}
			
			m_strChatTranscriptHeader.append("</style>");
			
			m_strChatTranscriptHeader.append("</head>");
			
			// The onload script scrolls to the bottom, so each full reload shows the newest row.
			m_strChatTranscriptHeader.append("<body bottomMargin=\"0\" leftMargin=\"0\" topMargin=\"0\" rightMargin=\"0\" MS_POSITIONING=\"GridLayout\" onload=\"javascript:window.scrollTo (0,(document.body.scrollHeight));\" BGCOLOR=\"#"+convertColorToHex(m_clrBackground)+"\" >");
	
			// Only the first FontData of the font is used for the table's inline style.
			m_strChatTranscriptHeader.append("<TABLE id=\"Table1\" style=\" "+convertFontToHtml(m_Font.getFontData()[0])+"Z-INDEX: 101; LEFT: 0px; POSITION: absolute; TOP: 0px\"");
			
			m_strChatTranscriptHeader.append("cellSpacing=\"0\" cellPadding=\"0\" width=\"100%\" border=\"0\">");
			
    		Activator.getDefault().log(Level.INFO, "ITBrowser: updateHTMLHeader(): exited");
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: updateHTMLHeader(): "+ex.getMessage());
    	}
	}

	public void updateHTMLFooter()
	{
    	try
    	{
			m_strChatTranscriptFooter=new StringBuffer();
			
			m_strChatTranscriptFooter.append("</TABLE></body></html>");
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: updateHTMLFooter(): "+ex.getMessage());
    	}
	}
	
	/**
	 * Only switches to 24-hour formats when the community's MilitaryTime property is "1".
	 * Otherwise the current formats stay. If the property is missing, the exception is logged and
	 * nothing changes.
	 */
	public void updateDateTimeFormat()
	{
		try
		{
			//Switch to a 24 hour clock when the configuration asks for it
			if(Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunityID).get("MilitaryTime").equals("1"))//$NON-NLS-1$//$NON-NLS-2$
			{
		    	// Example for 14:05:09 on 3 March: "(03 14:05:09 Mar)", "(03 Mar)" and
		    	// "(14:05:09)".
		    	m_DateTimeFormat = new SimpleDateFormat("'('dd HH:mm:ss MMM')'");
			    
		    	m_DateFormat = new SimpleDateFormat("'('dd MMM')'");
			    
		    	m_TimeFormat = new SimpleDateFormat("'('HH:mm:ss')'");
			}
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: updateDateTimeFormat(): "+ex.toString());
    	}
	}
	
	/**
	 * Example: Tahoma, 8, bold gives "font-family:Tahoma;font-size:8pt;font-weight:bold;". Returns
	 * null on failure.
	 */
	private String convertFontToHtml(FontData fontData)
	{
    	try
    	{	Activator.getDefault().log(Level.INFO, "ITBrowser: convertFontToHtml(): entered");
    	
		    FontData tmpFontData=fontData;
		    
		    String name=tmpFontData.getName();
		    int height=tmpFontData.getHeight();
		    int style=tmpFontData.getStyle();
		    StringBuffer b = new StringBuffer();
		    b.append("font-family:");
		    b.append(name);
		    b.append(";font-size:");
		    b.append(height);
		    b.append("pt;");
		    if ((style & SWT.BOLD) != 0) {
		      b.append("font-weight:bold;");
		    }
		    if ((style & SWT.ITALIC) != 0) {
		      b.append("font-style:italic;");
		    }
		    
    		Activator.getDefault().log(Level.INFO, "ITBrowser: convertFontToHtml(): exited");
		    return (b.toString());
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: convertFontToHtml(): "+ex.getMessage());
		    return null;
    	}
	}
	
	/**
	 * Returns the same full page that redraw() loads into the browser.
	 */
	public String getEntireBrowserText()
	{
    	try
    	{
    		return(m_strChatTranscriptHeader.toString()+m_strChatTranscriptBody+m_strChatTranscriptFooter.toString());
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: getEntireBrowserText(): "+ex.getMessage());
	    	return "";
    	}
	}

	/**
	 * Builds one table row for the user's own message. The name is escaped here, while
	 * _MessageHTML is inserted as it is because the add methods have already escaped and marked it
	 * up. A null date makes format throw, and the catch returns "" so no row is added.
	 */
	public String getMyMessageHTML(String _Username, String _MessageHTML, Date _Date)
	{
    	try
    	{
			StringBuffer tmpStringBuffer=new StringBuffer();
	
			//Build the text to format the UI
			tmpStringBuffer.append("<TR>");
			
			tmpStringBuffer.append("<TD>");
	
			tmpStringBuffer.append("<DIV   id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeRegular\" >");
			
			//nowrap keeps the full name on one line
			tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">"+escapeHtml(_Username)+"</SPAN></DIV>");
			
			// Full name, short name and all three date/time forms are written into every row. The
			// header's CSS decides which ones are visible, so layout changes need no body rebuild.
			tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">"+convertToShortName(_Username)+"&nbsp;&nbsp;</DIV>");
			
			//Time, date and date-time; the style sheet decides which one is shown
			tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">"+m_TimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">"+m_DateFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">"+m_DateTimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
	
			tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
	
			// The sentBodyText class supplies the send colour and the left margin that places the
			// message beside the columns.
			tmpStringBuffer.append("<DIV class=\"sentBodyText\" id=\"Message\" name=\"Message\" align=justify>"+_MessageHTML+"</DIV>");
			
			tmpStringBuffer.append("</DIV>");
			
			tmpStringBuffer.append("</TD>");
			
			tmpStringBuffer.append("</TR>");
			
			return tmpStringBuffer.toString();
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: getMyMessageHTML(): "+ex.getMessage());
	    	return "";
    	}
	}

	/**
	 * Same row layout as getMyMessageHTML, with the receivedBodyText class for colour and margin.
	 */
	public String getParticipantMessageHTML(String _Username, String _MessageHTML, Date _Date)
	{
    	try
    	{
			StringBuffer tmpStringBuffer=new StringBuffer();
			
			//Build the text to format the UI
			tmpStringBuffer.append("<TR>");
	
			tmpStringBuffer.append("<TD>");
	
			tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeRegular\" >");
			
			//nowrap keeps the full name on one line
			tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">"+escapeHtml(_Username)+"</SPAN></DIV>");
			
			tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">"+convertToShortName(_Username)+"&nbsp;&nbsp;</DIV>");
	
			//Time, date and date-time; the style sheet decides which one is shown
			tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">"+m_TimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">"+m_DateFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
	
			tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">"+m_DateTimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
	
			tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
	
			tmpStringBuffer.append("<DIV class=\"receivedBodyText\" id=\"Message\" name=\"Message\" align=justify>"+_MessageHTML+"</DIV>");
			
			tmpStringBuffer.append("</DIV>");
			
			tmpStringBuffer.append("</TD>");
			
			tmpStringBuffer.append("</TR>");
			
			return tmpStringBuffer.toString();
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: getParticipantMessageHTML(): "+ex.getMessage());
	    	return "";
    	}
	}
	
	/**
	 * Same row layout as getMyMessageHTML, with the moderatorBodyText class.
	 */
	public String getModeratorMessageHTML(String _Username, String _MessageHTML, Date _Date)
	{
    	try
    	{
			StringBuffer tmpStringBuffer=new StringBuffer();
	
			//Build the text to format the UI
			tmpStringBuffer.append("<TR>");
	
			tmpStringBuffer.append("<TD>");
	
			tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeRegular\" >");
			
			tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">"+escapeHtml(_Username)+"</SPAN></DIV>");
			
			tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">"+convertToShortName(_Username)+"&nbsp;&nbsp;</DIV>");
	
			//Time, date and date-time; the style sheet decides which one is shown
			tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">"+m_TimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">"+m_DateFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
	
			tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">"+m_DateTimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
	
			tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
	
			tmpStringBuffer.append("<DIV class=\"moderatorBodyText\" id=\"Message\" name=\"Message\" align=justify>"+_MessageHTML+"</DIV>");
			
			tmpStringBuffer.append("</DIV>");
			
			tmpStringBuffer.append("</TD>");
			
			tmpStringBuffer.append("</TR>");
			
			return tmpStringBuffer.toString();
    	}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: getModeratorMessageHTML(): "+ex.toString());
	    	return "";
    	}
	}
	/**
	 * Contains no regex metacharacters, so replaceAll in sendline treats it as literal text. It
	 * must stay identical to the row appended in sendline, or the old rule would no longer be
	 * removed.
	 */
	private static String Marker = "<TR><TD><DIV id=\"TypeRegular\" name=\"TypeRegular\" class=\"hideline\" ><hr></DIV></TD></TR>";
	/**
	 * Moves a single horizontal rule to the end of the body and reloads the page at once. It calls
	 * setText directly, so it must run on the display thread.
	 */
	public void sendline() {
		m_strChatTranscriptBody = m_strChatTranscriptBody.replaceAll(Marker, ""); // ensure there is only one line
	    m_strChatTranscriptBody = m_strChatTranscriptBody+"<TR><TD><DIV id=\"TypeRegular\" name=\"TypeRegular\" class=\"hideline\" ><hr></DIV></TD></TR>";
	    m_Browser.setText(getEntireBrowserText());
	}
	
	/**
	 * Sets both the archive and the event hiding flag and rebuilds the header. The
	 * Browser.redraw() call only repaints, so the new rules appear on the next setText, for
	 * example from redraw() or sendline().
	 */
	public void ArchiveTextRedraw(boolean value)
	{
		//Toggle Hide Archive Text & Hide Events
		this.m_bHideArchiveText = value;
		
		this.m_bHideEvents = value;
		
		updateHTMLHeader();
		
		m_Browser.redraw();
	}
	
	/**
	 * The outer div carries messageTypeEvent, so m_bHideEvents hides live event rows. The text
	 * uses the events colour.
	 */
	public String getEventMessageHTML(String _Username, String _MessageHTML, Date _Date)
	{
    	try
    	{
			StringBuffer tmpStringBuffer=new StringBuffer();
	
			//Build the text to format the UI
			tmpStringBuffer.append("<TR>");
	
			tmpStringBuffer.append("<TD>");
			
			//Subcomponent 1
			tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeEvent\" >");
			
			//Subcomponent 2
			tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">"+escapeHtml(_Username)+"</SPAN></DIV>");
			
			//Subcomponent 3
			tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">"+convertToShortName(_Username)+"&nbsp;&nbsp;</DIV>");
			
			//Subcomponent 4: time, date and date-time; the style sheet decides which one is shown
			tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">"+m_TimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">"+m_DateFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">"+m_DateTimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			//Subcomponent 5 
			tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
			
			//Subcomponent 6
			tmpStringBuffer.append("<DIV class=\"eventBodyText\" id=\"Message\" name=\"Message\" align=justify>"+_MessageHTML+"</DIV>");
			
			tmpStringBuffer.append("</DIV>");
			
			tmpStringBuffer.append("</TD>");
			
			tmpStringBuffer.append("</TR>");
			
			return tmpStringBuffer.toString();
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: getEventMessageHTML(): "+ex.getMessage());
	    	return "";
    	}
	}

	/**
	 * Pads each channel to two hex digits. Example: (0, 128, 255) gives "00", "80" and "ff", so
	 * "0080ff". On failure, such as a null colour, it returns "".
	 */
	private String convertColorToHex(Color _Color)
	{
    	try
    	{
			String tmpStrRed=Integer.toHexString(_Color.getRed());
	
			String tmpStrGreen=Integer.toHexString(_Color.getGreen());
	
			String tmpStrBlue=Integer.toHexString(_Color.getBlue());
	
			if (tmpStrRed.length()==1)
			{
				tmpStrRed="0"+tmpStrRed;
			}
	
			if (tmpStrGreen.length()==1)
			{
				tmpStrGreen="0"+tmpStrGreen;
			}
	
			if (tmpStrBlue.length()==1)
			{
				tmpStrBlue="0"+tmpStrBlue;
			}
			
			return(tmpStrRed+tmpStrGreen+tmpStrBlue);
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: convertColorToHex(): "+ex.getMessage());
	    	return "";
    	}
	}
	
	/**
	 * Expects three space-separated decimal channels, for example "255 0 0" becomes "ff0000". A
	 * malformed value throws to the caller. The temporary Color holds a native resource, so it is
	 * disposed in finally.
	 */
	private String convertHighlightColorToHex(String _HighlightColor)
	{
		Color tmpColor=new Color(null, Integer.parseInt(_HighlightColor.split(" ")[0]), Integer.parseInt(_HighlightColor.split(" ")[1]), Integer.parseInt(_HighlightColor.split(" ")[2]));
		
		try
		{
			return convertColorToHex(tmpColor);
		}
		finally
		{
			tmpColor.dispose();
		}
	}
	
	/**
	 * The TR carries messageTypeArchive, so m_bHideArchiveText hides the whole row. The text uses
	 * the archive colour.
	 */
	public String getArchiveMessageHTML(String _Username, String _MessageHTML, Date _Date)
	{
    	try
    	{
			StringBuffer tmpStringBuffer=new StringBuffer();
			
			tmpStringBuffer.append("<TR class=\"messageTypeArchive\">");
			
			tmpStringBuffer.append("<TD>");
			
			tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeRegular\">");//Archive
			
			//nowrap keeps the full name on one line
			tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">"+escapeHtml(_Username)+"</SPAN></DIV>");
			
			tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">"+convertToShortName(_Username)+"&nbsp;&nbsp;</DIV>");
			
			//Time, date and date-time; the style sheet decides which one is shown
			tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">"+m_TimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">"+m_DateFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">"+m_DateTimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
			
			tmpStringBuffer.append("<DIV class=\"archiveBodyText\" id=\"Message\" name=\"Message\" align=\"justify\">"+_MessageHTML+"</DIV>");
			
			tmpStringBuffer.append("</DIV>");
			
			tmpStringBuffer.append("</TD>");
			
			tmpStringBuffer.append("</TR>");
			
			return tmpStringBuffer.toString();
    	}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: getArchiveMessageHTML(): "+ex.getMessage());
	    	return "";
    	}
	}
	
	/**
	 * The TR and the div carry messageTypeEvent, so archived events follow the events hiding flag,
	 * not the archive flag, while the text still uses the archive colour.
	 */
	public String getArchiveEventMessageHTML(String _Username, String _MessageHTML, Date _Date)
	{
    	try
    	{
			StringBuffer tmpStringBuffer=new StringBuffer();
	
			tmpStringBuffer.append("<TR class=\"messageTypeEvent\">");
			
			tmpStringBuffer.append("<TD>");
			
			tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeEvent\">");//Event
			
			tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">"+escapeHtml(_Username)+"</SPAN></DIV>");
			
			tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">"+convertToShortName(_Username)+"&nbsp;&nbsp;</DIV>");
			
			//Time, date and date-time; the style sheet decides which one is shown
			tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">"+m_TimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">"+m_DateFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">"+m_DateTimeFormat.format(_Date)+"&nbsp;&nbsp;</DIV>");
			
			tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
			
			tmpStringBuffer.append("<DIV class=\"archiveBodyText\" id=\"Message\" name=\"Message\" align=\"justify\">"+_MessageHTML+"</DIV>");
			
			tmpStringBuffer.append("</DIV>");
			
			tmpStringBuffer.append("</TD>");
			
			tmpStringBuffer.append("</TR>");
			
			return tmpStringBuffer.toString();
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: getArchiveEventMessageHTML(): "+ex.getMessage());
	    	return "";
    	}

	}
	
	/**
	 * Replaces the five HTML-special characters and returns null for null. Example: "a<b & 'c'"
	 * becomes "a&lt;b &amp; &#39;c&#39;".
	 */
	private static String escapeHtml(String _Text)
	{
		if(_Text==null)
		{
			return null;
		}
		
		StringBuilder tmpBuilder=new StringBuilder(_Text.length());
		
		for(int i=0;i<_Text.length();i++)
		{
			char c=_Text.charAt(i);
			
			switch(c)
			{
				case '&': tmpBuilder.append("&amp;"); break;
				case '<': tmpBuilder.append("&lt;"); break;
				case '>': tmpBuilder.append("&gt;"); break;
				case '"': tmpBuilder.append("&quot;"); break;
				case '\'': tmpBuilder.append("&#39;"); break;
				default: tmpBuilder.append(c);
			}
		}
		
		return tmpBuilder.toString();
	}
	
	/**
	 * The short name is escaped after shortening so it cannot inject markup.
	 */
	private String convertToShortName(String _FullUserName)
	{
		return escapeHtml(shortenName(_FullUserName));
	}
	
	/**
	 * Builds at most four characters from a name; any exception returns the name unchanged.
	 */
	private String shortenName(String _FullUserName)
	{
		String tmpStrShortName="";
		
    	try
    	{
			// Names of four characters or fewer are kept whole, for example "Anne".
			if(_FullUserName.length()<=4)
			{
				return _FullUserName;
			}
			
			int intSpace=_FullUserName.indexOf(" ");
			
			
			if(intSpace==-1)
			{
				// Single word: the first four characters, for example "Johnson" becomes "John".
				tmpStrShortName=_FullUserName.substring(0, 4);
		
				return tmpStrShortName;
			}
			else if(intSpace<2)
			{
				// Space at index 0 or 1: what comes before the space plus the first letter after
				// it, for example "J Smith" becomes "JS".
				tmpStrShortName=_FullUserName.substring(0, intSpace)+_FullUserName.substring(intSpace+1, intSpace+2);
				
				return tmpStrShortName;
			}
			else if((intSpace+2)==_FullUserName.length())
			{
				// One character after the space: the first two letters plus that character, for
				// example "Anna B" becomes "AnB".
				tmpStrShortName=_FullUserName.substring(0, 2)+_FullUserName.substring(intSpace+1, intSpace+2);
				
				return tmpStrShortName;
			}
			else
			{
				// Otherwise the first two letters of each part, for example "John Smith" becomes
				// "JoSm". A name ending in a space, such as "Annie ", makes substring throw and
				// falls through to the catch.
				tmpStrShortName=_FullUserName.substring(0, 2)+_FullUserName.substring(intSpace+1, intSpace+3);
				
				return tmpStrShortName;
			}
		}
    	catch(Exception e)
    	{
    		return _FullUserName;
    	}
	}
	
	/**
	 * Returns nothing directly. The script puts the innerHTML of the table with id Table1 into
	 * window.status, and the status listener stores it under the "query" data key.
	 */
	public void getBrowserText()
	{
    	try
    	{
			m_Browser.execute("window.status=document.getElementById(\"Table1\").innerHTML");
		}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: getBrowserText(): "+ex.getMessage());
    	}
	}
	
	/**
	 * Left margin in pixels for message text, equal to the width of the visible date/time text in
	 * average characters plus the name column. Example: with a character width of 5 and a name
	 * width of 100, date and time shown gives 5*23+100 = 215, date hidden gives 175, time hidden
	 * gives 150, both hidden gives 105, and wrapping gives 0.
	 */
	public int getBrowserLeftMarginWidth()
	{
    	try
    	{
	    	// Measures with the first shell of the current display, so it must run on the display
	    	// thread while a shell exists.
	    	GC tmpGC = new GC(Display.getCurrent ().getShells()[0]);
	    	tmpGC.setFont(m_Font);
	    	int tmpCharWidth=tmpGC.getFontMetrics().getAverageCharWidth();
	    	tmpGC.dispose();
	    	
	    	if(m_bWrapText)
	    	{
	    		return(0);
	    	}
	    	else
	    	{
	        	//Leave room for the date/time columns that are shown
	        	if(!m_bHideDate && !m_bHideTime)
	        	{
	        		return ((tmpCharWidth * 23) + m_intNameColumnWidth);
	        	}
	        	else if(m_bHideDate && m_bHideTime)
	        	{
	        		return ((tmpCharWidth * 1) + m_intNameColumnWidth);
	        	}
	        	else if(m_bHideDate)
	        	{
	        		return ((tmpCharWidth * 15) + m_intNameColumnWidth);
	        	}
	        	else if(m_bHideTime)
	        	{
	        		return ((tmpCharWidth * 10) + m_intNameColumnWidth);
	        	}			
	        	else
	        	{
	        		return ((tmpCharWidth * 5) + m_intNameColumnWidth);
	        	}
	    	}
    	}
    	catch(Exception ex)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: getBrowserLeftMarginWidth(): "+ex.getMessage());
    	}
    	
    	// Fallback when measuring fails, for example when there is no shell: 150 plus the name
    	// column width.
    	return (150+m_intNameColumnWidth);
	}
	
	public void showPrintDialog()
	{
		try
		{
			m_Browser.execute("window.print();");
		}
		catch(Exception ex)
		{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: showPrintDialog(): "+ex.getMessage());
		}
	}
	
	public void showSaveDialog()
	{
		try
		{
			// Asks the page to open a save dialog with "Chat.html" as the suggested name.
			m_Browser.execute("document.execCommand('SaveAs',false,'Chat.html');");
		}
		catch(Exception ex)
		{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: showSaveDialog(): "+ex.getMessage());
		}
	}
	
	/**
	 * Selects the whole page through createTextRange. If the engine lacks it, execute returns
	 * false and nothing happens.
	 */
	public void selectAll()
	{
		try
		{
			m_Browser.execute("var range=document.body.createTextRange();range.select();");
		}
		catch(Exception ex)
		{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: selectAll(): "+ex.getMessage());
		}
	}
	
	/**
	 * Empties the body and reposts a reload. Any alert flags still pending are acted on during
	 * that redraw.
	 */
	public void clearAll()
	{
		try
		{
			m_strChatTranscriptBody="";
			
			redraw();
		}
		catch(Exception ex)
		{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: clearAll(): "+ex.getMessage());
		}
	}

	/**
	 * Puts the selected text into window.status and reads it back from the "query" data key. It
	 * relies on the status event arriving during execute. A blank result or the status text "Done"
	 * counts as no selection, and a failed script returns false.
	 */
	public boolean isTextSelected()
	{
		try
		{
			boolean tmpbool=m_Browser.execute("window.status=document.selection.createRange().text;");
			
			if(tmpbool)
			{
				if(((String)m_Browser.getData("query")).trim().length()>0 && !((String)m_Browser.getData("query")).equals("Done"))
				{
					return true;
				}
			}

			return false;
		}
		catch(Exception ex)
		{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: isTextSelected(): "+ex.getMessage());

    		return false;
		}
	}
	
	public void copyHTML()
	{
		try
		{
			// Read before the script runs, so it holds the last status text stored, such as the
			// plain selection left by isTextSelected. Callers should run isTextSelected first.
			String tmpStrText=(String)m_Browser.getData("query");
			
			boolean tmpbool=m_Browser.execute("window.status=(document.selection.createRange()).htmlText;");
			
			if(tmpbool)
			{
				if(((String)m_Browser.getData("query")).trim().length()>0)
				{
					String tmpStrTransfer=(String)m_Browser.getData("query");
					
					// Wraps the selected HTML in the current header and footer so the pasted
					// fragment keeps the transcript's styles.
					tmpStrTransfer=m_strChatTranscriptHeader+tmpStrTransfer+m_strChatTranscriptFooter;
		
					Clipboard tmpClipboard=new Clipboard(m_Browser.getDisplay());
					
					TextTransfer tmpTextTransfer= TextTransfer.getInstance();
					
					HTMLTransfer tmpHTMLTransfer = HTMLTransfer.getInstance();
				    
				    try
				    {
				    	// Places the HTML and plain-text flavours together. The clipboard is
				    	// disposed in finally because it holds native resources.
				    	tmpClipboard.setContents(new String[]{tmpStrTransfer, tmpStrText}, new Transfer[]{tmpHTMLTransfer, tmpTextTransfer});
				    }
				    finally
				    {
						
				    	tmpClipboard.dispose();
				    }
				}
			}
		}
		catch(Exception ex)
		{
    		Activator.getDefault().log(Level.SEVERE, "ITBrowser: copyHTML(): "+ex.getMessage());
		}
	}
}
