/*
 * Builds a Swing window for editing the server's properties file. createForm lays out the fields,
 * loads the file that LTsupport finds into ht, and fills the fields from it. Each dictionary's
 * path and options live in ht under keys built from the selected language code, and they are
 * swapped in and out of the two fields as the language combo changes. The other settings reach ht
 * only when Save is pressed, and then ht is written back to the same file. Once setStarted has
 * been called, hiding or saving can prompt the user and end the program.
 */
package com.ibm.lt;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

class LTserverProp extends JFrame implements ActionListener,ItemListener {
        JButton save,done;
        JComboBox verbose;
        JTextField limit;
        JTextField registryport;
      	JTextField path;
  		JTextField dicoptions;
  		JTextField sfoptions;
  		JCheckBox checkbox,sfcheck;
  		LTserverPanel sp;
	    /**
	     * Set when the user toggles the socket-factory checkbox, even when a toggle turns it back
	     * off; ConfigExit reads it to decide whether to prompt.
	     */
	    private boolean sfenabled=false;
	    /**
	     * Becomes true only through setStarted; until then hiding the window or saving never
	     * prompts and never exits.
	     */
	    private boolean started=false;
        /**
         * The protocol value that was in ht when the window was last shown; hiding compares it
         * with the current value to detect a change.
         */
        private String prevprotocol=null;

        /**
         * Holds every property read from the file, including keys this form does not edit, so
         * storing ht writes those keys back unchanged.
         */
        public    Properties ht=new Properties();
        JComboBox lang;
        /**
         * Codes in the same order as the items added to lang, so a combo index maps to its code;
         * for example, index 4 gives "enfr".
         */
        String vlang[] = {"enbp","encn","ende","enes","enfr","enit","enjp","enkr","entw",
        		  "bpen","cnen","deen","esen","fren","iten","jpen","kren","twen"};

		/**
		 * Code of the dictionary whose path and options are currently shown in the path and
		 * dicoptions fields.
		 */
		private String prev;

		public String getnls(String s) {
			return LTsupport.getnls(s);
		}

