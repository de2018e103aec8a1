/*
 * Builds a modal dialog, owned by the application frame, that shows the loaded dictionary's
 * statistics above a Close button. The constructor lays out the panels once. Each displayDialog
 * call refills the statistics through resetDialog, then centres the dialog on the frame and shows
 * it. Closing only hides the dialog, so one instance is reused, and F1 is routed through
 * actionPerformed as if Help had been pressed.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MTDialogStatistics extends JDialog implements MTConst, ActionListener {
	/**
	 * Only buttonClose goes into the visible button row; buttonHelp is not added to any panel here
	 * and serves as the event source that F1 presses are mapped to.
	 */
	JButton buttonClose = new JButton(MTNLS.getString("Close") + "(C)");
	JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");
	private JPanel statsPanel = null;
	public MTDialogStatistics() {
		super(MTDM.getFrame(), MTNLS.getString("Stats"), true);
		buildDialog();
	}
	private void buildDialog() {
		JPanel mainPanel = new JPanel();
		JPanel buttonPanel;

		statsPanel = new JPanel();
		statsPanel.setLayout(new BorderLayout());
		buttonClose.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		JButton[] buttons = { buttonClose };
		buttonPanel = MTUtils.getButtonPanel(buttons);

		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		mainPanel.add(statsPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		buttonClose.addActionListener(this);
		buttonHelp.addActionListener(this);
		buttonClose.setMnemonic(MTNLS.getString("Mnc_Close").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));
		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// wasPressed makes keyReleased act only on a release whose press this dialog also saw, so
		// an F1 held down while the dialog opened does not trigger help.
		addKeyListener(new KeyAdapter() {
			private boolean wasPressed = false;
			public void keyPressed(KeyEvent ke) {
				wasPressed = true;
			}
			public void keyReleased(KeyEvent ke) {
				if (!wasPressed) return;
				wasPressed = false;
				if (ke.getKeyCode() == KeyEvent.VK_F1) {
					actionPerformed(new ActionEvent(buttonHelp, 0, ""));
				}
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				buttonClose.requestFocus();
			}
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});

		updateActive();

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(mainPanel, BorderLayout.CENTER);
		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("Stats")));
		setSize(400, 400);
		setVisible(false);
	}
	public final void displayDialog() {
		// Refreshing before setVisible makes the shown statistics match the current dictionary;
		// because the dialog is modal, setVisible(true) blocks until the dialog is hidden.
		resetDialog();

		buttonClose.requestFocus();
		setLocationRelativeTo(MTDM.getFrame());
		setVisible(true);
	}
	public final void resetDialog() {
		// Clearing first stops repeated displays from stacking old statistics; with no dictionary
		// loaded, the panel is left empty.
		statsPanel.removeAll();

		if (MTDM.getDict() != null) {
			statsPanel.add(new JScrollPane(MTDM.getDict().getDictStatistics()), BorderLayout.CENTER);
		}
	}
	public void actionPerformed(ActionEvent action) {
		Object source = action.getSource();

		if (source.equals(buttonClose)) {
			setVisible(false);
		} else if (source.equals(buttonHelp)) {
			MTDM.help("index.html");
		}

		updateActive();
	}
	private void updateActive() {
	}
}
