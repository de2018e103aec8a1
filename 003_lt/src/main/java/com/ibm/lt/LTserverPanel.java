/*
 * Swing window that starts and stops the translation server and shows its log. Ticking the start
 * checkbox launches a background thread that finds the properties file, starts the registry and
 * calls LTserver.StartServer, then idles until it is interrupted. Unticking the box, confirming
 * the close dialog or an INT signal calls stop, which shuts the server down and interrupts that
 * thread. System.out is redirected into the list, so server messages appear in the window. The
 * item listener is removed while the checkbox is changed from code and added back afterwards, so
 * those changes do not trigger start or stop again.
 */
package com.ibm.lt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintStream;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
* This is the control panel for the WebSphere Translation Server.
*
* It locates the wts.properties file, starts the registry and
* then calls on the LTserver to handle the rebind tasks.				
*
* It also handles the "Server Start"/"Server Stop" box.	 
*
*/
public class LTserverPanel extends JFrame implements Runnable, ItemListener, ActionListener {
   final static String TITLE = "WebSphere Translation Server 5.00.00";
   static Registry registry = null;
   JList	jlist;
   JLabel status;
   /**
    * List model fed by the redirected System.out; it is also given the list's vertical scroll bar.
    */
   AutoDefaultListModel data = new AutoDefaultListModel();
   String args[];
   ImageIcon	bulbOn;
   ImageIcon	bulbOff;
   ImageIcon	propGif;
   ImageIcon	websphere;
   JCheckBox checkbox;
   JCheckBox setprop;
   /**
    * Thread running run(); stop interrupts it to end rrun and then clears it.
    */
   Thread	process	= null;
   LTserverProp serverPropPanel = new LTserverProp("Properties",this);

	public static String getnls(String key) { return LTsupport.getnls(key); }


   public LTserverPanel(String args[], String s) {
	super(s);
	this.args = args;

	// An INT signal asks for the same confirmation as closing the window; if the JVM cannot
	// install the handler, the error is ignored.
	try {
/*	   Signal handling may be unavailable on some JVMs	*/
	   Signal.handle(new Signal("INT"),new SignalHandler(){
	   	public void handle(Signal sig) {
				// showConfirmDialog returns 0 for the Yes button, which stops the server and
				// exits.
				if( JOptionPane.showConfirmDialog(null,getnls("dlgExit"),
				getnls("dlgTitle"),JOptionPane.YES_NO_OPTION) == 0 ) {
		   			stop(); System.exit(0);
				}
	   	}
	   });
	} catch(Throwable e ) {}

	// With DO_NOTHING the window closes only through the confirmation dialog in the listener
	// below.
	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
				if( JOptionPane.showConfirmDialog(null,getnls("dlgExit"),
				getnls("dlgTitle"),JOptionPane.YES_NO_OPTION) == 0 ) {
		   			stop(); System.exit(0);
				}
		}
	});

	setSize(500,250);		// good default size

	JPanel pPanel = (JPanel)new JPanel();
	pPanel.setName("JFrameContentPane");
	pPanel.setLayout(new BorderLayout());


	jlist = new JList(data);
	jlist.addKeyListener(new LTinfo(data));

 	JScrollPane jsp = new JScrollPane(jlist);	// manages scrolling
 	data.jsb = jsp.getVerticalScrollBar();

	pPanel.add("Center",jsp);


	// A missing image makes getResource return null and the ImageIcon constructor throw, so the
	// program prints a message and exits.
	try {
		Class cl = Class.forName("com.ibm.lt.LTserverPanel");
		bulbOff = new ImageIcon(cl.getResource("lightoff.gif"));
		bulbOn = new ImageIcon(cl.getResource("lighton.gif"));
		propGif = new ImageIcon(cl.getResource("props.gif"));
		websphere = new ImageIcon(cl.getResource("32x32.gif"));
	} catch(Exception e ) {
		System.out.println("Not all GIF images were found, installation error");
		System.out.println(e.getMessage());
		System.exit(0);
	}

	setIconImage(websphere.getImage());
	serverPropPanel.setIconImage(websphere.getImage());
	checkbox = new JCheckBox(getnls("serverStart"),false);
	
	checkbox.setToolTipText(getnls("hoverServer"));
	checkbox.setIcon(bulbOff);
	// The selected icon also shows the bulb off; run switches it to on only after a successful
	// start.
	checkbox.setSelectedIcon(bulbOff);

	checkbox.addItemListener(this);

	JPanel psrv = new JPanel(new BorderLayout());
	JPanel pnorth = new JPanel(new FlowLayout());
	pnorth.add(checkbox);

	setprop =	new JCheckBox(getnls("propertiesEdit"),false );
	setprop.setIcon(propGif);
	setprop.setToolTipText(getnls("hoverProp"));
	setprop.addActionListener(this);

	pnorth.add("East",setprop );
	psrv.add("West",pnorth);
	pPanel.add("North",psrv);

	status = new JLabel(getnls("statusNot"));
	status.setBorder(new BevelBorder(BevelBorder.LOWERED));

	pPanel.add("South",status);
	

	setContentPane(pPanel);

