/*
 * Runs several translation engines in sequence as if they were one. jltBeginTranslation parses a
 * *chain= option into engine class names and per-engine options, creates and begins each engine by
 * reflection, and registers the set in a static table under a string id. Every other method looks
 * up that id and feeds the output of engine i into engine i+1, as text, bytes or files.
 * jltEndTranslation ends each engine and drops the id.
 */
package com.ibm.lt;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

// This class implements arbitrary combination of engines
// The format of the initialization string is:
// *chain=com.ibm.lt.LTelmr(*path=elmr.dll) com.ibm.lt.LTelmr(*path=elmr.dll)

public class LTchain implements LTinterface {
	/**
	 * Maps transaction id strings to LTchainTransaction objects; being static, the ids are shared
	 * by all LTchain instances, and access goes through the three synchronized helpers below.
	 */
	static Hashtable ht = new Hashtable();

	private static void put(Object tag,Object obj) {
	  synchronized(ht) {
	    ht.put(tag,obj);
	  }
	}
	private static Object get(Object tag) {
	  synchronized(ht) {
	    return ht.get(tag);
	 }
	}
	private static void remove(Object tag) {
	  synchronized(ht) {
	    ht.remove(tag);
	 }
	}

	/**
	 * Returns the index just past a case-insensitive match of token, or -1 when charAt runs off
	 * the end; only buff is lowered, so token must be lower case and start with '*'. Example:
	 * "*path=x *chain=A" with "*chain" gives 8+6 = 14.
	 */
	private static int indexOf(StringBuffer buff,StringBuffer token) {
		int curpos = 0;
		int length = token.length();
		try {
			while (true) {
				if (('*' != buff.charAt(curpos)) || (token.charAt(0) !=
												 Character.toLowerCase(
													 buff.charAt(curpos)))) {
					curpos ++;
					continue;
				}
				int i;
				for (i=0;
					 i < length &&
					 token.charAt(i) == Character.toLowerCase(
						 buff.charAt(curpos+i));
					 i++) {
					if (i == length-1)
						return curpos+length;
				}
				curpos ++;
			}
		}
		catch(Exception e) { // .charAt will throw this if curpos>length
			return -1;
		}
	}

	/**
	 * Fills lt with engine class names and data with their bracketed options ("" when none), and
	 * returns the options outside the chain, or null if *chain= is missing or a bracket is
	 * unclosed. Example: "*chain=a.X(*p=1),b.Y" gives lt [a.X, b.Y], data ["*p=1", ""] and returns
	 * "".
	 */
	private static String parseChain(String translationArg, Vector lt,
									 Vector data) {
		StringBuffer buff = new StringBuffer(translationArg);
		int i;
		boolean inBrackets = false;
		String str = "";
		if ((i = indexOf(buff, new StringBuffer("*chain"))) == -1)
			return null;
		if (buff.charAt(i++) != '=')
			return null;
		// i is now past "*chain=", so i-7 is where *chain began; any text before it is kept as
		// shared options, followed by a space.
		if (i - 7 > 0) { // str can't be zero length
			char [] sa;
			sa = new char[i - 7];
			buff.getChars(0, i - 7, sa, 0);
			str = str + new String(sa) + " ";
		}
		int len = buff.length();
		int start = i;
		try {
			while (i < len) {
				// For an engine with options, the name is the text before '(' and the options run
				// to the next ')', with no nesting.
				if (buff.charAt(i) == '(') {
					inBrackets = true;
					{
						char[] sa = new char[i - start];
						buff.getChars(start, i, sa, 0);
						lt.addElement(new String(sa).trim());
					}
					start = ++i;
					while (i < len) {
						if (buff.charAt(i) == ')') {
							inBrackets = false;
							if (i - start > 0) {
								char sa[] = new char[i - start];
								buff.getChars(start, i, sa, 0);
								data.addElement(new String(sa));
							}
							else
								data.addElement("");
							break;
						}
						i++;
					}
					if (inBrackets)
						return null;
					while (++i < len && buff.charAt(i) == ' ');
					start = i;
					if (i >= len)
						break;
				}
				// A '*' outside brackets ends the engine list; it and everything after it are
				// added to the shared options.
				if ((inBrackets == false) && (buff.charAt(i) == '*')) {
					char sa[] = new char[len - i];
					buff.getChars(i, len, sa, 0);
					str = str + new String(sa);
					break;
				}
				else if (buff.charAt(i) == ',') {
					if (i - start > 0) {
						char sa[] = new char[i - start];
						buff.getChars(start, i, sa, 0);
						lt.addElement(new String(sa).trim());
						data.addElement("");
					}
					start = i + 1;
				}
				i++;
			}
			if (i - start > 0) {
				char sa[] = new char[i - start];
				buff.getChars(start, i, sa, 0);
				lt.addElement(new String(sa).trim());
				data.addElement("");
			}
		}
		catch(Exception e2) { // .charAt will throw this if i>len
			return null;
		}
		return str;
	}

