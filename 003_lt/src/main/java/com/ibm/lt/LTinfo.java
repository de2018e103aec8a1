/*
 * Fills a Swing list model with monitor status from key releases. keyReleased stores the key code
 * and, for F2 or F5, schedules run on the event thread; run then clears the list or appends
 * LTserver.monitor's status line.
 */
package com.ibm.lt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

class LTinfo extends KeyAdapter implements Runnable
{
  DefaultListModel data;
  /**
   * Read when run executes, so a later key release can replace it first.
   */
  int keycode;

  public LTinfo(DefaultListModel data)
  {
    this.data = data;
  }

  public void run() {
    try {
      if (keycode == 116) {
        data.clear();
      }
      else {
        this.data.addElement(LTserver.monitor.queryMonitor());
      }
    } catch (Exception e) {
      // Any exception from the query, including a null monitor, adds this line instead.
      data.addElement("MONITOR: offline");
    }
  }

  // F3 resets the monitor counters, F2 queries the monitor, F5 clears the list
  public void keyReleased(KeyEvent e)
  {
    keycode = e.getKeyCode();
    if ((e.getKeyCode() == 114) && (LTserver.monitor != null)) {
      LTserver.monitor.reset();
    }
    if ((e.getKeyCode() == 113) || (e.getKeyCode() == 116))
    {
      try
      {
        SwingUtilities.invokeLater(this);
      } catch (Exception e2) {
      }
    }
  }
}