/*
 *	Now do the stream steal (Note: this panel really is not
 *	big enough for this component
 */
	
	System.setOut(new PrintStream(new MyPrintStream(data,jlist)));
		
    }


    /**
     * Stops the server, interrupts the run thread so rrun returns, and resets the checkbox to its
     * start state with the listener removed, so itemStateChanged does not fire.
     */
    public void stop() {

	LTserver.StopServer();

	if( process != null ) {
	   process.interrupt();
	}

	process = null;

	checkbox.removeItemListener(this);
	checkbox.setSelectedIcon(bulbOff);
	checkbox.setText(getnls("serverStart"));
	checkbox.addItemListener(this);
    }

    /**
     * Called with the item listener already removed; run adds it back on each of its exit paths.
     */
    public void start() {
	serverPropPanel.setStarted();
	process = new Thread(this);
	process.start();
    }

    /**
     * Only setprop registers this action listener, so any action opens the properties window.
     */
    public void actionPerformed(ActionEvent event) {

	serverPropPanel.setVisible(true);
	return;
     }


    public void itemStateChanged(ItemEvent event) {
	if( event.getSource() == setprop ) {
	}

	// Unchecking stops the server; checking removes the listener first so the checkbox updates in
	// run do not re-enter this method.
	if( event.getSource() == checkbox ) {
		if( !checkbox.isSelected() ) { stop(); }
		else {
			checkbox.removeItemListener(this);
		  	start();
		}
	}
    }

   /**
    * Sleeps in 2-second steps until stop interrupts the thread, which is the only way out of the
    * loop.
    */
   private void rrun() {

	while( true ) {
   	      try {
		Thread.sleep(2000);
	      }
	      catch (InterruptedException e) {
		return;
	     }
	      catch (Exception e ) {
		        	System.err.println("WTS com.ibm.lt.LTserverPanel exception:");
		        	System.err.println("Document Stack Trace:");
		        	e.printStackTrace();
						continue;
	     }

	}

   }

    /**
     * Same port rule as in LTserver: a missing or non-numeric IBMwts.registryport gives 1099; here
     * the factory class is read from the RMISocketFactory key.
     */
    private static boolean startRMIregistry() {
    String	portName;
    int 	portNumber ;
    Hashtable	env;

	env = LTsupport.getwts();
	
	portName = (String)env.get("IBMwts.registryport");
	
	if( portName == null ) { portNumber = 1099; }
	else {
		try { portNumber = Integer.parseInt(portName); } catch(Exception e) {portNumber = 1099;}
	}

	// A registry already held means there is nothing more to create.
	if ( registry != null ) { return true; }

        try
        {
 
		String factoryName = (String)env.get("RMISocketFactory");
		if( factoryName == null ) {
		   registry = LocateRegistry.createRegistry(portNumber);
		}
		else {
		 try {
		    RMISocketFactory rmisf = (RMISocketFactory)Class.forName(factoryName).newInstance();
	           Registry rr = LocateRegistry.createRegistry(portNumber,rmisf,rmisf);
		 }
		 catch(Throwable e) {
		    LTsupport.print(3,LTsupport.getnls("E3009")); 
		    LTsupport.printStackTrace(3,e);
	           return false;
		 }
		}

		
        }
	catch(Exception e)
	{
		e.printStackTrace();
		LTsupport.print(3,LTsupport.getnls("E3004")); 
		LTsupport.printStackTrace(3,e);
           return false;
	}

    return true;
    }


    /**
     * Runs on the thread created by start: finds the properties file, starts the registry, then
     * the server; on success it switches the checkbox to its stop state and blocks in rrun until
     * stop interrupts it.
     */
    public void run() {
   	String wtsprops[] =  {"wts.properties"};
	
	// Replaces the initial value with the path that findWTSproperties locates.
	wtsprops[0] = LTsupport.findWTSproperties();

	status.setText(getnls("statusStarting"));
	LTsupport.print(1, getnls("I1003"));

	// If the registry fails to start, the server is not started and control falls through to the
	// reset below.
	if(LTserver.startregistry()) {
		checkbox.setText("");
		if( LTserver.StartServer(wtsprops) ) {
			status.setText(getnls("statusStarted"));
			checkbox.setSelectedIcon(bulbOn);
		   	// Selected while the listener is still removed, so it does not call start again.
		   	checkbox.setSelected(true);
			checkbox.setText(getnls("serverStop"));
	   		checkbox.addItemListener(this);
	   		rrun();
	   		status.setText(getnls("statusStop"));
   			LTsupport.print(1, getnls("I1004"));
   			return ;
		}
		checkbox.addItemListener(this);
		checkbox.setSelected(false);
   		LTsupport.print(3, getnls("E3003"));

	}

   	status.setText(getnls("statusStop"));

	checkbox.setSelected(false);
	checkbox.removeItemListener(this);
	checkbox.addItemListener(this);
   	LTsupport.print(1, getnls("I1004"));
    }

    /**
     * A first argument of exactly start ticks the checkbox, which fires itemStateChanged and
     * starts the server as if the user had clicked it.
     */
    public static void main(String args[]) {
 	LTserverPanel ss = new LTserverPanel(args,TITLE);
	ss.setVisible(true);
	if( args.length > 0 ) {
	   if( args[0].equals("start") ) { ss.checkbox.setSelected(true); }
 	}
    }

}