	public void createForm() {
        Container cp = getContentPane();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc=new GridBagConstraints();
        Container value= new JPanel(gbl);
        JLabel value2;
        // value panel with verbose options
    	value2=new JLabel(" ");
    	gbc.gridy=0;
    	gbc.insets=new Insets(0,10,0,0);
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.EAST;
    	gbc.weightx=0.0;
    	gbl.setConstraints(value2,gbc);
    	value.add(value2);

    	value2=new JLabel(getnls("msgopt"));
        verbose=new JComboBox(); 
        verbose.addItem(getnls("nomsg"));
        verbose.addItem(getnls("infomsg"));
        verbose.addItem(getnls("warnmsg"));
        verbose.addItem(getnls("errmsg"));
        verbose.addItem(getnls("logmsg"));
        verbose.addItem(getnls("debugmsg"));
        verbose.addItemListener(this);
    	gbc.gridy=1;
    	gbc.insets=new Insets(0,10,0,10);
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.EAST;
    	gbc.weightx=0.0;
    	gbl.setConstraints(value2,gbc);
    	value.add(value2);
    	gbc.insets=new Insets(0,0,10,10);
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.weightx=1.0;
    	gbl.setConstraints(verbose,gbc);
    	value.add(verbose);

    	value2=new JLabel(getnls("users"));
       limit=new JTextField(4);
       gbc.insets=new Insets(0,10,10,10);
    	gbc.gridy=2;
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.EAST;
    	gbc.weightx=0.0;
    	gbl.setConstraints(value2,gbc);
    	value.add(value2);
    	gbc.insets=new Insets(0,0,10,10);
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.weightx=1.0;
    	gbc.ipadx=50;
    	gbl.setConstraints(limit,gbc);
    	value.add(limit);
        gbc.ipadx=0;

        value2=new JLabel(getnls("registryport"));
        Container value3= new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
        // 1099 is the standard RMI registry port, and it stays in the field unless the file
        // supplies another value.
        registryport=new JTextField("1099",6);
        value3.add(registryport);
        value3.add(new JLabel("      "));
        // The IIOP checkbox beside the port chooses the protocol (IIOP or JRMIP) on save.
        checkbox=new JCheckBox("IIOP",false);
        value3.add(checkbox);
    	gbc.insets=new Insets(0,10,10,10);
    	gbc.gridy=3;
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.EAST;
    	gbc.weightx=0.0;
    	gbl.setConstraints(value2,gbc);
    	value.add(value2);
    	gbc.insets=new Insets(0,0,10,10);
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.ipadx=120;
    	gbc.weightx=1.0;
    	gbl.setConstraints(value3,gbc);
    	value.add(value3);
        gbc.ipadx=0;

      	value2=new JLabel(getnls("trans"));
        lang=new JComboBox();
        lang.addItem(getnls("enbp")); lang.addItem(getnls("encn"));
        lang.addItem(getnls("ende")); lang.addItem(getnls("enes"));
        lang.addItem(getnls("enfr")); lang.addItem(getnls("enit"));
        lang.addItem(getnls("enjp")); lang.addItem(getnls("enkr"));
        lang.addItem(getnls("entw"));
        lang.addItem(getnls("bpen")); lang.addItem(getnls("cnen"));
        lang.addItem(getnls("deen")); lang.addItem(getnls("esen"));
        lang.addItem(getnls("fren")); lang.addItem(getnls("iten"));
        lang.addItem(getnls("jpen")); lang.addItem(getnls("kren"));
        lang.addItem(getnls("twen"));

        lang.addItemListener(this);
        // A combo selects its first added item, so the form starts on index 0, "enbp".
        prev = vlang[lang.getSelectedIndex()];
    	gbc.insets=new Insets(0,10,10,10);
    	gbc.gridy=4;
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.EAST;
    	gbc.weightx=0.0;
    	gbl.setConstraints(value2,gbc);
    	value.add(value2);
    	gbc.insets=new Insets(0,0,10,10);
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.weightx=1.0;
    	gbl.setConstraints(lang,gbc);
    	value.add(lang);

      	value2=new JLabel(getnls("path"));
		path=new JTextField();
    	gbc.insets=new Insets(0,10,10,10);
    	gbc.gridy=5;
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.EAST;
    	gbc.weightx=0.0;
    	gbl.setConstraints(value2,gbc);
    	value.add(value2);
    	gbc.insets=new Insets(0,0,10,10);
    	gbc.fill=GridBagConstraints.HORIZONTAL;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.weightx=1.0;
    	gbl.setConstraints(path,gbc);
    	value.add(path);

      	value2=new JLabel(getnls("options"));
		dicoptions=new JTextField();
    	gbc.insets=new Insets(0,10,10,10);
    	gbc.gridy=6;
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.EAST;
    	gbc.weightx=0.0;
    	gbl.setConstraints(value2,gbc);
    	value.add(value2);
    	gbc.insets=new Insets(0,0,10,10);
    	gbc.fill=GridBagConstraints.HORIZONTAL;
    	gbc.weightx=1.0;
    	gbl.setConstraints(dicoptions,gbc);
    	value.add(dicoptions);

      	Container sfpanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
        sfpanel.add(sfcheck=new JCheckBox("",false));
        sfcheck.addItemListener(this);
        sfpanel.add(new JLabel(getnls("socketfactory")));
		// The default class name stays read-only until the checkbox is checked or the file
		// supplies a factory.
		sfoptions=new JTextField("com.ibm.lt.WTSSocketFactory");
		sfoptions.setEditable(false);
    	gbc.insets=new Insets(0,10,10,10);
    	gbc.gridy=7;
    	gbc.fill=GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.EAST;
    	gbc.weightx=0.0;
    	gbl.setConstraints(sfpanel,gbc);
    	value.add(sfpanel);
    	gbc.insets=new Insets(0,0,10,10);
    	gbc.fill=GridBagConstraints.HORIZONTAL;
    	gbc.weightx=1.0;
    	gbl.setConstraints(sfoptions,gbc);
    	value.add(sfoptions);

        cp.setLayout(new BorderLayout());
        cp.add("North",value);

        Container operations=new JPanel(new BorderLayout());
        value=new JPanel(new FlowLayout(FlowLayout.RIGHT));
        value.add(save=new JButton(getnls("save")));
        value.add(done=new JButton(getnls("cancel")));
        save.addActionListener(this);
        done.addActionListener(this);
        operations.add("North",new JSeparator());
        operations.add("South",value);

        cp.add("South",operations);

        // Read current values...
        try {
        	// A missing or unreadable file is silently ignored, which leaves ht empty so every
        	// field keeps its default.
        	FileInputStream in=new FileInputStream(LTsupport.findWTSproperties());
        	try { ht.load(in); } finally { in.close(); }
        }catch(Exception ex) { }

        String s;
    	if((s=(String)ht.get("IBMwts.verbose"))!= null) {
    		// getValue gives -1 for text that is not a number; only values above 0 that name an
    		// item change the selection, so 0 and bad text both leave the first item.
    		int x=getValue(s);
    		// setSelectedIndex fires itemStateChanged, which copies the new index into
    		// LTsupport.verboseValue.
    		if(x > 0 && x < verbose.getItemCount()) verbose.setSelectedIndex(x);
    	}
    	if((s=(String)ht.get("IBMwts.limit"))!= null) { limit.setText(s); }

    	if((s=(String)ht.get("IBMwts.socketfactory"))!= null) {
			// The listener is detached here so that selecting the box from the file does not set
			// sfenabled; only a user toggle counts.
			sfcheck.removeItemListener(this);
    		sfcheck.setSelected(true);
			sfcheck.addItemListener(this);
			sfoptions.setText(s);
			sfoptions.setEditable(true);
    	}

    	if((s=(String)ht.get("IBMwts.registryport"))!= null) { registryport.setText(s); }
    	s=(String)ht.get("IBMwts.protocol");
        // Any protocol other than exactly "IIOP", including none, leaves the box unchecked, and
        // Save then writes JRMIP.
        checkbox.setSelected(false);
       	if(s != null && s.equals("IIOP")   ){ checkbox.setSelected(true); }

        prime();
	}

