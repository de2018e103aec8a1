/*
 * Lays out a container's children as a form: headings set a column count, items flow across those
 * columns with their labels above, rows start lower down, and button areas sit right-aligned
 * below. Each add call records an MTnode and appends the component, then its MTlabel, to the
 * container, so calculate can walk children and nodes side by side; the child order must match the
 * node order. layoutContainer sets the usable width and runs MTresizing, which lays out once,
 * shares the leftover height among MTResizablePanel children, then lays out again. Size queries
 * rerun calculate with the last width and growrows.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
* A layout manager that places labelled items, rows, headings and button areas.
*/

@SuppressWarnings({"serial"})
public class MTLayout implements LayoutManager, Serializable
{
	private static final String VERSION = "MTLayout version 1.0.0 (RSS)";
	private static final String CONTAINER_NAME = null;
	private static final String EMPTY_STRING = "";
	// Usable width until the first layoutContainer call, and the column pitch add uses to give a
	// component its starting width.
	private static final int STANDARD_COL = 67;
	// Node kinds stored in MTnode.attr; calculate uses them to know how many container children a
	// node owns: one for a heading, two (component, then label) for items and rows, one per button
	// for a button area.
	private static final int ITEM   = 0;
	private static final int HEADING= 1;
	private static final int ROW    = 2;
	private static final int BUTTONAREA = 5;

	// Spans (rows or columns) for addItem/addRow/addHeading: one cell, a label cell, an item,
	// all columns of a line, and the full width.
	public static final int GRIDW_0 = 1;
	public static final int GRIDW_LABEL = 1;
	public static final int GRIDW_ITEM = 2;
	public static final int GRIDW_ALL = 3;
	public static final int GRIDW_FULL = 6;

	private static final int CHUNK = 10;
	private static final char CR = '\n';
	private static final int  FONT_SIZE_ADJUSTMENT = MTPreferences.fontSizeAdjustment;
	private static final boolean WRAP_FOCUS = false;
	private static final Color COLOR_HEADING_ENABLED = new Color(99, 101, 156);
	// Read from the look-and-feel defaults once, when the class loads; MTlabel paints with it
	// while its tied component is disabled.
	private static final Color COLOR_HEADING_DISABLED = (Color)UIManager.get("ComboBox.disabledForeground");
	private static final EmptyBorder BORDER_EMPTY = new EmptyBorder(1,1,1,1);

	// layoutContainer sets this to the parent width minus leftmargin and two colinsets.
	private int containerwidth  = STANDARD_COL;
	// Number of filled slots in nodes; total is the array's capacity.
	private int current = 0;
	private int colinset = 6;
	private int ctrlinset = 4;
	// Vertical gap used below heading text and between consecutive button areas.
	private int rulespace = 11;
	private int rowmargin = 3;
	private int topmargin = 5;
	private int bottommargin = 8;
	private int leftmargin = 6;
	private int rightmargin = 12;
	// slotHeight is kept equal to labelHeight + controlHeight by setSlotHeight whenever either
	// changes.
	private int labelHeight = 0;
	private int controlHeight = 0;
	private int slotHeight = 0;

	private Container container  = null;
	private Font headingFont = null;
	private Font labelFont = null;
	private Font subgroupFont = null;
	private Font contentFont = null;

	// Last JComponent passed to setNextFocus; the next placement is linked from it.
	private JComponent nextFocus  = null;
	private JComponent firstFocus  = null;

	private int total = CHUNK;

	private MTnode[] nodes = new MTnode[total];

	private boolean dirty = true;
	// Preferred size results, overwritten by calculate, calcsize and MTresizing.
	private int preferx = 0;
	private int prefery = 0;
	// Extra height given to each MTResizablePanel, computed by MTresizing; zero until then.
	private int growrows = 0;
	private static final int PREFERY_GROWTH_CONST = 0;

	// Record for one add call: kind, rows spanned (r), columns spanned (c), starting width (w),
	// the added object (a Component, or the JButton array of a button area) and its label.
	private class MTnode
	{
		private int attr;
		private int r,c,w;
		private Object comp;
		private MTlabel label;

