/*
 * Shows a table cell's text in a disabled text field with the dialog's disabled colors, inside a
 * panel with a 2-pixel top and 1-pixel bottom border. displayCellValue treats null as empty and
 * moves the caret to 0, so the start of long text is the part that shows.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel showing the value of a table cell in a read-only text field.
 * 
 */
public class MTToolTipDisplayPanel extends JPanel implements MTConst
{
private JTextField cellValueTextField = null;

	public MTToolTipDisplayPanel()
	{
		super();
		
		cellValueTextField = new JTextField();
		cellValueTextField.setEnabled(false);
		cellValueTextField.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);
		cellValueTextField.setDisabledTextColor(COLOR_DIALOG_DISABLED_TEXT);
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 0, 1, 0));
		add(cellValueTextField, BorderLayout.CENTER);
	}
	public void displayCellValue(String text)
	{
		if(text == null)
			text = "";
		
		cellValueTextField.setText(text);
		cellValueTextField.setCaretPosition(0);
	}
}