	public Object jltBeginTranslation(String initString) throws RemoteException {
		Vector lt = new Vector();
		Vector data = new Vector();

		if (initString == null)
			return null;
		String str = parseChain(initString.trim(), lt, data);
		// This is built before the parse result is checked; after a failed parse its id is
		// returned without being registered, so later calls find no transaction for it.
		LTchainTransaction chainTransaction = new LTchainTransaction(lt.size());
		if (str == null)
			return chainTransaction.toString();
		for (int i=0;i<lt.size();i++) {
			try {
				// Each name must be a class implementing LTinterface with a public no-argument
				// constructor; the engine begins with the shared options, a space and its own
				// options.
				chainTransaction.lt[i] = (LTinterface)Class.forName(
					(String)lt.elementAt(i)).newInstance();
				chainTransaction.handle[i] =
					((LTinterface)chainTransaction.lt[i]).jltBeginTranslation(
						str + " " + (String)data.elementAt(i));
				// A null handle means the engine did not start; the engines begun before it are
				// ended first, then null is returned.
				if (chainTransaction.handle[i] == null) {
					for (int j=0;j<i;j++) { // free the inited engines
						try {
							((LTinterface)chainTransaction.lt[j]).jltEndTranslation(
								chainTransaction.handle[j]);
						}
						catch(Exception e) {
						}
					}
					return null;
				}
			}
			catch(Throwable e) {
				for (int j=0;j<i;j++) { // free the inited engines
					try {
						((LTinterface)chainTransaction.lt[j]).jltEndTranslation(
							chainTransaction.handle[j]);
					}
					catch(Exception ee) {
					}
				}
				throw new RemoteException(e.getMessage());
			}
		}
		put(chainTransaction.toString(),chainTransaction);
		return chainTransaction.toString();
	}

	public void jltEndTranslation(Object transaction) throws RemoteException {
		// The transaction must be the String id. An unknown id does nothing, and errors from
		// single engines are ignored so that every engine is still ended.
		LTchainTransaction chainTransaction = (LTchainTransaction)get((String)transaction);
		if (chainTransaction == null)
			return;
		for (int i=0;i<chainTransaction.lt.length;i++) {
			try {
				((LTinterface)chainTransaction.lt[i]).jltEndTranslation(
					chainTransaction.handle[i]);
			}
			catch(Exception e) {
			}
		}
		remove(transaction);
	}
		public String jltTranslate(Object transaction, String source) throws RemoteException {
		LTchainTransaction chainTransaction = (LTchainTransaction)get((String)transaction);
		if (chainTransaction == null)
			return null;
		for (int i=0;i<chainTransaction.lt.length;i++) {
			source = ((LTinterface)chainTransaction.lt[i]).jltTranslate(
				chainTransaction.handle[i],source);
		}
		return source;
	}

		public byte[] jltbTranslate(Object transaction1, byte [] source,
									int offset, int length) throws RemoteException {
		LTchainTransaction chainTransaction =
			(LTchainTransaction)get((String)transaction1);
		if (chainTransaction == null)
			return null;
		for (int i=0;i<chainTransaction.lt.length;i++) {
			source = chainTransaction.lt[i].jltbTranslate(
				chainTransaction.handle[i],source,offset,length);
			// After the first engine the input is the whole previous result, so offset resets to 0
			// and length to its size.
			offset = 0;
			length = source.length;
		}
		return source;
	}

	public String jltExtTranslate(Object transaction, String source)
		throws RemoteException {
		LTchainTransaction chainTransaction =
			(LTchainTransaction)get((String)transaction);
		String newSource = source;
		String ret = null;
		if (chainTransaction == null)
			return null;
		for (int i=0;i<chainTransaction.lt.length;i++) {
			ret = chainTransaction.lt[i].jltExtTranslate(
					chainTransaction.handle[i],source);
			// newSource keeps the caller's input. When that was null (a flush) and the previous
			// engine returned text, this engine translates that text and is then flushed with
			// null, and the two outputs are joined.
			if (source != null && newSource == null)
				if (ret != null) {
					ret += chainTransaction.lt[i].jltExtTranslate(
						chainTransaction.handle[i],null);
				}
				else {
					ret = chainTransaction.lt[i].jltExtTranslate(
						chainTransaction.handle[i],null);
				}
			source = ret;
		}
		return ret;
	}