		public MTnode(Object _comp,String _label,int _attr,int row,int col)
		{
			attr = _attr;
			// The label keeps the component so it can paint in the disabled colour; a button area
			// has no single component, so its label gets null.
			label = new MTlabel(MTLayout.this,(_label!=null)?_label:EMPTY_STRING,(_comp instanceof Component)?(Component)_comp:null);
			label.setForeground(COLOR_HEADING_ENABLED);
			label.setFont(labelFont);
			// Without label text the label object still exists but stays hidden.
			label.setVisible( (_label!=null) ? true:false );
			comp = _comp;
			r=row;
			c=col;
			w=0;
			// w starts as the width add set on the component: (occupyCols - 1) * (STANDARD_COL +
			// colinset) - 1, floored at 0.
			if (comp instanceof Component)
				w = ((Component)comp).getSize().width;
		}


		public final Object getObject()
		{
			return comp;
		}

		public final void setObject(Object _comp)
		{
			 comp = _comp;
		}

		public final MTlabel getLabel()
		{
			return label;
		}

		/**
		 * A null text empties the label and hides it; any other text, even empty, shows it.
		 */
		public final void setLabel(String _label)
		{
			label.label = (_label!=null)?_label:EMPTY_STRING;
			label.setVisible(_label!=null);
		}

		public final void setLabel(MTlabel _label)
		{
			label = _label;
		}
	}


	// JLabel for a heading that also remembers how many columns the following items use, and
	// paints a double rule under its text.
	private static class MTheading extends JLabel
	{
		private int colmax;

		final MTLayout layout;
		public MTheading(MTLayout layout, String label, int col)
		{
			super(label);
			this.layout = layout;
			colmax = col;
		}

		public void paint(Graphics gc)
		{
			super.paint(gc);

			String s = getText();
			if (s==null)
				return;

			FontMetrics fm = getFontMetrics(getFont());

			int y;
			// double rule below the heading text
			y = 1*(fm.getHeight())+1;
			int w = getSize().width;
			gc.drawLine(0,y,w,y);
			y++;
			gc.drawLine(0,y,w,y);
		}
	}


	// Label that passes an empty string to JLabel and paints its own label field instead, in the
	// heading colour or, when its component is disabled, the disabled combo box colour.
	private static class MTlabel extends JLabel
	{
		private String label;
		private boolean subhead = false;
		private Component comp = null;

		final MTLayout layout;

		public MTlabel
			(MTLayout layout, String _label) {this(layout, _label, false, null); };

		public MTlabel
			(MTLayout layout, String _label, boolean subheading) {this(layout, _label, subheading, null);};

		public MTlabel(MTLayout layout, String _label, Component _comp)
		{
			this(layout, _label, false,_comp);
		}

		public MTlabel(MTLayout layout, String _label, boolean subheading, Component _comp)
		{
			super(EMPTY_STRING);
			this.layout = layout;
			label = _label;
			subhead = subheading;
			comp = _comp;
		}

		public Color getHeadingColor()
		{
			return ( comp == null || comp.isEnabled() ) ? COLOR_HEADING_ENABLED : COLOR_HEADING_DISABLED;
		}


		/**
		 * Draws one line at baseline h, or splits at the first line break, drawing the first part
		 * one line height higher and the rest at h; subheadings also get a double rule. Metrics
		 * always come from labelFont, even when subgroupFont is drawn.
		 */
		public void paint(Graphics gc)
		{
			String s = label;

			int linemax = 1;

			gc.setColor(getHeadingColor());

			if(subhead)
				gc.setFont(layout.subgroupFont);
			else
				gc.setFont(layout.labelFont);

			FontMetrics  fm = getFontMetrics(layout.labelFont);
			int y,w,h,s_index;

			// Baseline is the font height minus its max descent, e.g. height 15 and max descent 3
			// give a baseline at 12.
			h = 1*(fm.getHeight())-fm.getMaxDescent();
			w = getSize().width;
			s_index = s.indexOf(CR,0);

			if (s_index == -1)
			{
				gc.drawString(s,0,h);
				if (!subhead)
					return;
				y = 1*(fm.getHeight())+1;
				gc.drawLine(0,y,w,y);
				y++;
				gc.drawLine(0,y,w,y);
			}
			else
			{
				// Only text before the first break goes here; any later breaks stay inside the
				// second string.
				gc.drawString(s.substring(0,s_index),
								0,
								h - fm.getHeight() + fm.getDescent()-1 );
				gc.drawString(s.substring(s_index+1),0,h);
				if (!subhead)
					return;
				y = 1*(fm.getHeight())+1;
				gc.drawLine(0,y,w,y);
				y++;
				gc.drawLine(0,y,w,y);
			}
		}


