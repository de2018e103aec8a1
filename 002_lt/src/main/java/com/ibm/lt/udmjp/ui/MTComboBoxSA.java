package com.ibm.lt.udmjp.ui;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;

final class MTComboBoxSA extends MTMetalComboBox {

   MTComboBoxSA(Object items[])
   {
     super(items);
   }

   MTComboBoxSA(Vector items)
   {
     super(items);
   }

   /**
    * Fires selectedItemChanged only when the model's selection differs from selectedItemReminder.
    * If both are null, no event fires.
    */
   public void contentsChanged(ListDataEvent e)
   {
     ComboBoxModel aModel = getModel();
     Object newLSelectedItem = aModel.getSelectedItem();
     if ((selectedItemReminder == null) && (newLSelectedItem == null))
     {
        // even if there is a change in the list, nothing is selected in cnb box; no need to fire event.
     }
     else if (
               ((selectedItemReminder == null) && (newLSelectedItem != null)) ||
               (!selectedItemReminder.equals(newLSelectedItem))
            )
     {
         selectedItemChanged();
     }

     if (!isEditable()) {
         // check whether the currently selected item is inside the new list
         if (newLSelectedItem == null) {
             return;
         }
         boolean shouldResetSelectedItem = true;

         Object selectedItem = aModel.getSelectedItem();

         for (int i=0; i < aModel.getSize(); i++) {
             Object element = aModel.getElementAt(i);
             if (element.equals(selectedItem)) {
                 shouldResetSelectedItem = false;
                 break;
             }
         }
     }
   }
}
