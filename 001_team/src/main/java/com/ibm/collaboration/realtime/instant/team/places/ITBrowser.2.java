/*
 * Keeps a chat transcript as HTML and shows it in an SWT Browser. The page is always rebuilt from
 * three parts: a header of CSS and opening markup made from the color, font and layout settings; a
 * body that grows by one table row per message; and a footer that closes the table. redraw() joins
 * the three and loads them on the UI thread. It also acts on one-shot alert flags (flash, focus,
 * new-message icon, notification), which alert matching sets and redraw() clears. Scripts run in
 * the page pass results back through the status text, which the listener stores under the
 * browser's "query" data key. setBrowser must be called before any method that touches the page.
 */
package com.ibm.collaboration.realtime.instant.team.places;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.alerts.ITAlertData;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Field initializers call Display.getCurrent(), which is null off the UI thread, so an instance
 * has to be created on the SWT UI thread or construction throws before the constructor's try block
 * runs.
 */
public class ITBrowser
{
    /**
     * Rebuilt from scratch by updateHTMLHeader() on each settings change, never appended to, so it
     * always matches the current flags, colors and font.
     */
    private StringBuffer m_strChatTranscriptHeader = new StringBuffer();

    /**
     * copyHTML() also puts the selected fragment between this header and footer so the clipboard
     * HTML keeps the transcript styles.
     */
    private StringBuffer m_strChatTranscriptFooter = new StringBuffer();

    /**
     * Grows as message rows are appended; it is only shortened by clearAll(), which empties it,
     * and by sendline(), which removes the separator row. Visibility changes never touch it
     * because the CSS in the header decides what shows.
     */
    private String       m_strChatTranscriptBody   = new String();

    /**
     * Null until setBrowser() is called; redraw(), sendline() and the script methods all
     * dereference it.
     */
    private Browser      m_Browser;

    /**
     * Optional tab whose icon marks new messages; redraw() checks it for null and disposal before
     * use.
     */
    private CTabItem     m_CTabItem;

    /**
     * Optional tree entry mirrored with the same icon; redraw() also scrolls its tree so the entry
     * is visible.
     */
    private TreeItem     m_TreeItem;

    /**
     * Used both for the table's CSS font and for measuring the average character width in
     * getBrowserLeftMarginWidth(), so changing it moves the message text margin.
     */
    private Font         m_Font                    = SWTResourceManager.getFont("Tahoma", 8, SWT.NORMAL);