		public final String getLabelText()
		{
			return label;
		}
	}



	public MTLayout(final Container _container)
	{
		this(_container, 6);
	}

	// Default fonts are Dialog plain, 14 for headings and 12 for the rest, each shifted by
	// MTPreferences.fontSizeAdjustment.
	public MTLayout(final Container _container, final int _leftmargin)
	{
		this(
			_container, _leftmargin,
				new Font("Dialog",Font.PLAIN, 14 + FONT_SIZE_ADJUSTMENT),
				new Font("Dialog",Font.PLAIN, 12 + FONT_SIZE_ADJUSTMENT),
				new Font("Dialog",Font.PLAIN, 12 + FONT_SIZE_ADJUSTMENT),
				new Font("Dialog",Font.PLAIN, 12 + FONT_SIZE_ADJUSTMENT));
	}


	// Installs itself as the container's layout, so the container must be non-null; heights are
	// measured from labelFont and contentFont.
	public MTLayout(
		final Container _container, final int _leftmargin,
        final Font _headingFont,
        final Font _subgroupFont,
        final Font _contentFont,
        final Font _labelFont)
	{
	container = _container;
	leftmargin = _leftmargin;
	headingFont = _headingFont;
	labelFont = _labelFont;
	subgroupFont = _subgroupFont;
	contentFont = _contentFont;
	container.setLayout(this);

	// Label height is the label font's line height; setControlHeight then derives controlHeight
	// and slotHeight.
	setLabelHeight(new JLabel().getFontMetrics(labelFont).getHeight());
	setControlHeight();
	}


	// Margin and inset setters only store values; they take effect the next time calculate runs.
	public final void setTopMargin(int newMargin)
	{
		topmargin = newMargin;
	}

	public final void setLeftMargin(int newMargin)
	{
		leftmargin = newMargin;
	}

	public final void setBottomMargin(int newMargin)
	{
		bottommargin = newMargin;
	}

	public final void setRightMargin(int newMargin)
	{
		rightmargin = newMargin;
	}

	public final void setMargins(int top,int left,int bottom,int right)
	{
		topmargin = top;
		leftmargin = left;
		bottommargin = bottom;
		rightmargin = right;
	}


	// Changing the inset changes controlHeight and therefore slotHeight.
	public final void setCtrlInset(int inset)
	{
		ctrlinset = inset;
		setControlHeight();
	}

	public final void setColInset(int inset)
	{
		colinset = inset;
	}


	public final void setRowMargin(int margin)
	{
		rowmargin=margin;
	}


	// Overrides the measured label font height and recomputes slotHeight.
	public final void setLabelHeight(int height)
	{
		labelHeight=height;
		setSlotHeight();
	}


	// A control is as tall as the content font's max ascent plus max descent plus ctrlinset, e.g.
	// 13 + 3 + 4 = 20 pixels with the default inset.
	private final void setControlHeight()
	{
		FontMetrics fm = new JLabel().getFontMetrics(contentFont);
		controlHeight = fm.getMaxAscent()+fm.getMaxDescent()+ctrlinset;
		setSlotHeight();
	}


	private final void setSlotHeight()
	{
		slotHeight = labelHeight + controlHeight;
	}


	public final int getTopMargin()
	{
		return topmargin;
	}

	public final int getLeftMargin()
	{
		return leftmargin;
	}

	public final int getBottomMargin()
	{
		return bottommargin;
	}

	public final int getRightMargin()
	{
		return rightmargin;
	}	

