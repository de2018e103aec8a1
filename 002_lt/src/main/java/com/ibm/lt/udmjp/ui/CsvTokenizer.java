/*
 * Splits a string at each comma, with no quote handling, handing back one field per nextToken
 * call.
 */
package com.ibm.lt.udmjp.ui;

class CsvTokenizer {
	private String str = null;
	private int pos = 0;

	public CsvTokenizer(String str) {
		this.str = str;
	}

	public String nextToken() {
		char c;
		StringBuffer buf = new StringBuffer();
		while (pos < str.length()) {
			c = str.charAt(pos);
			if (c == ',') {
				pos++;
				break;
			}
			buf.append(c);
			pos++;
		}
		return buf.toString();
	}

	/**
	 * After a trailing comma this returns true once and bumps pos, so "a," yields "a" then an
	 * empty token.
	 */
	public boolean hasMoreTokens() {
		if (str.length() == 0)
			return false;
		else if ((pos >= str.length()) && !((pos == str.length()) && (str.charAt(pos++ - 1) == ',')))
			return false;
		else
			return true;
	}
}
