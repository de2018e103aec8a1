/*
 * Panel that wraps one component in the center of a BorderLayout, so the component stretches to
 * fill whatever space the panel gets.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class MTResizablePanel extends JPanel
{
    public MTResizablePanel()
    {
        // keeps the default layout manager
    }

    public MTResizablePanel(Component comp)
    {
        super();
        // A null component leaves an empty panel with JPanel's default FlowLayout.
        if (comp != null)
        {
            setLayout(new BorderLayout());
            add(comp, BorderLayout.CENTER);
        }
    }
}