	public final int getCtrlInset()
	{
		return ctrlinset;
	}


	public final int getColInset()
	{
		return colinset;
	}


	public final int getRowMargin()
	{
		return rowmargin;
	}

	public final int getLabelHeight()
	{
		return labelHeight ;
	}


	private void add(int type,Component comp, String _label)
	{
		add(type,comp,_label,1,1);
	}


	// Clamps spans to at least 1, records the node, then appends the component followed by its
	// label, so each item or row owns two adjacent children. The bounds width briefly holds the
	// starting width: with colinset 6, three columns give 2 * (67 + 6) - 1 = 145, one column gives
	// 0.
	private void add(int type,Component comp, String _label, int occupyRows, int occupyCols)
	{
		if (occupyCols <=0)
		occupyCols = 1;

		if (occupyRows <=0)
		occupyRows = 1;

		int temp = (occupyCols - 1) * (STANDARD_COL + colinset) - 1;
		if (temp<0)  temp = 0;
		comp.setBounds(0,0,temp,occupyRows);

		addcomp(type,comp,_label,occupyRows,occupyCols);
		container.add(CONTAINER_NAME, comp);
		// nodes[current-1] is the node addcomp has just stored.
		container.add(CONTAINER_NAME,((MTnode)nodes[current-1]).getLabel());
	}


    // Items stay on the current line, placed one gap to the right of the previous item or row.
    public void addItem(Component comp, String _label)
    {
    	add(ITEM,comp,_label);
    }

    public void addItem(Component comp)
    {
    	add(ITEM,comp,null);
    }


    public void addItem(Component comp, String _label, int occupyRows, int occupyCols)
    {
    	add(ITEM,comp,_label,occupyRows,occupyCols);
    }

    // A row normally starts below the lowest line placed so far, at leftmargin + colinset.
    public void addRow(Component comp,String _label)
    {
    	add(ROW,comp,_label);
    }

    public void addRow(Component comp)
    {
    	add(ROW,comp,null);
    }


    public void addRow(Component comp, String _label, int occupyRows, int occupyCols)
    {
    	add(ROW,comp,_label,occupyRows,occupyCols);
    }


    // cols sets how many columns the items and rows after this heading are divided into; the
    // heading owns one child and no label.
    public void addHeading(String _label, int cols)
    {
		MTheading h = new MTheading(this,_label, cols);
		addcomp(HEADING,h,null,0,0);
		container.add(CONTAINER_NAME, h);
    }


    // Null or empty arrays are ignored; the buttons become consecutive children under a single
    // node.
    public void addButtonArea(JButton[] buttons)
    {
    	if (buttons == null || buttons.length == 0)
    		return;
    	addcomp(BUTTONAREA,buttons,null,0,0);
    	for (int l=0;l<buttons.length;l++)
    		container.add(CONTAINER_NAME,buttons[l]);
    }


   // Returns the node's stored width unchanged; the other arguments do not affect the result.
   private int labelConsideration(Component comp, MTnode node, String _label, int col)
   {
    return node.w;
	}


	private synchronized void addcomp(int type,Object object, String _label, int row, int col)
	{
		Component comp=null;
		// A button area arrives as a Component array; each button gets the content font.
		if (object instanceof Component[])
		{
			Component[] list = (Component[])object;
			for(int l=0;l<list.length;l++)
				list[l].setFont(contentFont);
		}
		if (object instanceof Component)
		{
			comp=(Component)object;
			// Only a JComponent that is not an AbstractButton gets the empty border.
			if ((comp instanceof JComponent) && !(comp instanceof AbstractButton))
				((JComponent)comp).setBorder(BORDER_EMPTY);
			comp.setFont(contentFont);
			// Check boxes and radio buttons then switch to the label font and heading colour.
			if (isToggleButton(comp))
			{
				comp.setForeground(COLOR_HEADING_ENABLED);
				comp.setFont(labelFont);
			}

		}
		// Only addHeading passes HEADING, always with an MTheading, so comp is non-null here.
		if (type==HEADING)
		{
			comp.setFont(headingFont);
			comp.setForeground(COLOR_HEADING_ENABLED);
		}
		MTnode node = new MTnode(object, _label, type, row, col);
		nodes[current++] = node;
		
		// grow the node table by CHUNK once it is full
		if (current==total)
		{
			// Growing as soon as the last slot fills leaves a free slot for the next add.
			MTnode[] expandnode = new MTnode[total+CHUNK];
			for(int i=0;i<total;i++)
						System.arraycopy(nodes,0,expandnode,0,total);
			nodes = expandnode;
			total+=CHUNK;
		}

		if (comp != null)
		{
			int w = labelConsideration(comp,node,_label,col);
			node.w=w;
		}
	}


