/*
 * An OutputStream that turns written text into lines of a Swing list model. write splits the bytes
 * into trimmed, non-empty lines and hands each to updateJlist, which stores it in jlistData and
 * runs this object on the event thread with invokeAndWait. run then appends the line, or clears
 * the list when jlistData is null, which happens once every 500 write calls. Single-byte writes
 * are dropped.
 */
package com.ibm.lt;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

class MyPrintStream extends OutputStream implements Runnable
{
int count=0;
DefaultListModel data;
JList  jlist;
String jlistData=null;

private static final int MAX=500;

public MyPrintStream(DefaultListModel d, JList jl) { data=d; jlist=jl; }

/**
 * Runs on the event thread; null in jlistData means clear, anything else is appended.
 */
public void run()
{
  if (jlistData==null)
      data.clear();
  else
      data.addElement(jlistData);
}

private void updateJlist(String data)
{
 try
 {
  jlistData=data;
  SwingUtilities.invokeAndWait(this);
 } catch (Exception e) {}
}

public void write(int b) throws IOException {}
public void write(byte b[], int off, int len) throws IOException
{
  String s=new String(b, off, len);
  int size=data.size();
  // Carriage returns become spaces so the trim calls below strip them from line ends.
  s=s.replace('\r',' ');
  // Example: "a\r\nb\n" becomes "a \nb\n"; "a" is added, the rest trims to "b", which has no
  // newline and is added, then the loop stops.
  for (;;)
  {
   int eol;
   if ((eol=s.indexOf("\n"))==-1)
   {
     updateJlist(s);
     break;
   }
   else if (eol==0)
   {
        s=s.substring(1).trim();
        if (s.length()==0) break;
   }
   else
   {
     String tmp=s.substring(0,eol).trim();
     if (tmp.length()!=0)
         updateJlist(tmp);
     s=s.substring(eol+1).trim();
     if (s.length()==0) break;
   }
  }
  
  // clear the list after MAX writes
  if (++count>MAX)
  {
   updateJlist(null);
   count=0;
  }
}
public void flush() throws IOException {}
public void close() throws IOException {}
}
