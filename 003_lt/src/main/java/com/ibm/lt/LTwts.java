/*
 * Shows a small window that logs each launch of a server JVM and keeps relaunching it. main builds
 * the frame, loads NLS properties and shows it, then loops forever: it adds a timestamped command
 * line to the list model, starts "java -ss1M com.ibm.lt.LTserverPanel start" as a child process,
 * blocks until that process exits, closes its three streams and starts it again. Closing the
 * window asks for confirmation and ends the whole JVM only on Yes.
 */
package com.ibm.lt;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class LTwts
extends JFrame
{
 DefaultListModel data=new DefaultListModel();
 ImageIcon websphere;
 static final String TITLE="WTS monitor 5.00.00";
 JList jlist;
 /**
  * Holds the most recently started child process; each pass of the loop in main replaces it.
  */
 static Process process=null;
public String getnls(String key)
{
  return LTsupport.getnls(key);
}

public LTwts(String title)
{
 super(title);
 // The frame does not close by itself, so the windowClosing listener decides; answering No leaves
 // the window and the relaunch loop running.
 setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
 addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent evt)
                   { if (JOptionPane.showConfirmDialog(null,
                                                       getnls("dlgExit"),
                                                       getnls("dlgTitle"),
                                                       JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                       System.exit(0);
                   }
 });
 setSize(500,250);
 JPanel contentPane=new JPanel();
 contentPane.setName("JFrameContentPane");
 contentPane.setLayout(new BorderLayout());
 jlist = new JList(data);
 contentPane.add("Center", new JScrollPane(jlist));
 try
 {
   // The icon is looked up relative to the LTserverPanel class; if that class or the image can't
   // be loaded, the exception lands in the catch and the program exits.
   Class c=Class.forName("com.ibm.lt.LTserverPanel");
   websphere=new ImageIcon(c.getResource("32x32.gif"));
 }
 catch (Exception e)
 {
   System.out.println("Not all GIF images were found, installation error");
   System.out.println(e.getMessage());
   System.exit(0);
 }
 setIconImage(websphere.getImage());
 setContentPane(contentPane);
}

public static void main(String args[])
{
 LTwts A=new LTwts(TITLE);
 SimpleDateFormat sdf=new SimpleDateFormat();
 // Loaded before the window is shown, so the close dialog's getnls calls find their keys.
 LTsupport.nlsproperties();
 A.setVisible(true);
 // keep restarting the server whenever its process ends
 for (;;)
 {
   try {
   A.data.addElement("[" + sdf.format(new Date()) + "] java -ss1M com.ibm.lt.LTserverPanel start");
        process=Runtime.getRuntime().exec("java -ss1M com.ibm.lt.LTserverPanel start");
        // Blocks this thread until the child exits; the frame stays responsive because Swing
        // paints on its own event thread.
        process.waitFor();
        // Closing the pipes after each exit keeps restarts from piling up open stream handles; any
        // exception is printed and the loop starts the command again.
        process.getInputStream().close();
        process.getOutputStream().close();
        process.getErrorStream().close();
   } catch (Exception e) {e.printStackTrace(); }
 }
}
}