    // Only marks the layout dirty; nodes are created by this class's own add methods.
    public void addLayoutComponent(String name, Component comp)
    {
    		dirty=true;
    } 
     
    // Only hides the component; the node table is left as it is.
    public void removeLayoutComponent(Component comp)
    {
			comp.setVisible(false);
    } 

    
    // Points the first node holding oldComp at newComp and relabels it (null hides the label).
    // Nothing happens if oldComp is null or not found; a null newComp only hides oldComp.
    public void replaceLayoutComponent(Component oldComp, Component newComp, String _label)
    {
		if (oldComp == null)
			return;
		if (newComp == null)
		{
			removeLayoutComponent(oldComp);
			return;
		}	

		int i=0;

		for(;i<nodes.length;i++)
		{
			if ((nodes[i] != null) && oldComp.equals((nodes[i]).getObject()))
			{
					nodes[i].setObject(newComp);
					nodes[i].setLabel(_label);
					// The new component takes the old component's child index.
					int containerIndex = container.getComponentZOrder(oldComp);
					container.remove(oldComp);
					container.add(newComp,containerIndex);			
					newComp.setVisible(true);
					container.validate();
					break;
			}
		}
	}


	// Changes the label text of the first node holding comp; null hides the label.
	public void replaceLayoutComponentLabel(Component comp, String _label)
	{
		if (comp == null)
			return;
		for (int i=0;i<nodes.length;i++)
		{
			if ((nodes[i] != null) && comp.equals((nodes[i]).getObject()))
			{
				nodes[i].setLabel(_label);
				container.repaint();
				break;
			}
		}
	}	



	// Size queries ignore the argument and measure the constructor's container with the width and
	// growrows of the last layoutContainer call; minimum equals preferred.
	public Dimension preferredLayoutSize(Container parent)
	{
		calcsize(container);
		return new Dimension(preferx,prefery);
	}


    public Dimension preferredLayoutSize()
    {
		calcsize(container);
		return new Dimension(preferx,prefery);
    }


	public Dimension minimumLayoutSize(Container parent)
	{
		calcsize(container);
		return new Dimension(preferx,prefery);
	}

	public Dimension minimumLayoutSize()
	{
		calcsize(container);
		return new Dimension(preferx,prefery);
	}


	// AWT Checkbox counts too, alongside Swing check boxes and radio buttons.
	private static boolean isToggleButton(Component comp)
	{
		return (comp instanceof JCheckBox || comp instanceof Checkbox || comp instanceof JRadioButton);
	}

	// Each call links the previous JComponent to this one, then sets this one's successor to
	// firstFocus, which this class only ever sets to null. Non-Swing components are skipped.
	private void setNextFocus(Component comp)
	{
		// chains each component's next focus to the component placed after it
		if (!(comp instanceof JComponent))
			return;
			
		JComponent jcomp = (JComponent)comp;
		if (nextFocus != null)
			nextFocus.setNextFocusableComponent(comp);
		else
		{
			// first call only
			firstFocus = null;
		}
		nextFocus = jcomp;
		nextFocus.setNextFocusableComponent(firstFocus);
	}

