/*
 * Modal Swing dialog that lets the user pick stylistic choices from a translated list. Each choice
 * is shown as a checkbox, or as a mutually exclusive radio button when it sits between a pair of
 * group markers. getStyle and setStyle read and write the selection as a comma-separated string of
 * button labels. displayDialog takes a snapshot of that string before showing the dialog, and both
 * Cancel and closing the window restore it through cancel, while OK hides the dialog and keeps the
 * edits. Preference events switch the list's tooltip on or off.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

@SuppressWarnings({ "serial" })
public class MTDialogEngineOptionsStyle extends JDialog implements MTConst, ActionListener, MTPreferencesListener
{
  private JButton buttonOK = new JButton(MTNLS.getString("OK"));  //$NON-NLS-1$
	JButton buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");  //$NON-NLS-1$ //$NON-NLS-2$
	JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");  //$NON-NLS-1$ //$NON-NLS-2$

  private JPanel stylePanel = null;
  private MTLayout styleLay = null;

  private String[] choicesArr = null;
  // Selection string captured by saveStateForCancel and restored by cancel; when it is null,
  // cancel clears every choice.
  private String saveStateStyle = null;

  // Localized entry in the choice list that opens or closes a radio button group; it never becomes
  // a button itself.
  private static final String EXC_GROUP_MARKER =
  	MTNLS.getString("<EM>");  //$NON-NLS-1$

  public MTDialogEngineOptionsStyle (JFrame parentFrame)
  {
    super(parentFrame, MTNLS.getString("Style"), true);  //$NON-NLS-1$
    buildDialog();
    setLocationRelativeTo(parentFrame);
    MTPreferences.addMTPreferencesListener(this);
    // Must come after buildDialog, because updateToolTips uses stylePanel, which is created there.
    updateToolTips();
  }

	private void buildDialog()
  {
    JPanel mainPanel = new JPanel();
    MTLayout lay = new MTLayout(mainPanel);
    stylePanel = new JPanel() {
	    // Passes the enabled state on to every checkbox and radio button child, so disabling the
	    // panel disables all choices at once.
	    public void setEnabled(boolean enabled) {
	      super.setEnabled(enabled);
	      java.awt.Component[] c = getComponents();
	      for (int i = 0, size = c.length; i < size; i++) {
		      if ((c[i] instanceof JCheckBox) ||
		      		(c[i] instanceof JRadioButton))
	        	c[i].setEnabled(enabled);
	      }
	    }
	  };

  	/////////////////////////////////////////////////////////////////
    // Build the panel of stylistic checkboxes
    choicesArr = MTChoices.getTranslatedChoices(20, 2, 8);
    int size = choicesArr.length;
    boolean inRestrictedGroup = false;
    MTButtonGroupBlank bg = null;
    MTLayout excLay = new MTLayout(stylePanel);
    excLay.addHeading(null, 1);
	  excLay.setMargins(0,0,0,0);
		excLay.setLabelHeight(0);
    for (int i = 0; i < size; i++)
    {
    	if (EXC_GROUP_MARKER.equals(choicesArr[i]))
    	{
    		// Markers alternate: one opens a group and the next closes it. Each opened group gets
    		// a fresh button group, so for choices A, marker, B, C, marker, D only B and C exclude
    		// each other, while A and D stay independent checkboxes.
    		inRestrictedGroup = !inRestrictedGroup;
    		if (inRestrictedGroup) bg = new MTButtonGroupBlank();
    	}
    	else if (inRestrictedGroup)
    	{
    		JRadioButton jrb = new JRadioButton(choicesArr[i]);
	      bg.add(jrb);
	      excLay.addItem(jrb, null, 1, 1);
    	}
    	else
    	{
	      JCheckBox jcb = new JCheckBox(choicesArr[i]);
	      excLay.addItem(jcb, null, 1, 1);
    	}
    }

    //////////////////////////////////////////////////////////////////////////////
    // OK, Cancel and Help
    buttonOK.setMargin(BUTTON_TEXT_INSETS);
    buttonCancel.setMargin(BUTTON_TEXT_INSETS);
    buttonHelp.setMargin(BUTTON_TEXT_INSETS);
    JButton[] buttons = {buttonOK, buttonCancel, buttonHelp};

    lay.addHeading(null, 1);
    lay.addItem(new MTResizablePanel(new JScrollPane(stylePanel)), null, 12, 1);
    lay.addButtonArea(buttons);

    buttonOK.addActionListener(this);
    buttonCancel.addActionListener(this);
    buttonHelp.addActionListener(this);

    buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));  //$NON-NLS-1$
    buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));  //$NON-NLS-1$
    buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));  //$NON-NLS-1$

    // F1 opens help whichever child has the focus
    MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
    addKeyListener(new KeyAdapter()
    {
    	// Help fires only on a release whose press also reached this dialog, so an F1 press that
    	// began in another window does not open help here.
    	private boolean wasPressed = false;
      public void keyPressed(KeyEvent ke)
      {
      	wasPressed = true;
      }
      public void keyReleased(KeyEvent ke)
      {
      	if (!wasPressed) return;
      	wasPressed = false;
      	if (ke.getKeyCode() == KeyEvent.VK_F1)
      		actionPerformed(new ActionEvent(buttonHelp, 0, ""));  //$NON-NLS-1$
      }
    });

    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        buttonCancel.requestFocus();
      }
      public void windowClosing(WindowEvent e) {
        // Closing the window counts as Cancel and restores the saved selection before hiding.
        cancel();
        setVisible(false);
      }
    });

    updateActive();

    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(mainPanel, BorderLayout.CENTER);

    int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
    int windowWidth =
    	Math.max(280, 0-buttonOK.getBounds().x + 30);
    setSize(windowWidth, windowHeight);
  	setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("Style")));  //$NON-NLS-1$
    setVisible(false);
  }

  public final void displayDialog()
  {
  	// The snapshot is taken before setVisible, which blocks on this modal dialog until it is
  	// hidden again.
  	saveStateForCancel();
    setVisible(true);
  }

  public final void saveStateForCancel()
  {
  	saveStateStyle = getStyle();
  }

  public final void resetDialog()
  {
  	clearSelection();
  	// With the snapshot dropped, a later cancel without displayDialog leaves every choice cleared.
  	saveStateStyle = null;
  }

  public final void cancel()
  {
  	setStyle(saveStateStyle);
  	// After this, a second cancel clears the choices instead of restoring the same snapshot again.
  	saveStateStyle = null;
  }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    
    if (source.equals(buttonCancel))
    {
      cancel();
      setVisible(false);
      return;
    }
    if (source.equals(buttonOK))
    {
    	// OK only hides the dialog, so the edited selection stays in place.
    	setVisible(false);
    	return;
    }
    if (source.equals(buttonHelp))
    {
      MTDM.help("style_test_help.html");  //$NON-NLS-1$
    }

    updateActive();
  }

  private void updateActive()
  {
  }

  public void preferencesChanged(MTPreferencesEvent e)
  {
		int id = e.getID();
		// Only these two event IDs refresh the tooltip; every other preference change is ignored.
		if ((id == 100) ||
				(id == 2))
		{
			updateToolTips();
		}
  }

  private void updateToolTips()
  {
    if (MTPreferences.showToolTipDialogs)
    {
    	stylePanel.setToolTipText(MTNLS.getString("Hint_StyleList"));  //$NON-NLS-1$
    }
    else
    {
    	stylePanel.setToolTipText(null);
    }
  }

  public String getStyle()
  {
  	int size;
  	Component[] c;
    StringBuffer sb = new StringBuffer(200);

    c = stylePanel.getComponents();
    size = c.length;
    // Labels are joined in panel order, not in click order: with A and C selected the result is
    // "A, C". When nothing is selected the method returns null rather than an empty string.
    for (int i = 0; i < size; i++)
    {
	    if (c[i] instanceof JCheckBox)
	    {
	    	if (((JCheckBox) c[i]).isSelected())
		    {
		    	if (sb.length() > 0) {sb.append(','); sb.append(' ');}
		      sb.append(((JCheckBox) c[i]).getText());
		    }
	    }
	    else if (c[i] instanceof JRadioButton)
	    {
	    	if (((JRadioButton) c[i]).isSelected())
		    {
		    	if (sb.length() > 0) {sb.append(','); sb.append(' ');}
		      sb.append(((JRadioButton) c[i]).getText());
		    }
	    }
    }
    
    if (sb.length() < 1) return null;
    return sb.toString();
	}

  public void setStyle(String str)
  {
  	// Clearing first makes the string the complete new state instead of adding to the old one; a
  	// null or empty string leaves nothing selected.
  	clearSelection();
    if ((str == null) || (str.length() < 1)) return;
  	// Splits on commas only; the trim below removes the space that getStyle puts after each comma,
  	// so getStyle output can be passed back in unchanged.
  	Vector vect = MTUtils.tokenizeString(str, ',');
  	if (vect == null) return;
  	int vSize = vect.size();
  	String tok;
  	Component[] c;
  	
    c = stylePanel.getComponents();
    int cSize = c.length;
    for (int i = 0; i < vSize; i++)
    {
    	tok = vect.elementAt(i).toString().trim();
    	if (tok.length() <= 0) continue;
    	// Selects the first button whose label equals the token; a token that matches no button is
    	// ignored.
    	for (int j = 0; j < cSize; j++)
    	{
        if (c[j] instanceof JCheckBox)
		    {
		    	if (tok.equals(((JCheckBox) c[j]).getText()))
		    	{
		    		((JCheckBox) c[j]).setSelected(true);
		    		break;
		    	}
		    }
		    else if (c[j] instanceof JRadioButton)
		    {
		    	if (tok.equals(((JRadioButton) c[j]).getText()))
		    	{
		    		((JRadioButton) c[j]).setSelected(true);
		    		break;
		    	}
		    }
    	}
    }
  }

  private void clearSelection()
  {
  	Component[] c = stylePanel.getComponents();
    for (int i = 0, size = c.length; i < size; i++)
    {
	    if (c[i] instanceof JCheckBox)
      {
      	((JCheckBox) c[i]).setSelected(false);
      }
      else if (c[i] instanceof JRadioButton)
	    {
      	((JRadioButton) c[i]).setSelected(false);
	    }
    }
  }
}