	public LTserverProp(String title,LTserverPanel sp) {
		super(title);
		LTsupport.nlsproperties();
        this.setTitle(getnls("propertiesEdit"));
        this.sp=sp;
        createForm();
		setBounds(50,50,500,350);
	}  
    /**
     * Shows the values stored under prev; for "enfr" it reads the keys IBMenfr.path and
     * IBMenfr.options. Each field is cleared first, so a missing key shows blank rather than the
     * previous dictionary's text.
     */
    private void prime() {
  	  String s;
  	  path.setText("");
  	  if((s=(String)ht.get("IBM"+prev+".path")) != null) path.setText(s);
  	  s=(String)ht.get("IBM"+prev+".options");
  	  dicoptions.setText("");
  	  if(s != null) {
  	  			dicoptions.setText(s);
  	  }
    }

    /**
     * Moves the two dictionary fields into ht under the given code. A key is removed when its
     * trimmed text is empty, so blank fields leave no empty entries in the file.
     */
    public void fill(String prev) {
  	  String s; 
  	  s=path.getText().trim();
  	  if(s.length() != 0) ht.put("IBM"+prev+".path",s);
  	  else ht.remove("IBM"+prev+".path");
  	  s=dicoptions.getText().trim();
  	  if(s.length() != 0) ht.put("IBM"+prev+".options",s);
  	  else ht.remove("IBM"+prev+".options");
    }

    /**
     * Swing sends a deselect and a select event for one combo change, and both see the new index.
     * For lang, the second pass stores back what prime just loaded, so it has no further effect.
     */
    public void itemStateChanged(ItemEvent e) {
	  if(e.getSource() == sfcheck) {
		  sfenabled=true;
		  sfoptions.setEditable(sfcheck.isSelected());
	  }
      
	   // verboseValue, not the combo itself, is what Save writes.
	   if( e.getSource() ==verbose    ) LTsupport.verboseValue  = verbose.getSelectedIndex();

       if( e.getSource() ==lang    ) {
       	// The fields must be stored under the old code before prev changes; otherwise the edits
       	// would be filed under the newly chosen dictionary.
       	fill(prev);
       	prev = vlang[lang.getSelectedIndex()];
       	prime();
       }
    }
    /**
     * Returns -1 for null, empty or non-numeric text; for example, "25" gives 25 and "abc" gives
     * -1.
     */
    int getValue(String s) {
    	try{
			return Integer.parseInt(s);
		}catch(Exception ex) {
			return -1;
		}
    }