	// Buttons are widened to their text width plus left and right insets, e.g. text 40 with insets
	// 14 and 14 gives 68 even if w is 50.
	private void setBounds(Component comp,int x,int y,int w,int h)
	{
		int minw= 0;
		if (comp instanceof JButton)
		{
			Insets insets = ((JComponent)comp).getInsets();
			int inv = insets.left + insets.right;
			FontMetrics fm = comp.getFontMetrics(comp.getFont());
			minw = inv + fm.stringWidth((((JButton)comp).getText()));
		}

		if (minw>w)
			w = minw;
		// combo boxes get a few extra pixels of height
		if (comp instanceof JComboBox)
		    comp.setBounds(x,y,w,h+5);
		else
		    comp.setBounds(x,y,w,h);
	}

	// calculate leaves prefery at maxh + bottommargin; the loop then raises it to a child's bottom
	// edge plus bottommargin whenever that edge passes the current value, and takes the largest
	// right edge as preferx.
	private void calcsize(Container parent)
	{
		int ncomponents = parent.getComponentCount();
		int y=0,x=0;
		prefery=0;
		preferx=0;

		calculate(parent);		// set bounds and absolute positions to components

		for (int k=0;k<ncomponents;k++)
		{
		Component comp=parent.getComponent(k);
		
		        Rectangle r = comp.getBounds();

			y=r.y+r.height;
			
			if (y>prefery)
					prefery=y+bottommargin;
			x=r.x+r.width;
			if (x>preferx)
					preferx=x;
		}

		prefery += PREFERY_GROWTH_CONST;
	}



	// Zeroes growrows so the first pass measures the unstretched layout, counts the vertical slots
	// MTResizablePanel children take, splits the parent's leftover height among them, and lays out
	// again.
	private void MTresizing(Container parent)
	{
		int ncomponents = parent.getComponentCount();
		Component comp;
		int attr;
		int y=0,x=0;
		prefery=0;
		preferx=0;
		int count=0;
		boolean first=true;
		growrows=0;

		calculate(parent);

		int i=0;
		// Walks children and nodes in step: a heading takes one child, an item or row two (only
		// the component is measured), and the first button area ends the scan after reserving a
		// control and a label height.
		for (int k=0;k<ncomponents;i++)
		{
			attr = nodes[i].attr;
			comp=parent.getComponent(k++);
			switch(attr)
			{
				case HEADING:
					first=true;
					break;
				case BUTTONAREA:
					break;
				default:
					k++;
					break;
			}

			if (attr==BUTTONAREA)
			{
				prefery += controlHeight + labelHeight;
				break;
			}
	
		    Rectangle r = comp.getBounds();

			y=r.y+r.height;
			if (attr==HEADING)
			    y += rulespace;

			if (y>prefery)
					prefery=y;

			x=r.x+r.width;

			if (x>preferx)
					preferx=x;

			// Every resizable row adds a slot, but resizable items share one: only the first
			// resizable component after a heading counts when it is an item.
			if (comp instanceof MTResizablePanel)
			{
				if (attr==ROW || first)
					count++;
				first=false;
			}
		}

		prefery += PREFERY_GROWTH_CONST;
		
		// Leftover height is split with rounding: height 500, prefery 380, bottommargin 8 leave
		// 112, and two slots give 56 each; if content is taller, growrows is negative and the
		// panels shrink.
		int rows = parent.getBounds().height - prefery - bottommargin;
		if (count != 0)
			growrows = (int) ((double)rows/count + 0.5);

		calculate(parent);		// second pass applies growrows
	}


