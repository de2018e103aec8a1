/*
 * Combo box model that keeps a parallel list of string values aligned by index with the displayed
 * items through its two-argument add and insert and its removal methods. getValueAt returns an
 * empty string for negative indexes.
 */
package com.ibm.lt.udmjp.ui;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class MyComboBoxModel extends DefaultComboBoxModel {
	
	Vector v = new Vector();
	
	public void addElement(Object anObject, String val)
	{
		v.addElement(val);
		super.addElement(anObject);
	}
	
	public void insertElementAt(Object anObject, String val, int index) {
		v.insertElementAt(val, index);
		super.insertElementAt(anObject, index);
	}
	
	public void removeAllElements()
	{
		v.removeAllElements();
		super.removeAllElements();
	}
	
	public void removeElementAt(int index)
	{
		v.removeElementAt(index);
		super.removeElementAt(index);
	}
	
	public String getValueAt(int index)
	{
		if (index < 0)
			return "";
		else
			return (String) v.elementAt(index);
	}
	
	public int getSize()
	{
		return super.getSize();
	}
}