    public void actionPerformed(ActionEvent e) {
   	  if(e.getSource()==save) {
   	  	try{
   	  		String s;
   	  		int x;    
            fill(prev);  // Stores the fields of the selected dictionary.
   	  		ht.put("IBMwts.verbose", ""+LTsupport.verboseValue  );

            // Empty or non-numeric text, and also the literal "-1", drop the key; "25" is stored
            // as "25".
            x=getValue(limit.getText().trim()); if(x != -1)  ht.put("IBMwts.limit", ""+x);
        	else ht.remove("IBMwts.limit");

            // A factory is saved only while the box is checked and its trimmed text is not blank.
            if(sfcheck.isSelected()) {
	            s=sfoptions.getText().trim();                                                          
   	  			if(s.length() != 0) ht.put("IBMwts.socketfactory", s);
   	  			else ht.remove("IBMwts.socketfactory");
            }else ht.remove("IBMwts.socketfactory");

        s=registryport.getText().trim();
       	if(s.length() != 0) ht.put("IBMwts.registryport", s);
        else ht.remove("IBMwts.registryport");
       
        // The protocol key is always written, so a later load or show always finds one.
        if(checkbox.isSelected())   { ht.put("IBMwts.protocol", "IIOP"); }
        else { ht.put("IBMwts.protocol", "JRMIP"); }

   	  		// Passing false truncates the file, and the whole of ht is written back with the
   	  		// header comment.
   	  		FileOutputStream out=new FileOutputStream(LTsupport.findWTSproperties(),false);
   	  		try { ht.store(out,  "\n#IBM WTS Properties file\n#"); } finally { out.close(); }
      	}catch(Exception ex) {
      		// On any failure the error is reported, and the window still closes through the same
      		// path below.
      		LTsupport.print(3,getnls("E3008"));

            ex.printStackTrace(  );
      	}
      	// setVisible runs first, so a protocol change exits there before ConfigExit can prompt.
      	setVisible(false);
        ConfigExit();
   	  }
   	  if(e.getSource()==done) {
 	    	// Cancel writes nothing to the file, but path and options already moved into ht by
 	    	// language switches stay there for a later Save.
 	    	setVisible(false);
      }
 }
	public void setVisible(boolean bo) { 
		super.setVisible(bo);
		if(bo) prevprotocol=(String)ht.get("IBMwts.protocol");
		else {
			// There is no check when no protocol was recorded at show time or when the server has
			// not been started.
			if(prevprotocol==null) return;
			if(!started) return;
			if(!prevprotocol.equals((String)ht.get("IBMwts.protocol"))) {
				JOptionPane.showMessageDialog(null,getnls("I1008"),
						                                      getnls("dlgTitle"),JOptionPane.INFORMATION_MESSAGE);
				System.exit( 0 );
			} 
		}
	}
	
	public void setStarted() {
		started=true;
	}
	/**
	 * Runs after Save and only once started. It first asks about the socket factory if it was
	 * toggled, then asks once if any value mentions lexicons; a yes to either ends the program.
	 */
	private void ConfigExit() {
		if(!started) return;
	    
	    if(sfenabled) {
			if(JOptionPane.showConfirmDialog(null,getnls("I1009"),
                                      getnls("dlgTitle"),JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
   				System.exit( 0 );
			}
	    }
		// Only property values are scanned, never keys, matching "*lexicons" in any case; the loop
		// stops after the first match whatever the answer.
		Enumeration e=ht.elements();
		while(e.hasMoreElements()) {
			String s=(String)e.nextElement();
			if(s.toLowerCase(  ).indexOf("*lexicons") == -1) continue;
			
			if(JOptionPane.showConfirmDialog(null,getnls("I1007"),
                                      getnls("dlgTitle"),JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
   				System.exit( 0 );
			}
			break;
		} 
	}
}