	// Places every child top-down from topmargin while tracking maxh, the lowest line reached so
	// far; headings, rows and button areas start below maxh, items stay on the current line. It
	// relies on children being in node order and ends with prefery = maxh + bottommargin.
	private void calculate(Container parent)
	{
		int colmax = 1, ncomponents = parent.getComponentCount();
		Component comp,twin=null;
		int x=0,y=topmargin,savey=0,savex=0,prevx=0,maxh=0;
		int compwidth,attr;
		int w=0,h;
		int toggle=0;
		boolean didButtons=false;
		int nextheading=0;
		int gr=0;
		int findmax=0;

		if (ncomponents == 0)
			return;

		FontMetrics fm;

		int i=0;
		for (int k=0;k<ncomponents;)
		{
			attr = nodes[i].attr;
			twin=null;
			comp=parent.getComponent(k++);
			fm = comp.getFontMetrics(contentFont);

			switch(attr)
			{
				case HEADING:
					colmax=((MTheading)comp).colmax;
					break;
				case BUTTONAREA:
					break;
				default:
					// Items and rows own the next child as well: their label.
					twin=parent.getComponent(k++);
					break;
			}

			compwidth = nodes[i].w;
			if (twin != null)
				compwidth = labelConsideration(comp,nodes[i],((MTnode)nodes[i]).getLabel().label,nodes[i].c);

			// A run of check boxes or radio buttons is stacked: the first saves x and y, later
			// ones set toggle to 2, and the first non-toggle after the run restores the saved x
			// and y.
			if ( isToggleButton(comp) )
			{
				if (toggle==0)
				{
					toggle=1;
					savey=y;
					savex=x;
				}
				else
					toggle=2;
			}
		    else if (toggle!=0)
		    {
		    	toggle=0;
		    	nextheading=y-slotHeight;
		    	x=savex;
		    	y=savey;
		    }

			w=0;

			switch(attr)
			{
				case ITEM:
					setNextFocus(comp);
					x=colinset+prevx;
					// containerwidth is split into colmax columns with colinset gaps, and a span
					// includes the gaps it crosses: width 622, 3 columns, gap 6 give colx 203; one
					// column is 203 wide, two are 412.
					int colx=(containerwidth-(colmax-1)*colinset)/colmax;
					w= nodes[i].c*(colx+colinset)-colinset;

					// Later toggles in a run go one control height lower at the run's saved x.
					if (toggle>1)
					{
						x=savex;
						y+=controlHeight;
					}
					else
						savex=x;

					gr=0;
					if (comp instanceof MTResizablePanel)
					{
						gr=growrows;
					}
					// maxh takes the top of the item's last row plus growth, e.g. a 3-row item
					// gives y + 2 * controlHeight + gr.
					if (y+(  (nodes[i].r-1) ) *controlHeight+ gr> maxh)
						maxh=y+(  (nodes[i].r-1) )*controlHeight+gr;
						
					setBounds(comp,x,y,w,controlHeight*nodes[i].r+gr);
					prevx=x+w;
					// The label fills the labelHeight strip directly above the control, as wide as
					// the control.
					if (nodes[i].label != null)
						twin.setBounds(x,y-labelHeight,w,labelHeight);
					didButtons=false;
					break;
				case HEADING:
					fm = comp.getFontMetrics(headingFont);
					// Headings span the usable width plus one gap; every heading after the first
					// starts below maxh, leaving its own height plus rulespace.
					w= containerwidth+colinset;
					h = fm.getMaxAscent() + fm.getMaxDescent();
					if (i!=0)
						y = h + maxh + rulespace;
					setBounds(comp,leftmargin,y,w,h+3);
					// After a heading with text, y passes a label strip, the rule space and the
					// heading height, so the next item's label lands under the rule.
					y += labelHeight;
					if ( ((JLabel)comp).getText() != null)
						y += rulespace+h;
					x=leftmargin;
					maxh=y;
					prevx=x;
					didButtons=false;
					break;
				case ROW:
					setNextFocus(comp);
					// A row after a toggle run stays on the run's saved line, at the previous
					// right edge, since w is 0 here.
					if (toggle>1)
					{
						x=prevx+w;
						y=savey;
					}
					else
					{
						// A row needs label room above it when it has label text or spans fewer
						// than all columns; otherwise only a control height plus 8 pixels
						// separates it from maxh.
						if ( (nodes[i].label != null && nodes[i].label.getLabelText() != null && nodes[i].label.getLabelText().length()>=1) || nodes[i].c!=colmax )
							y = maxh+slotHeight +8 ;
						else
							y = maxh+controlHeight+8 ;
						x = leftmargin+colinset;
					}
					colx=(containerwidth-(colmax-1)*colinset)/colmax;
					w= nodes[i].c*(colx+colinset)-colinset;
					gr=0;
					if (comp instanceof MTResizablePanel)
					{
						gr=growrows;
					}
					if (y+controlHeight*(nodes[i].r-1)+gr >maxh)
						maxh=y+controlHeight*(nodes[i].r-1)+gr;
					setBounds(comp,x,y,w,controlHeight*nodes[i].r+gr);
					prevx=x+w;
					if (nodes[i].label != null)
						twin.setBounds(x,y-labelHeight,w,labelHeight);
					// A toggle placed as a row starts a run at its own position for the toggles
					// that follow.
					if (isToggleButton(comp) )
					{
						toggle=2;
						savex=x;
						savey=y;
					}
					didButtons=false;
					break;
				case BUTTONAREA:
					// Buttons are measured with content font metrics, at least six M characters
					// wide plus insets, and every button in the area gets the widest width.
					Object[] list = (Component[])nodes[i].comp;
					for(int l = 0;l<list.length;l++)
					{
						comp=(JComponent)list[l];
						Insets insets = ((JComponent)comp).getInsets();
						int inv = insets.left + insets.right;
						w= inv + fm.stringWidth(((JButton)comp).getText());
						int minbut = inv + fm.stringWidth("MMMMMM");
						if (minbut>w)
							w = minbut;
						if (w>findmax)
							findmax=w;
					}
					// If children remain after this area and the next node is a button area too,
					// its widths join the shared width.
					if (k+list.length<ncomponents && nodes[i+1].attr==BUTTONAREA)
					{
						Object[] templist = (Component[])nodes[i+1].comp;
						for (int l=0;l<templist.length;l++)
						{
							comp=(JComponent)templist[l];
							Insets insets = ((JComponent)comp).getInsets();
							int inv = insets.left + insets.right;
							w= inv + fm.stringWidth(((JButton)comp).getText());
							if (w>findmax)
								findmax=w;
						}
					}
					// findmax is never reset during a pass, so a later area is never narrower than
					// an earlier one.
					w=findmax;
					// The leftmargin and colinset terms cancel, right-aligning the area at width -
					// n * (colinset + w): width 500, two buttons of 80 and gap 6 give x 328,
					// ending at 494.
					x=container.getBounds().width-leftmargin-colinset-list.length*(colinset+w)+leftmargin+colinset;
					y = maxh + controlHeight + labelHeight;
					// Consecutive button areas are separated by rulespace.
					if (didButtons)
						y+=rulespace;
					for(int l = 0;l<list.length;l++)
					{
						setNextFocus((Component)list[l]);
						((Component)list[l]).setBounds(x,y,w,controlHeight);
						x+=w+colinset;
					};
					// One child was taken before the switch, so this skips the area's remaining
					// buttons.
					k+=list.length-1;
					didButtons=true;
					maxh+=controlHeight;
					break;
			} // switch
			i++;
		}
		prefery=maxh;
		prefery += bottommargin;
	}