    /**
     * System colors belong to the display and are not disposed here; setColor() replaces all six
     * at once.
     */
    private Color        m_clrBackground           = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);

    private Color        m_clrArchiveText          = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY);

    private Color        m_clrSendText             = Display.getCurrent().getSystemColor(SWT.COLOR_BLUE);

    private Color        m_clrReceivedText         = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);

    private Color        m_clrEvents               = Display.getCurrent().getSystemColor(SWT.COLOR_RED);

    private Color        m_clrModerator            = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_MAGENTA);

    /**
     * Together with m_bHideTime this picks which of the date, time and date-time divs the CSS
     * shows, and how wide the left margin is.
     */
    private boolean      m_bHideDate               = false;

    private boolean      m_bHideTime               = false;

    /**
     * Also set by ArchiveTextRedraw(), which ties it to the archive flag.
     */
    private boolean      m_bHideEvents             = false;

    private boolean      m_bShowTagLines           = false;

    /**
     * When true the CSS shows a line break under the name line and the message margin drops to
     * zero.
     */
    private boolean      m_bWrapText               = false;

    /**
     * Switches the CSS between the full name div and the short name div that every row carries.
     */
    private boolean      m_bShowInitials           = false;

    /**
     * After setLayout() this holds the name width plus the left spacing, for example 100 + 10 =
     * 110 pixels.
     */
    private int          m_intNameColumnWidth      = 100;

    /**
     * Written into the name columns as padding in points, while the column width is in pixels.
     */
    private int          m_intLeftMargin           = 0;

    /**
     * Only read by updateHTMLHeader(), where it hides rows whose TR carries the archive class.
     */
    private boolean      m_bHideArchiveText        = false;

    /**
     * The quoted parentheses are literal, so each stamp renders inside round brackets; the default
     * form is month abbreviation, day and 12-hour time with an AM/PM marker.
     */
    private SimpleDateFormat m_DateTimeFormat      = new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'");

    private SimpleDateFormat m_DateFormat         = new SimpleDateFormat("'('MMM dd')'");

    private SimpleDateFormat m_TimeFormat         = new SimpleDateFormat("'('hh:mm:ss a')'");

    /**
     * Defaults until setPlaceDetails() replaces them.
     */
    private String       m_StrPlaceId              = new String("PREVIEW");

    private String       m_StrPlaceName            = new String("Instant TeamSessions");

    /**
     * Set by alert matching and consumed by the next redraw(), which shows the popup only when the
     * new-message flag is also set on that pass.
     */
    private boolean      m_bShowNotificationAlert  = false;

    /**
     * Holds each matched keyword or username followed by ", "; redraw() puts it in the popup text
     * and then clears it.
     */
    private String       m_StrKeywordsLocated      = new String();

    /**
     * Set together with the sound path by any matching alert that has sound enabled; a later match
     * overwrites the path.
     */
    private boolean      m_bPlaySoundAlert         = false;

    private String       m_StrSoundFilePath        = new String();

    /**
     * One-shot: redraw() clears it before raising the shell, so each alert raises it at most once.
     */
    private boolean      m_bFlashTab               = false;

    /**
     * One-shot like the flash flag; redraw() clears it before forcing focus onto the browser.
     */
    private boolean      m_bBringFocus             = false;

    /**
     * Chooses between the new-message icon and the regular icon on the next redraw(), which then
     * clears it.
     */
    private boolean      m_bNewMessagePosted       = false;

    private Image        m_ImgNewMessage           = ResourceManager.getPluginImage(Activator.getDefault(),
                                                                                   "images/NewMessage.png");

    private Image        m_ImgAlert                = ResourceManager.getPluginImage(Activator.getDefault(),
                                                                                   "images/PlaceAlert.png");

    private Image        m_ImgRegularTab           = ResourceManager.getPluginImage(Activator.getDefault(),
                                                                                   "images/ServerPlaces.png");
    /**
     * Key for the global configuration lookup in updateDateTimeFormat().
     */
    private String       m_StrCommunityID          = new String();
    /**
     * Exact markup of the separator row that sendline() appends; it is passed to replaceAll as a
     * regular expression, which works because it holds no regex metacharacters, so adding any
     * would change what it matches.
     */
    private static String Marker = "<TR><TD><DIV id=\"TypeRegular\" name=\"TypeRegular\" class=\"hideline\" ><hr></DIV></TD></TR>";

    /**
     * Builds the header and footer and picks date formats up front so the transcript can render
     * before any setter runs; any exception here is swallowed without a log entry.
     */
    public ITBrowser(String communityID)
    {
        try
        {
            m_StrCommunityID = communityID;
            updateHTMLHeader();
            updateHTMLFooter();
            // Run after the header because it may replace the date formats, which only the row
            // builders read, not the header.
            updateDateTimeFormat();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Must run before redraw(), sendline(), ArchiveTextRedraw() or any script method, since they
     * all use the stored browser.
     */
    public void setBrowser(Browser browser)
    {
        try
        {
            m_Browser = browser;
            // Every status text change overwrites "query", including status updates the page makes
            // itself, which is why isTextSelected() ignores the value "Done".
            m_Browser.addStatusTextListener(new StatusTextListener()
            {
                public void changed(StatusTextEvent event)
                {
                    // Scripts hand their results back through the status text
                    m_Browser.setData("query", event.text);
                }
            });

        }
        catch (Exception e)
        {

        }
    }

    public void setCTabItem(CTabItem _CTabItem)
    {
        m_CTabItem = _CTabItem;
    }

    public void setTreeItem(TreeItem _TreeItem)
    {
        m_TreeItem = _TreeItem;
    }

    public void setPlaceDetails(String _PlaceId, String _PlaceName)
    {
        m_StrPlaceId = _PlaceId;
        m_StrPlaceName = _PlaceName;
    }

    /**
     * Queues the work with asyncExec, so it runs later on the UI thread and can be called from any
     * thread. Each pass acts on the pending flags, resets them, and reloads the whole page, so the
     * cost grows with the length of the transcript.
     */
    public void redraw()
    {
        try
        {
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // The flag is cleared before acting so an exception below cannot make the
                        // next pass raise the shell again.
                        if (m_bFlashTab)
                        {
                            m_bFlashTab = false;

                            Shell shell = ((Shell) m_Browser.getShell());
                            // Skips the raise when the shell is gone or already focused;
                            // setActive, open and forceActive are called in turn to bring it to
                            // the front.
                            if (!shell.isDisposed() && !shell.isFocusControl())
                            {
                                shell.setActive();
                                shell.open();
                                shell.forceActive();
                            }
                        }

                        if (m_bBringFocus)
                        {
                            m_bBringFocus = false;
                            // Only forces focus when the browser does not already have it.
                            if (!m_Browser.isFocusControl())
                            {
                                m_Browser.forceFocus();

                            }
                        }

                        // The new-message path swaps in the new-message icon and scrolls the tree
                        // to the entry; the else path puts the regular icon back, so any pass
                        // without the flag resets the icons.
                        if (m_bNewMessagePosted)
                        {
                            m_bNewMessagePosted = false;

                            if (m_CTabItem != null)
                            {
                                if (!m_CTabItem.isDisposed())
                                {
                                    m_CTabItem.setImage(m_ImgNewMessage);
                                }
                            }

                            if (m_TreeItem != null)
                            {
                                if (!m_TreeItem.isDisposed())
                                {
                                    m_TreeItem.setImage(m_ImgNewMessage);
                                    m_TreeItem.getParent().showItem(m_TreeItem);
                                }
                            }

                            // The popup is shown only inside this branch, so a notification queued
                            // while no new message is flagged is not shown.
                            if (m_bShowNotificationAlert)
                            {
                                PopupNotification Notification = new PopupNotification();
                                // The keyword list still ends with the ", " separator that alert
                                // matching appends.
                                Notification.notify("Keyword Search Located\r\n" + m_StrKeywordsLocated + "\r\nInstant TeamSessions");
                            }
                        }
                        else
                        {
                            if (m_CTabItem != null)
                            {
                                if (!m_CTabItem.isDisposed())
                                {
                                    m_CTabItem.setImage(m_ImgRegularTab);
                                }
                            }

                            if (m_TreeItem != null)
                            {
                                if (!m_TreeItem.isDisposed())
                                    m_TreeItem.setImage(m_ImgRegularTab);
                            }

                        }

                        // Cleared on every pass, whichever branch ran, so matches from earlier
                        // messages never carry into a later popup.
                        m_bShowNotificationAlert = false;

                        m_StrKeywordsLocated = "";

                        // Reloads the full page; the body's onload script in the header then
                        // scrolls to the bottom so the newest row is in view.
                        m_Browser.setText(getEntireBrowserText());
                    }
                    catch (Exception exOne)
                    {
                        // Failures inside the UI runnable are logged here, since the outer catch
                        // only sees errors raised while queuing it.
                        Activator.getDefault().log(Level.SEVERE, "ITBrowser: redraw(): " + exOne.getMessage());
                    }
                }
            });

        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: redraw(): " + ex.getMessage());
        }
    }

    /**
     * The header is rebuilt because the font feeds both the table style and the measured left
     * margin; the page only changes on the next reload.
     */
    public void setFont(Font _Font)
    {
        try
        {
            m_Font = _Font;
            updateHTMLHeader();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Stores all layout flags and rebuilds the header, but does not reload the page; callers need
     * redraw() to see the change.
     */
    public void setLayout(boolean _HideDate, boolean _HideTime, boolean _HideEvents, boolean _WrapText, boolean _ShowInitials, int _NameColumnWidth,
            SimpleDateFormat _DateFormat, int _LeftSpacing)
    {
        try
        {
            Activator.getDefault().log(Level.INFO, "ITBrowser: setLayout(): entered");

            m_bHideDate = _HideDate;
            m_bHideTime = _HideTime;
            m_bHideEvents = _HideEvents;
            m_bWrapText = _WrapText;
            m_bShowInitials = _ShowInitials;
            // The left spacing is added into the column width, for example a 100 pixel column with
            // 10 spacing gives 110, and the same 10 is also kept separately as padding.
            m_intNameColumnWidth = _NameColumnWidth + _LeftSpacing;
            m_intLeftMargin = _LeftSpacing;

            // The supplied format replaces only the combined date-time format, and
            // updateDateTimeFormat() right after can still overwrite it when the community uses
            // 24-hour time.
            m_DateTimeFormat = _DateFormat;
            updateHTMLHeader();
            updateDateTimeFormat();

            Activator.getDefault().log(Level.INFO, "ITBrowser: setLayout(): exited");
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: setLayout(): " + ex.getMessage());
        }
    }

    /**
     * Replaces all six colors and rebuilds the header; existing rows change color on the next
     * reload because they only name CSS classes.
     */
    public void setColor(Color _Background, Color _ArchiveText, Color _SendText, Color _ReceivedText, Color _Events, Color _Moderator)
    {
        try
        {
            Activator.getDefault().log(Level.INFO, "ITBrowser: setColor(): entered");

            m_clrBackground = _Background;
            m_clrArchiveText = _ArchiveText;
            m_clrSendText = _SendText;
            m_clrReceivedText = _ReceivedText;
            m_clrEvents = _Events;
            m_clrModerator = _Moderator;
            updateHTMLHeader();

            Activator.getDefault().log(Level.INFO, "ITBrowser: setColor(): exited");
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: setColor(): " + ex.getMessage());
        }
    }

    /**
     * Like addChatRecord(), but the row shows the original and the translated text one above the
     * other.
     */
    public void addChatRecordTranslation(final String _Username, final String _MessageText, final String _TranslatedText, final Date _Date, final String _MessageType)
    {
        try
        {

            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // Both inner divs use the sent text class whatever the message type, so
                        // their color comes from the send color. Neither text is escaped, so both
                        // are inserted as markup.
                        String tmpStrMessage = "<DIV class=\"sentBodyText\" >" + _MessageText + "</DIV><DIV class=\"sentBodyText\">" + _TranslatedText + "</DIV>";
                        // Only the three known types add a row; any other type adds nothing but
                        // still triggers a redraw.
                        if (_MessageType.equals("General"))
                        {
                            m_strChatTranscriptBody = m_strChatTranscriptBody + getMyMessageHTML(_Username, tmpStrMessage, _Date);
                        }
                        else if (_MessageType.equals("Participant"))
                        {
                            m_strChatTranscriptBody = m_strChatTranscriptBody + getParticipantMessageHTML(_Username, tmpStrMessage, _Date);
                        }
                        else if (_MessageType.equals("Moderator"))
                        {
                            m_strChatTranscriptBody = m_strChatTranscriptBody + getModeratorMessageHTML(_Username, tmpStrMessage, _Date);
                        }

                        // Called from the UI thread, so the reload is queued as a further
                        // asyncExec and happens on a later pass.
                        redraw();
                    }
                    catch (Exception exOne)
                    {
                        Activator.getDefault().log(Level.SEVERE, "ITBrowser: addChatRecord(): " + exOne.getMessage());
                    }
                }
            });
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: addChatRecord(): " + ex.getMessage());
        }
    }

    /**
     * Appends one row on the UI thread and then redraws. The username is escaped by the row
     * builders, while the message text is inserted as HTML exactly as given.
     */
    public void addChatRecord(final String _Username, final String _MessageText, final Date _Date, final String _MessageType)
    {
        try
        {

            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // "General" rows use the send color, "Participant" rows the received color
                        // and "Moderator" rows the moderator color; the CSS classes chosen by each
                        // builder decide this.
                        if (_MessageType.equals("General"))
                        {
                            m_strChatTranscriptBody = m_strChatTranscriptBody + getMyMessageHTML(_Username, _MessageText, _Date);
                        }
                        else if (_MessageType.equals("Participant"))
                        {

                            m_strChatTranscriptBody = m_strChatTranscriptBody + getParticipantMessageHTML(_Username, _MessageText, _Date);
                        }
                        else if (_MessageType.equals("Moderator"))
                        {
                            m_strChatTranscriptBody = m_strChatTranscriptBody + getModeratorMessageHTML(_Username, _MessageText, _Date);
                        }

                        redraw();
                    }
                    catch (Exception exOne)
                    {
                        Activator.getDefault().log(Level.SEVERE, "ITBrowser: addChatRecord(): " + exOne.getMessage());
                    }
                }
            });

        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: addChatRecord(): " + ex.getMessage());
        }
    }

    /**
     * Checks alerts tied to senders and returns the message, wrapped in a FONT tag when a matching
     * alert highlights. Hashtable.elements() has no defined order, and the first alert that
     * applies returns at once, so at most one alert acts on a message.
     */
    private String processUsernameAlerts(String _Username, String _Message, Hashtable _Alerts)
    {
        try
        {
            if (_Alerts != null)
            {
                Enumeration tmpEnumeration = _Alerts.elements();

                while (tmpEnumeration.hasMoreElements())
                {
                    ITAlertData tmpITAlertData = (ITAlertData) tmpEnumeration.nextElement();

                    // Type 1 applies to every sender without any pattern test.
                    if (tmpITAlertData.getAlertType() == 1)
                    {
                        if (tmpITAlertData.isHighlight())
                        {
                            // The whole message is wrapped, so its text takes the alert color, for
                            // example "#ff0000" for a highlight color of "255 0 0".
                            _Message = "<FONT color=\"#"
                                    + convertHighlightColorToHex(tmpITAlertData.getHighlightColor())
                                    + "\">" + _Message + "</FONT>";

                        }
                        if (tmpITAlertData.isPlaySound())
                        {
                            m_bPlaySoundAlert = true;
                            m_StrSoundFilePath = tmpITAlertData.getSoundFilePath();
                        }
                        if (tmpITAlertData.isShowNotification())
                        {
                            m_bShowNotificationAlert = true;
                            // Duplicates are found by substring search, so once "abc, " is in the
                            // list a later sender "ab" is not added.
                            if (m_StrKeywordsLocated.indexOf(_Username) == -1)
                                m_StrKeywordsLocated = m_StrKeywordsLocated + _Username + ", ";
                        }
                        if (tmpITAlertData.isFlash())
                        {
                            m_bFlashTab = true;
                        }
                        if (tmpITAlertData.isBringFocus())
                        {
                            m_bBringFocus = true;
                        }
                        return _Message;
                    }
                    else if (tmpITAlertData.getAlertType() == 2)
                    {
                        // Type 2 tests the sender name against each pattern of the alert in turn
                        // and stops at the first hit.
                        ArrayList tmpArrayList = new ArrayList();
                        tmpArrayList.addAll(Arrays.asList(tmpITAlertData.getAlertKeywordPatterns()));

                        if (tmpArrayList.size() > 0)
                        {
                            Pattern Regex;
                            Matcher RegexMatcher;
                            for (int i = 0; i < tmpArrayList.size(); i++)
                            {
                                // The flag constants are distinct bits, so adding them is the same
                                // as OR-ing them. A pattern that does not compile throws, and the
                                // outer catch returns the message unchanged.
                                Regex = Pattern.compile((String) tmpArrayList.get(i), Pattern.MULTILINE + Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.UNICODE_CASE + Pattern.CANON_EQ);
                                RegexMatcher = Regex.matcher(_Username);
                                // find() accepts a match anywhere in the name, so a pattern "ab"
                                // also fires for "xaby".
                                if (RegexMatcher.find())
                                {
                                    if (tmpITAlertData.isHighlight())
                                    {
                                        _Message = "<FONT color=\"#"
                                                + convertHighlightColorToHex(tmpITAlertData.getHighlightColor()) + "\">"
                                                + _Message + "</FONT>";
                                    }
                                    if (tmpITAlertData.isPlaySound())
                                    {
                                        m_bPlaySoundAlert = true;
                                        m_StrSoundFilePath = tmpITAlertData.getSoundFilePath();
                                    }
                                    if (tmpITAlertData.isShowNotification())
                                    {
                                        m_bShowNotificationAlert = true;
                                        if (m_StrKeywordsLocated.indexOf(_Username) == -1)
                                            m_StrKeywordsLocated = m_StrKeywordsLocated + _Username + ", ";
                                    }
                                    if (tmpITAlertData.isFlash())
                                    {
                                        m_bFlashTab = true;
                                    }
                                    if (tmpITAlertData.isBringFocus())
                                    {
                                        m_bBringFocus = true;
                                    }

                                    return _Message;
                                }
                            }
                        }
                    }
                }
            }

            // Reached when no alert applies; the message comes back unchanged.
            return _Message;

        }
        catch (Exception ex)
        {
            return _Message;
        }
    }

    /**
     * Applies keyword alerts (types 0 and 3) to text only: the message is split on HTML tags, each
     * text fragment is matched and highlighted in place, and the tags are left as they are. The
     * keyword list is indexed in step with the pattern list, so both must have the same length and
     * order. A line highlight ends all processing at once.
     */
    private String processAlerts(String _Message, Hashtable _Alerts)
    {
        try
        {
            // Keeps the unhighlighted message so a line highlight can start over from it.
            String tmpMessage = _Message;
            // Set once a whole-line highlight has been applied; it breaks out of the fragment,
            // pattern and alert loops in turn.
            boolean isApplyOnLine = false;
            if (_Alerts != null)
            {
                Enumeration tmpEnumeration = _Alerts.elements();

                while (tmpEnumeration.hasMoreElements())
                {
                    ITAlertData tmpITAlertData = (ITAlertData) tmpEnumeration.nextElement();

                    if (tmpITAlertData.getAlertType() == 0 || tmpITAlertData.getAlertType() == 3)
                    {
                        ArrayList tmpArrayList = new ArrayList();
                        ArrayList tmpKeywordsArrayList = new ArrayList();

                        tmpArrayList.addAll(Arrays.asList(tmpITAlertData.getAlertKeywordPatterns()));
                        tmpKeywordsArrayList.addAll(Arrays.asList(tmpITAlertData.getAlertKeywords()));

                        if (tmpArrayList.size() > 0)
                        {
                            Pattern tmpPattern;
                            Pattern Regex;
                            Matcher RegexMatcher;
                            String tmpString;
                            String[] SplitArray = null;

                           
                            for (int i = 0; i < tmpArrayList.size(); i++)
                            {   
                            	// Offset in the current message where the fragment being examined
                            	// starts; it moves forward after each fragment.
                            	int tmpPos = 0;
                            	// Matches an opening or closing tag: "<", an optional "/", a
                            	// letter, letters or digits, any run of non-bracket characters,
                            	// then ">".
                            	tmpPattern = Pattern.compile("</?[a-z][a-z0-9]*[^<>]*>",Pattern.MULTILINE + Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.UNICODE_CASE + Pattern.CANON_EQ);
                            	// Split again for each pattern on the message as changed so far,
                            	// so FONT tags inserted by an earlier pattern are treated as tags
                            	// and not matched. For "<b>hi</b> there" the fragments are "",
                            	// "hi" and " there"; a tag at the start gives a leading empty
                            	// fragment.
                            	SplitArray = tmpPattern.split(_Message);
                            	
                                for (int j = 0; j < SplitArray.length; j++)
                                {
                                	tmpString = SplitArray[j];
                                	
                                	System.out.println("split arraytext is  "+tmpString);
                                	
                                	// Blank fragments are not matched, but the position still
                                	// moves past them below.
                                	if (tmpString.trim().length() > 0)
                                	{
                                		// Compiled without CANON_EQ, unlike the tag pattern, so
                                		// canonical equivalents are not matched as the same text.
                                		Regex = Pattern.compile((String) tmpArrayList.get(i), Pattern.MULTILINE + Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.UNICODE_CASE);
                                		RegexMatcher = Regex.matcher(tmpString);
                                      
                                		if (RegexMatcher.find())
                                        {
                                            if (tmpITAlertData.isHighlight())
                                            {
                                                // $0 is the whole match, so with pattern "foo" and
                                                // color "255 0 0" the fragment "a foo b" becomes "a
                                                // <FONT color=\"#ff0000\">foo</FONT> b".
                                                tmpString = RegexMatcher.replaceAll("<FONT color=\"#"
                                                        + convertHighlightColorToHex(tmpITAlertData.getHighlightColor())
                                                        + "\">$0</FONT>");

                                                // Splices the highlighted fragment in at its start
                                                // offset, skipping the original fragment's length,
                                                // since the highlighted text is longer.
                                                _Message = _Message.substring(0, tmpPos) + tmpString + _Message.substring(tmpPos + SplitArray[j].length());                                                                                             
                                            }
                                            // Returns to the original message, dropping any
                                            // keyword highlights added so far, and wraps the whole
                                            // line in one FONT tag.
                                            if (tmpITAlertData.isApplyLineHighlight())
                                            {
                                                _Message = tmpMessage;
                                                
                                                tmpString = _Message.replaceAll(_Message, "<FONT color=\"#"
                                                                + convertHighlightColorToHex(tmpITAlertData.getHighlightColor())
                                                                + "\">$0</FONT>");
                                                
                                                
                                                _Message = "<FONT color=\"#"                                                                
                                                                + convertHighlightColorToHex(tmpITAlertData.getHighlightColor())
                                                                + "\">" + _Message + "</FONT>";
                                                
                                                 isApplyOnLine = true;
                                            }
                                            if (tmpITAlertData.isPlaySound())
                                            {
                                                m_bPlaySoundAlert = true;
                                                m_StrSoundFilePath = tmpITAlertData.getSoundFilePath();
                                            }
                                            if (tmpITAlertData.isShowNotification())
                                            {
                                                m_bShowNotificationAlert = true;
                                                // The notification names the plain keyword at the
                                                // same index as the matching pattern, not the
                                                // pattern itself.
                                                if (m_StrKeywordsLocated.indexOf((String) tmpKeywordsArrayList.get(i)) == -1)
                                                    m_StrKeywordsLocated = m_StrKeywordsLocated + ((String) tmpKeywordsArrayList.get(i)) + ", ";
                                            }
                                            if (tmpITAlertData.isFlash())
                                            {
                                                m_bFlashTab = true;
                                            }
                                            if (tmpITAlertData.isBringFocus())
                                            {
                                                m_bBringFocus = true;
                                            }
                                        }
                                	}
                                	// Breaks before the position update so the wrapped message is
                                	// returned as it is.
                                	if (isApplyOnLine) 
                                		 break;
                                	// Move past this fragment and the tag that follows it
                                	Matcher tmpTagMatcher = tmpPattern.matcher(_Message);
                                	// The search starts right after the fragment as it now stands,
                                	// because tmpString holds the highlighted text when a splice
                                	// happened. For "<b>hi</b> there": the empty fragment at 0
                                	// moves the position to 3, "hi" at 3 finds "</b>" and moves it
                                	// to 9, and " there" starts at 9. With no later tag the
                                	// position moves to the end.
                                	tmpPos = tmpTagMatcher.find(tmpPos + tmpString.length()) ? tmpTagMatcher.end() : _Message.length();
                                }
                                if (isApplyOnLine) 
                                	 break;
                            }
                        }
                    }
                    if (isApplyOnLine) 
                   	 break;
                }
            }
            // With no alerts, or none matching, the message is returned unchanged.
            return _Message;
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: processAlerts(): " + ex.getMessage());
            // A bad pattern or color string lands here, and the message is returned with any
            // highlighting done before the failure.
            return _Message;
        }
    }

    /**
     * Reads the settings again, then writes the CSS and the page start up to the table's opening
     * tag. Visibility of names, dates, events and archive rows is set here with CSS classes, so
     * changing those flags only needs a new header and a reload. The body rows stay the same.
     */
    public void updateHTMLHeader()
    {
        try
        {
            Activator.getDefault().log(Level.INFO, "ITBrowser: updateHTMLHeader(): entered");

            // Reloads the settings before the branding image path is read from them.
            Activator.getDefault().getITCSettings().readSettings();

            m_strChatTranscriptHeader = new StringBuffer();
            m_strChatTranscriptHeader.append("<html><head><title>Instant TeamSessions</title>");
            m_strChatTranscriptHeader.append("<style type=\"text/css\"> ");

            // The branding image is fixed to the bottom right of the page behind the transcript.
            m_strChatTranscriptHeader.append(" body { background-attachment: fixed; background-image: url('file:///"
                    + Activator.getDefault().getITCSettings().BrandingImageFilePath() + "'); background-repeat: no-repeat; background-position: right bottom}");
            // Each body class takes its left margin from getBrowserLeftMarginWidth(), which
            // measures the current font each time it is called, so message text starts after the
            // name and time columns.
            m_strChatTranscriptHeader.append(".sentBodyText { COLOR:#" + convertColorToHex(m_clrSendText) + ";MARGIN-LEFT:" + getBrowserLeftMarginWidth()
                    + "px; text-align:left; }");
            m_strChatTranscriptHeader.append(".receivedBodyText { COLOR:#" + convertColorToHex(m_clrReceivedText) + "; MARGIN-LEFT:" + getBrowserLeftMarginWidth()
                    + "px; text-align:left }");
            m_strChatTranscriptHeader.append(".archiveBodyText { COLOR:#" + convertColorToHex(m_clrArchiveText) + "; MARGIN-LEFT:" + getBrowserLeftMarginWidth()
                    + "px; text-align:left }");
            m_strChatTranscriptHeader.append(".eventBodyText { COLOR:#" + convertColorToHex(m_clrEvents) + "; MARGIN-LEFT:" + getBrowserLeftMarginWidth()
                    + "px; text-align:left }");
            m_strChatTranscriptHeader.append(".moderatorBodyText { COLOR:#" + convertColorToHex(m_clrModerator) + "; MARGIN-LEFT: " + getBrowserLeftMarginWidth()
                    + "px; text-align:left }");
            // Regular rows are always shown; only the archive and event classes switch between
            // inline and none.
            m_strChatTranscriptHeader.append(".messageTypeRegular{" + "DISPLAY: inline;" + "}");

            if (m_bHideArchiveText)
            {
                m_strChatTranscriptHeader.append(".messageTypeArchive{" + "DISPLAY: none;" + "}");
            }
            else
            {
                m_strChatTranscriptHeader.append(".messageTypeArchive{" + "DISPLAY: inline;" + "}");
            }

            if (m_bHideEvents)
            {
                m_strChatTranscriptHeader.append(".messageTypeEvent{" + "DISPLAY: none;" + "}");
            }
            else
            {
                m_strChatTranscriptHeader.append(".messageTypeEvent{" + "DISPLAY: inline;" + "}");
            }

            m_strChatTranscriptHeader.append(".hideline{" + "DISPLAY: inline;" + "}");

            // Every row carries both name forms, and these two rules show exactly one of them.
            if (m_bShowInitials)
            {
                m_strChatTranscriptHeader.append(".fullName{padding-left:" + m_intLeftMargin + "pt; COLOR:#" + convertColorToHex(m_clrArchiveText)
                        + "; DISPLAY: none; WIDTH: " + m_intNameColumnWidth + "px; OVERFLOW:HIDDEN; FLOAT:LEFT;}");
                m_strChatTranscriptHeader.append(".shortName{padding-left:" + m_intLeftMargin + "pt; COLOR:#" + convertColorToHex(m_clrArchiveText)
                        + "; DISPLAY: inline; WIDTH: " + m_intNameColumnWidth + "px; OVERFLOW:HIDDEN; Float:Left;}");
            }
            else
            {
                m_strChatTranscriptHeader.append(".fullName{padding-left:" + m_intLeftMargin + "pt; COLOR:#" + convertColorToHex(m_clrArchiveText)
                        + "; DISPLAY: inline; WIDTH: " + m_intNameColumnWidth + "px; OVERFLOW:HIDDEN; FLOAT:LEFT; text-overflow: ellipsis;}");
                m_strChatTranscriptHeader.append(".shortName{padding-left:" + m_intLeftMargin + "pt; COLOR:#" + convertColorToHex(m_clrArchiveText)
                        + "; DISPLAY: none; WIDTH: " + m_intNameColumnWidth + "px; OVERFLOW:HIDDEN; Float:Left;}");
            }

            // When both are shown the single date-time div is used; when only one is shown its own
            // div is used; when both are hidden all three are hidden.
            if ((!m_bHideDate) && (!m_bHideTime))
            {
                m_strChatTranscriptHeader.append(".date{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: none; Float:Left;}");
                m_strChatTranscriptHeader.append(".time{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: none; Float:Left;}");
                m_strChatTranscriptHeader.append(".dateTime{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: inline; Float:Left;}");
            }
            else if (m_bHideDate && m_bHideTime)
            {
                m_strChatTranscriptHeader.append(".date{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: none; Float:Left;}");
                m_strChatTranscriptHeader.append(".time{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: none; Float:Left;}");
                m_strChatTranscriptHeader.append(".dateTime{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: none; Float:Left;}");
            }
            else if (m_bHideDate)
            {
                m_strChatTranscriptHeader.append(".date{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: none; Float:Left;}");
                m_strChatTranscriptHeader.append(".time{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: inline; Float:Left;}");
                m_strChatTranscriptHeader.append(".dateTime{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: none; Float:Left;}");
            }
            else if (m_bHideTime)
            {
                m_strChatTranscriptHeader.append(".date{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: inline; Float:Left;}");
                m_strChatTranscriptHeader.append(".time{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: none; Float:Left;}");
                m_strChatTranscriptHeader.append(".dateTime{COLOR:#" + convertColorToHex(m_clrArchiveText) + "; DISPLAY: none; Float:Left;}");
            }

            // Shows the line-break div in each row so the message sits under the name line,
            // matching the zero margin from getBrowserLeftMarginWidth().
            if (m_bWrapText)
            {
                m_strChatTranscriptHeader.append(".wrapText{" + "DISPLAY: inline;" + "}");
            }
            else
            {
                m_strChatTranscriptHeader.append(".wrapText{" + "DISPLAY: none;" + "}");
            }

            m_strChatTranscriptHeader.append("</style>");
            m_strChatTranscriptHeader.append("</head>");
            // The onload script scrolls to the bottom after every reload, so the newest message
            // stays in view.
            m_strChatTranscriptHeader
                    .append("<body bottomMargin=\"0\" leftMargin=\"0\" topMargin=\"0\" rightMargin=\"0\" MS_POSITIONING=\"GridLayout\" "
                            + "onload=\"javascript:window.scrollTo (0,(document.body.scrollHeight));\" "
                            + "BGCOLOR=\"#"
                            + convertColorToHex(m_clrBackground)
                            + "\" >");
            // Only the first FontData entry is used; the table sits at the top left and spans the
            // full width.
            m_strChatTranscriptHeader.append("<TABLE id=\"Table1\" style=\" " + convertFontToHtml(m_Font.getFontData()[0]) + "Z-INDEX: 101; LEFT: 0px; "
                    + "POSITION: absolute; TOP: 0px\"");
            m_strChatTranscriptHeader.append("cellSpacing=\"0\" cellPadding=\"0\" width=\"100%\" border=\"0\">");

            Activator.getDefault().log(Level.INFO, "ITBrowser: updateHTMLHeader(): exited");
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: updateHTMLHeader(): " + ex.getMessage());
        }
    }

    /**
     * Only closes the table, body and html elements; it holds no settings, so it never needs
     * rebuilding after the constructor.
     */
    public void updateHTMLFooter()
    {
        try
        {
            m_strChatTranscriptFooter = new StringBuffer();
            m_strChatTranscriptFooter.append("</TABLE></body></html>");

        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: updateHTMLFooter(): " + ex.getMessage());
        }
    }

    /**
     * Switches all three formats to 24-hour forms when the community's "MilitaryTime" property is
     * "1". Otherwise it leaves the current formats, including one set by setLayout(). A missing
     * property makes get() return null; the failure is logged and the formats stay unchanged.
     */
    public void updateDateTimeFormat()
    {
        try
        {
            if (Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunityID).get("MilitaryTime").equals("1"))
            {
                // In the 24-hour form the month follows the time, for example day, hours, minutes,
                // seconds and then the month abbreviation.
                m_DateTimeFormat = new SimpleDateFormat("'('dd HH:mm:ss MMM')'");
                m_DateFormat = new SimpleDateFormat("'('dd MMM')'");
                m_TimeFormat = new SimpleDateFormat("'('HH:mm:ss')'");
            }
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: updateDateTimeFormat(): " + ex.toString());
        }
    }

    /**
     * Turns the font into inline CSS, for example Tahoma at height 8 with normal style gives
     * "font-family:Tahoma;font-size:8pt;". Bold and italic each add one property. SWT heights are
     * in points, which matches the pt unit.
     */
    private String convertFontToHtml(FontData fontData)
    {
        try
        {
            Activator.getDefault().log(Level.INFO, "ITBrowser: convertFontToHtml(): entered");
            FontData tmpFontData = fontData;

            String name = tmpFontData.getName();
            int height = tmpFontData.getHeight();

            int style = tmpFontData.getStyle();

            StringBuffer buffer = new StringBuffer();
            buffer.append("font-family:");
            buffer.append(name);
            buffer.append(";font-size:");
            buffer.append(height);
            buffer.append("pt;");
            if ((style & SWT.BOLD) != 0)
            {
                buffer.append("font-weight:bold;");
            }
            if ((style & SWT.ITALIC) != 0)
            {
                buffer.append("font-style:italic;");
            }

            Activator.getDefault().log(Level.INFO, "ITBrowser: convertFontToHtml(): exited");
            return buffer.toString();
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: convertFontToHtml(): " + ex.getMessage());
            // On failure null is returned and is appended as it stands into the table style.
            return null;
        }
    }

    /**
     * Joins header, body and footer; any change to one part shows only after the next reload.
     */
    public String getEntireBrowserText()
    {
        try
        {

            String browserText = m_strChatTranscriptHeader.toString() + m_strChatTranscriptBody + m_strChatTranscriptFooter.toString();

            return browserText;
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: getEntireBrowserText(): " + ex.getMessage());
            return "";
        }
    }

    /**
     * Builds one row for the user's own message. The name (full and short), the time, the date and
     * the date-time are all written, and the header CSS shows the ones the settings call for. The
     * username is escaped, and the message is inserted as HTML.
     */
    public String getMyMessageHTML(String _Username, String _MessageHTML, Date _Date)
    {
        try
        {
            StringBuffer tmpStringBuffer = new StringBuffer();
            tmpStringBuffer.append("<TR>");
            tmpStringBuffer.append("<TD>");
            tmpStringBuffer.append("<DIV   id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeRegular\" >");
            tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">" + escapeHtml(_Username) + "</SPAN></DIV>");
            tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">" + escapeHtml(convertToShortName(_Username)) + "&nbsp;&nbsp;" + "</DIV>");
            // The shared SimpleDateFormat instances are used here; the add methods call this on
            // the UI thread.
            tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">" + m_TimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">" + m_DateFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">" + m_DateTimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
            tmpStringBuffer.append("<DIV class=\"sentBodyText\" id=\"Message\" name=\"Message\" align=justify>" + _MessageHTML + "</DIV>");
            tmpStringBuffer.append("</DIV>");
            tmpStringBuffer.append("</TD>");
            tmpStringBuffer.append("</TR>");

            return tmpStringBuffer.toString();
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: getMyMessageHTML(): " + ex.getMessage());
            return "";
        }
    }

    /**
     * Same row layout as own messages, but the body class gives the received-text color.
     */
    public String getParticipantMessageHTML(String _Username, String _MessageHTML, Date _Date)
    {
        try
        {
            StringBuffer tmpStringBuffer = new StringBuffer();
            tmpStringBuffer.append("<TR>");
            tmpStringBuffer.append("<TD>");
            tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeRegular\" >");
            tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">" + escapeHtml(_Username) + "</SPAN></DIV>");
            tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">" + escapeHtml(convertToShortName(_Username)) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">" + m_TimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">" + m_DateFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">" + m_DateTimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
            tmpStringBuffer.append("<DIV class=\"receivedBodyText\" id=\"Message\" name=\"Message\" align=justify>" + _MessageHTML + "</DIV>");
            tmpStringBuffer.append("</DIV>");
            tmpStringBuffer.append("</TD>");
            tmpStringBuffer.append("</TR>");

            return tmpStringBuffer.toString();
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: getParticipantMessageHTML(): " + ex.getMessage());
            return "";
        }
    }

    /**
     * Same row layout, with the moderator color class on the body.
     */
    public String getModeratorMessageHTML(String _Username, String _MessageHTML, Date _Date)
    {
        try
        {
            StringBuffer tmpStringBuffer = new StringBuffer();
            tmpStringBuffer.append("<TR>");
            tmpStringBuffer.append("<TD>");
            tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeRegular\" >");
            tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">" + escapeHtml(_Username) + "</SPAN></DIV>");
            tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">" + escapeHtml(convertToShortName(_Username)) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">" + m_TimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">" + m_DateFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">" + m_DateTimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
            tmpStringBuffer.append("<DIV class=\"moderatorBodyText\" id=\"Message\" name=\"Message\" align=justify>" + _MessageHTML + "</DIV>");
            tmpStringBuffer.append("</DIV>");
            tmpStringBuffer.append("</TD>");
            tmpStringBuffer.append("</TR>");

            return tmpStringBuffer.toString();
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: getModeratorMessageHTML(): " + ex.toString());
            return "";
        }
    }

    /**
     * Removes every separator row and appends one at the end, so the body ends with a single
     * separator. It reloads the page directly rather than through redraw(), so it must run on the
     * UI thread and leaves alert flags and icons as they are.
     */
    public void sendline()
    {
    	m_strChatTranscriptBody = m_strChatTranscriptBody.replaceAll(Marker, "");
    	m_strChatTranscriptBody = m_strChatTranscriptBody + "<TR><TD><DIV id=\"TypeRegular\" name=\"TypeRegular\" class=\"hideline\" ><hr></DIV></TD></TR>";
    	m_Browser.setText(getEntireBrowserText());

    }
    
    
    
    /**
     * Sets the archive and event flags to the same value and rebuilds the header. Control.redraw()
     * only repaints the widget and does not reload the HTML, so the new CSS takes effect at the
     * next page load.
     */
    public void ArchiveTextRedraw(boolean value)
    {
    	m_bHideArchiveText = value;
    	m_bHideEvents = value;
    	updateHTMLHeader();
       m_Browser.redraw();
    }
    
    /**
     * The outer div carries the event class, so hiding events in the header hides the whole entry.
     */
    public String getEventMessageHTML(String _Username, String _MessageHTML, Date _Date)
    {
        try
        {
            StringBuffer tmpStringBuffer = new StringBuffer();
            tmpStringBuffer.append("<TR>");
            tmpStringBuffer.append("<TD>");
            tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeEvent\" >");
            tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">" + escapeHtml(_Username) + "</SPAN></DIV>");
            tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">" + escapeHtml(convertToShortName(_Username)) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">" + m_TimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">" + m_DateFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">" + m_DateTimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
            tmpStringBuffer.append("<DIV class=\"eventBodyText\" id=\"Message\" name=\"Message\" align=justify>" + _MessageHTML + "</DIV>");
            tmpStringBuffer.append("</DIV>");
            tmpStringBuffer.append("</TD>");
            tmpStringBuffer.append("</TR>");

            return tmpStringBuffer.toString();
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: getEventMessageHTML(): " + ex.getMessage());
            return "";
        }
    }

    /**
     * Formats each channel as lowercase hex padded to two digits, for example red 0, green 128,
     * blue 255 gives "0080ff". The result is used after a "#" in CSS and FONT colors.
     */
    private String convertColorToHex(Color _Color)
    {
        try
        {
            String tmpStrRed = Integer.toHexString(_Color.getRed());
            String tmpStrGreen = Integer.toHexString(_Color.getGreen());
            String tmpStrBlue = Integer.toHexString(_Color.getBlue());

            if (tmpStrRed.length() == 1) tmpStrRed = "0" + tmpStrRed;
            if (tmpStrGreen.length() == 1) tmpStrGreen = "0" + tmpStrGreen;
            if (tmpStrBlue.length() == 1) tmpStrBlue = "0" + tmpStrBlue;

            return tmpStrRed + tmpStrGreen + tmpStrBlue;
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: convertColorToHex(): " + ex.getMessage());
            return "";
        }
    }

    /**
     * Expects three space-separated decimal channels, for example "255 0 0" gives "ff0000". A
     * short or non-numeric string throws before the try block, and the caller's catch handles it.
     * The temporary Color is disposed in the finally block.
     */
    private String convertHighlightColorToHex(String _HighlightColor)
    {
        Color tmpColor = new Color(null, Integer.parseInt(_HighlightColor.split(" ")[0]), Integer.parseInt(_HighlightColor.split(" ")[1]), Integer.parseInt(_HighlightColor.split(" ")[2]));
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
     * The TR carries the archive class, so the archive flag in the header hides the whole row
     * while the inner div stays a regular one.
     */
    public String getArchiveMessageHTML(String _Username, String _MessageHTML, Date _Date)
    {
        try
        {
            StringBuffer tmpStringBuffer = new StringBuffer();
            tmpStringBuffer.append("<TR class=\"messageTypeArchive\">");
            tmpStringBuffer.append("<TD>");
            tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeRegular\">");
            tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">" + escapeHtml(_Username) + "</SPAN></DIV>");
            tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">" + escapeHtml(convertToShortName(_Username)) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">" + m_TimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">" + m_DateFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">" + m_DateTimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
            tmpStringBuffer.append("<DIV class=\"archiveBodyText\" id=\"Message\" name=\"Message\" align=\"justify\">" + _MessageHTML + "</DIV>");
            tmpStringBuffer.append("</DIV>");
            tmpStringBuffer.append("</TD>");
            tmpStringBuffer.append("</TR>");

            return tmpStringBuffer.toString();
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: getArchiveMessageHTML(): " + ex.getMessage());
            return "";
        }
    }

    /**
     * Both the TR and the inner div carry the event class, so these rows follow the hide-events
     * flag, not the archive flag.
     */
    public String getArchiveEventMessageHTML(String _Username, String _MessageHTML, Date _Date)
    {
        try
        {
            StringBuffer tmpStringBuffer = new StringBuffer();
            tmpStringBuffer.append("<TR class=\"messageTypeEvent\">");
            tmpStringBuffer.append("<TD>");
            tmpStringBuffer.append("<DIV  id=\"TypeRegular\" name=\"TypeRegular\" class=\"messageTypeEvent\">");
            tmpStringBuffer.append("<DIV class=\"fullName\" id=\"fName\" name=\"fName\" nowrap><SPAN  id=\"SpanfName\" name=\"SpanfName\">" + escapeHtml(_Username) + "</SPAN></DIV>");
            tmpStringBuffer.append("<DIV class=\"shortName\" id=\"sName\" name=\"sName\">" + escapeHtml(convertToShortName(_Username)) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"time\" id=\"mTime\" name=\"mTime\">" + m_TimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"date\" id=\"mDate\" name=\"mDate\">" + m_DateFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"dateTime\" id=\"mDateTime\" name=\"mDateTime\">" + m_DateTimeFormat.format(_Date) + "&nbsp;&nbsp;" + "</DIV>");
            tmpStringBuffer.append("<DIV class=\"wrapText\" id=\"mLineBreak\" name=\"mLineBreak\"><BR></DIV>");
            tmpStringBuffer.append("<DIV class=\"archiveBodyText\" id=\"Message\" name=\"Message\" align=\"justify\">" + _MessageHTML + "</DIV>");
            tmpStringBuffer.append("</DIV>");
            tmpStringBuffer.append("</TD>");
            tmpStringBuffer.append("</TR>");

            return tmpStringBuffer.toString();
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: getArchiveEventMessageHTML(): " + ex.getMessage());
            return "";
        }
    }

    /**
     * Makes the short name for the initials view. Names of 4 characters or fewer come back
     * unchanged. With no space it keeps the first four ("abcdefg" gives "abcd"). A space at index
     * 0 or 1 keeps what comes before it plus one letter after it ("a bcd" gives "ab"). Otherwise
     * it keeps two letters before the space plus one or two after it ("abc d" gives "abd", "abc
     * def" gives "abde").
     */
    private String convertToShortName(String _FullUserName)
    {
        String tmpStrShortName = "";
        try
        {
            if (_FullUserName.length() <= 4)
            {
                return _FullUserName;
            }
            else
            {
                int intSpace = _FullUserName.indexOf(" ");
                if (intSpace == -1)
                {
                    tmpStrShortName = _FullUserName.substring(0, 4);
                }
                else if (intSpace < 2)
                {
                    tmpStrShortName = _FullUserName.substring(0, intSpace) + _FullUserName.substring(intSpace + 1, intSpace + 2);
                }
                else
                {
                    // True when exactly one character follows the space; taking two would run past
                    // the end.
                    if (intSpace + 2 == _FullUserName.length())
                    {
                        tmpStrShortName = _FullUserName.substring(0, 2) + _FullUserName.substring(intSpace + 1, intSpace + 2);
                    }
                    else
                    {
                        // A trailing space, as in "abcd ", makes this substring run past the end;
                        // the catch then returns the full name.
                        tmpStrShortName = _FullUserName.substring(0, 2) + _FullUserName.substring(intSpace + 1, intSpace + 3);
                    }
                }

            }
            return tmpStrShortName;
        }
        catch (Exception ex)
        {
            // A null name also ends here and comes back as null.
            return _FullUserName;
        }
    }

    /**
     * Replaces the five HTML-special characters with entities, for example "a<b" gives "a&lt;b".
     * Null comes back as null.
     */
    private String escapeHtml(String _Text)
    {
        if (_Text == null)
            return _Text;
        StringBuffer tmpBuffer = new StringBuffer(_Text.length());
        for (int i = 0; i < _Text.length(); i++)
        {
            char c = _Text.charAt(i);
            switch (c)
            {
                case '&': tmpBuffer.append("&amp;"); break;
                case '<': tmpBuffer.append("&lt;"); break;
                case '>': tmpBuffer.append("&gt;"); break;
                case '"': tmpBuffer.append("&quot;"); break;
                case '\'': tmpBuffer.append("&#39;"); break;
                default: tmpBuffer.append(c);
            }
        }
        return tmpBuffer.toString();
    }

    /**
     * Writes the table's inner HTML into the status text, so the listener stores it under "query";
     * nothing is returned, and callers read that data key afterwards.
     */
    public void getBrowserText()
    {
        try
        {
            m_Browser.execute("window.status=document.getElementById(\"Table1\").innerHTML");
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: getBrowserText(): " + ex.getMessage());
        }
    }

    /**
     * Computes where message text starts: average character width times the number of characters
     * the visible stamp needs, plus the name column. The counts are 23 for date and time, 15 for
     * time only, 10 for date only and 1 for neither. For example a width of 6 with a 110-pixel
     * column and both shown gives 6 * 23 + 110 = 248.
     */
    public int getBrowserLeftMarginWidth()
    {
        try
        {
            // Measuring needs an open shell on the current display; with none, or off the UI
            // thread, the exception path returns a fixed estimate.
            GC tmpGC = new GC(Display.getCurrent().getShells()[0]);
            tmpGC.setFont(m_Font);
            int tmpCharWidth = tmpGC.getFontMetrics().getAverageCharWidth();
            tmpGC.dispose();

            // Wrapped text puts the message on its own line, so it needs no margin.
            if (m_bWrapText)
            {
                return 0;
            }
            else if (!m_bHideDate && !m_bHideTime)
            {
                return (tmpCharWidth * 23) + m_intNameColumnWidth;
            }
            else if (m_bHideDate && m_bHideTime)
            {
                return (tmpCharWidth * 1) + m_intNameColumnWidth;
            }
            else if (m_bHideDate)
            {
                return (tmpCharWidth * 15) + m_intNameColumnWidth;
            }
            else if (m_bHideTime)
            {
                return (tmpCharWidth * 10) + m_intNameColumnWidth;
            }
            return (tmpCharWidth * 5) + m_intNameColumnWidth;
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: getBrowserLeftMarginWidth(): " + ex.getMessage());
            // Fixed estimate when measuring fails, for example 150 + 110 = 260 pixels.
            return 150 + m_intNameColumnWidth;
        }
    }

    /**
     * Runs the page's print script; a failure raised by the script call is logged.
     */
    public void showPrintDialog()
    {
        try
        {
            m_Browser.execute("window.print();");

        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: showPrintDialog(): " + ex.getMessage());
        }
    }

    /**
     * Asks the page to run its save-as command, with Chat.html as the suggested file name.
     */
    public void showSaveDialog()
    {
        try
        {
            m_Browser.execute("document.execCommand('SaveAs',false,'Chat.html');");

        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: showSaveDialog(): " + ex.getMessage());
        }
    }

    /**
     * Selects the whole document through a text range created on the body.
     */
    public void selectAll()
    {
        try
        {
            m_Browser.execute("var range=document.body.createTextRange();range.select();");

        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: selectAll(): " + ex.getMessage());
        }
    }
    
    /**
     * Empties the body and reloads through redraw(), which also uses up any pending alert flags
     * and resets the icons.
     */
    public void clearAll()
    {
        try
        {
        	m_strChatTranscriptBody = "";
        	
        	redraw();

        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: clearAll(): " + ex.getMessage());
        }
    }

    /**
     * Runs a script that writes the selected text into the status text, then reads it back from
     * "query". Blank text or the status value "Done" counts as no selection. If "query" was never
     * set, the cast value is null and the catch returns false.
     */
    public boolean isTextSelected()
    {
        try
        {
            // Publish the selected text through the status text
            boolean tmpbool = m_Browser.execute("window.status=document.selection.createRange().text;");
            if (tmpbool)
            {
                if (((String) m_Browser.getData("query")).trim().length() > 0 && !((String) m_Browser.getData("query")).equals("Done"))
                {

                    return true;
                }
            }
            return false;
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: isTextSelected(): " + ex.getMessage());
            return false;
        }
    }

    /**
     * Copies the selection to the clipboard as HTML and as plain text. The plain text is read from
     * "query" before the script runs, so it holds the previous status value, for example the
     * selection stored by a preceding isTextSelected() call.
     */
    public void copyHTML()
    {
        try
        {
            String tmpStrText = (String) m_Browser.getData("query");

            // Overwrites "query" with the selection's HTML through the status text listener.
            boolean tmpbool = m_Browser.execute("window.status=(document.selection.createRange()).htmlText;");

            if (tmpbool)
            {
                if (((String) m_Browser.getData("query")).trim().length() > 0)
                {
                    String tmpStrTransfer = ((String) m_Browser.getData("query"));

                    // Wrapping the fragment in the current header and footer gives pasted HTML the
                    // same CSS as the transcript.
                    tmpStrTransfer = m_strChatTranscriptHeader + tmpStrTransfer + m_strChatTranscriptFooter;

                    Clipboard tmpClipboard = new Clipboard(m_Browser.getDisplay());

                    // Create the data types
                    TextTransfer tmpTextTransfer = TextTransfer.getInstance();
                    HTMLTransfer tmpHTMLTransfer = HTMLTransfer.getInstance();

                    // The data array must list its values in the same order as these transfer
                    // types: HTML first, then plain text.
                    Transfer[] transfers = new Transfer[] {tmpHTMLTransfer, tmpTextTransfer};

                    Object[] data = new Object[] {tmpStrTransfer, tmpStrText};

                    try
                    {
                        tmpClipboard.setContents(data, transfers);
                    }
                    finally
                    {
                        // The clipboard is disposed in the finally block, so its native handle is
                        // released even when setting the contents fails.
                        tmpClipboard.dispose();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Activator.getDefault().log(Level.SEVERE, "ITBrowser: copyHTML(): " + ex.getMessage());
        }
    }

}
