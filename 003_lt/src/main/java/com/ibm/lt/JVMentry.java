/*
 * Keeps a process-wide use count per file name in one shared table: Attach adds one, Detach
 * subtracts one and drops the entry once it reaches zero.
 */
package com.ibm.lt;

import java.util.Hashtable;

public class JVMentry {
	static Hashtable ht = new Hashtable();

	public static void Attach(String fileName) {
	  synchronized(ht) {
		  Integer cnt = (Integer) ht.get(fileName);
		  if (cnt == null)
		    cnt = new Integer(0);
		  Integer newcnt = new Integer(cnt.intValue()+1);
	      ht.put(fileName, newcnt);
	    }
	}

	public static int Detach(String fileName) {
	  synchronized(ht) {
		  Integer cnt = (Integer) ht.get(fileName);
		  if (cnt == null)
		    return 0;
		  // Detach returns 0 both for a name never attached and for the last detach.
		  int count = cnt.intValue()-1;
		  if (count == 0)
		    ht.remove(fileName);
		  else
		    ht.put(fileName,new Integer(count));
		  return count;
	   }
	}

}
