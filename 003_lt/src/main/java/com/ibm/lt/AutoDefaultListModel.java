package com.ibm.lt;

import javax.swing.DefaultListModel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

/**
 * Automatically scroll a JList when a new item is added to its bottom.
 *
**/

class AutoDefaultListModel extends DefaultListModel
   implements Runnable {
   /**
    * Stays null with the no-arg constructor; run() then does nothing and adding only grows the
    * list.
    */
   public JScrollBar jsb = null;

    /**
     * Constructor
     *
    **/
   public AutoDefaultListModel() {
   }

   /**
    * Constructor
    *
    * @param JScrollBar  scroll bar object connected with JList
   **/
   public AutoDefaultListModel(JScrollBar jsb0) {
      this.jsb = jsb0;
   }

   public void run() {
      if (jsb == null) {
         return;
      }
      jsb.setValue(jsb.getMaximum());
   }

   /**
    * Add new item to the end of list, and move it to bottom
    *
    * @param Object  object (normally String) to add to end of list
   **/
   public void addElement(Object obj) {
      super.addElement(obj);
      try {
         // Queued for the event dispatch thread instead of called here, so the scroll runs after
         // this add has returned.
         SwingUtilities.invokeLater(this);
      }
      catch(Exception e) {
      }
   }
}