	// The width must be set first because calculate divides it into columns: a 640-pixel parent
	// with leftmargin 6 and colinset 6 leaves 622.
	public synchronized void layoutContainer(Container parent)
	{
	containerwidth= parent.getSize().width - leftmargin - colinset - colinset;
	dirty=false;
	MTresizing(parent);
	}


    public String toString()
	{
		return new StringBuffer(
			this.getClass().getName()).append('\n').append("  [version="
			).append(VERSION).append(","
			).append('\n').append("   leftmargin="
			).append(leftmargin).append(","
			).append('\n').append("   topmargin="
			).append(topmargin).append(","
			).append('\n').append("   colinset="
			).append(colinset).append(","
			).append('\n').append("   contentFont="
			).append(contentFont.getName()).append(","
			).append('\n').append("   headingFont="
			).append(headingFont.getName()).append(","
			).append('\n').append("   COLOR_HEADING_ENABLED="
			).append(COLOR_HEADING_ENABLED).append(","
			).append('\n').append("   COLOR_HEADING_DISABLED="
			).append(COLOR_HEADING_DISABLED
			).append('\n').append(
			"  ]"
			).toString();
	}


	
	/** Enter anywhere in the root pane presses the given button. */
	public static void setEnterAsDefaultButton(javax.swing.JRootPane rootPane, JButton button)
	{
		rootPane.setDefaultButton(button);
	}
}
