package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Displays information about the application
 */
public class MTDialogAbout extends JDialog implements MTConst, ActionListener
{
	/**
	 * Close button
	 */
	JButton buttonClose = new JButton(MTNLS.getString("Close") + "(C)");

	/**
	 * Construct the actual dialog
	 */
	public MTDialogAbout()
	{

		// The true flag makes the dialog modal, so the setVisible(true) call in displayDialog
		// blocks until the close button hides the dialog.
		super(MTDM.getFrame(), MTNLS.getString("About"), true);

		buildDialog();
	}

	/**
	 * Builds the dialog
	 */
	private void buildDialog()
	{
		JPanel panelAbout = new JPanel();

		// layout manager
		MTLayout lay = new MTLayout(panelAbout);

		lay.addHeading(MTNLS.getString("UDManager"), 3);

		// The assignment does not copy the icon, so setImage scales the shared IMAGE_MT instance
		// itself to 200 by 200.
		ImageIcon newMTImageIcon = IMAGE_MT;
		newMTImageIcon.setImage(newMTImageIcon.getImage().
								getScaledInstance(200, 200,
								Image.SCALE_SMOOTH));
		lay.addItem(new JLabel(newMTImageIcon), null, 10, 3);

		StringBuffer sb = new StringBuffer(400);
		sb.append(MTNLS.getString("Release")).append(": ").append("5.00.00");
		sb.append('\n');
		sb.append('\n');
		sb.append(MTNLS.getString("Build")).append(": ").
			   append("20030128");
		sb.append('\n');			
		sb.append('\n');			
		sb.append(MTNLS.getString("CopyrightText"));

		JTextArea jtc = new JTextArea();
		jtc.setText(sb.toString());
		// Disabling the text area makes it read-only and keeps it from taking focus, and the black
		// disabled colour keeps the text readable.
		jtc.setEnabled(false);
		jtc.setDisabledTextColor(Color.black);
		jtc.setLineWrap(true);
		jtc.setWrapStyleWord(true);
		jtc.setBackground(panelAbout.getBackground());

		lay.addRow(new MTResizablePanel(jtc), null, 6, 3);

		buttonClose.setMargin(MTConst.BUTTON_TEXT_INSETS);
		JButton[] buttons = {buttonClose};
		lay.addButtonArea(buttons);

		Container contentPane = this.getContentPane();
		contentPane.add(panelAbout, BorderLayout.CENTER);

		buttonClose.addActionListener(this);

		buttonClose.setMnemonic(MTNLS.getString("Mnc_Close").charAt(0));

		// set focus to the close button when the dialog opens
		addWindowListener(new MTDialogAbout$1(this));

		int windowHeight = lay.preferredLayoutSize().height +
						   MTDM.frameMarginVertical;
		// width is at least 340, derived from the close button position
		int windowWidth = Math.max(340,
								   0-buttonClose.getBounds().x + 30);
		setSize(windowWidth, windowHeight);

		setVisible(false);
	}

	/**
	 * Displays the dialog
	 */
	public final void displayDialog()
	{
		buttonClose.requestFocus();
		setLocationRelativeTo(MTDM.getFrame());
		setVisible(true);
	}

	/**
	 * Callback for when an action is performed
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Events from any other source are ignored, and the dialog is hidden rather than disposed.
		if(e.getSource().equals(buttonClose))
		{
			setVisible(false);
		}
	}

}