	public byte[] jltbExtTranslate(Object transaction, byte [] source,
								   int offset, int length)
		throws RemoteException {
		LTchainTransaction chainTransaction =
			(LTchainTransaction)get((String)transaction);
		byte [] newSource = source;
		byte [] ret = null;
		if (chainTransaction == null)
			return null;
		for (int i = 0; i < chainTransaction.lt.length; i++) {
			ret = chainTransaction.lt[i].jltbExtTranslate(
					chainTransaction.handle[i],source,offset,length);
			offset = 0;
			length = (ret == null) ? 0 : ret.length;
			// Same flush rule as jltExtTranslate, but the two byte results are copied into one new
			// array; if both are empty or null the result is null.
			if (source != null && newSource == null)
				if (ret != null) {
					byte [] extra =
						chainTransaction.lt[i].jltbExtTranslate(
							chainTransaction.handle[i], null, 0, 0);
					int l = 0;
					if (extra != null)
						l += extra.length;
					if (ret != null)
						l += ret.length;
					byte [] comb = null;
					if (l != 0) {
						comb = new byte[l];
						l = 0;
						if (ret.length != 0) {
							l = ret.length;
							System.arraycopy(ret, 0, comb, 0, ret.length);
						}
						if (extra != null && extra.length != 0) {
							System.arraycopy(extra, 0, comb, l, extra.length);
						}
					}
					ret = comb;
				}
				else {
					ret = chainTransaction.lt[i].jltbExtTranslate(
						chainTransaction.handle[i], null, 0, 0);
				}
			source = ret;
		}
		return ret;
	}

		public int jltFile(Object transaction, String sourcePath, String destinationPath)
			throws RemoteException {
				String nextPath = null;
				// The first engine writes destinationPath.tmp and each later intermediate adds the
				// loop index; with three engines and "out" they are out.tmp and then out.tmp.0.
				String tmpPath = destinationPath + ".tmp";
				String temp;
				int rc;
				int i;
				LTchainTransaction chainTransaction = (LTchainTransaction)get((String)transaction);
				// Returns 13 for an unknown id and 17 if the first intermediate file already
				// exists; otherwise the status of the failing engine or of the last one.
				if (chainTransaction == null)
				return 13;
				File fileT = new File(tmpPath);
		if (fileT.exists()) {
			return 17;
		}
				// Process the chain, deleting each interim file once the next engine has read it.
				for (i = 0; i < chainTransaction.lt.length - 1; i++) {
					rc = chainTransaction.lt[i].jltFile(chainTransaction.handle[i], sourcePath, tmpPath);
					if (rc != 0) {
						if (nextPath != null)
						new File(nextPath).delete();
						return rc;
					}
					// The file just written becomes the next input, and the intermediate file
					// before it, which has now been read, is deleted.
					sourcePath = tmpPath;
					tmpPath = tmpPath + "." + i;
					if (nextPath != null)
						new File(nextPath).delete();
					nextPath = sourcePath;
					if (rc != 0)
						return rc;
				}
				// The loop leaves i on the last index, so the last engine writes the real
				// destination; with zero engines i is 0 and lt[0] throws
				// ArrayIndexOutOfBoundsException.
				rc = chainTransaction.lt[i].jltFile(chainTransaction.handle[i], sourcePath, destinationPath);
				if (nextPath != null)
					new File(nextPath).delete();
				return rc;
			}

	public String jltInformation(Object transaction, String req, String tag) throws RemoteException {
		// Starts from a fixed version banner for the chain itself, which is returned alone for an
		// unknown id, and appends each engine's answer after a space.
		String res = "Version: [Copyright (C) Example Corp 2001, All Rights Reserved, Version 1.00.00";
		LTchainTransaction chainTransaction = (LTchainTransaction)get((String)transaction);
		if (chainTransaction == null)
			return res;
		for (int i=0;i<chainTransaction.lt.length;i++) {
			res = res +" "+ ((LTinterface)chainTransaction.lt[i]).jltInformation(chainTransaction.handle[i],
					 req, tag);
		}
		return res;
	}

}
