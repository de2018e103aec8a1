/*
 * Collects text printed to this stream in a buffer so a printed stack trace can be searched;
 * getCallerLocation returns the text after the first "at " past the second line break, up to the
 * next line break.
 */
package com.ibm.lt.udmjp.base;

import java.io.PrintStream;

class MTStackTraceCatcherPrintStream extends PrintStream implements MTConst
{
    private StringBuffer sb;

    private static final String DEBUG_AT = "at ";

    public MTStackTraceCatcherPrintStream()
    {
    	super(System.out);
        sb = new StringBuffer(4096);
    }

    public void write(byte[] buf, int off, int len)
    {
        sb.append(new String(buf, off, len));
    }

    public void reset()
    {
        // delete clamps the end to the current length, so passing capacity clears the whole
        // buffer.
        sb.delete(0, sb.capacity());
    }

    public String getCallerLocation()
    {
        String trace = sb.toString();
        int startIndex = trace.indexOf(NEW_LINE);
        startIndex = trace.indexOf(NEW_LINE, startIndex + 1);
        startIndex = trace.indexOf(DEBUG_AT, startIndex + 1);
        int endIndex = trace.indexOf(NEW_LINE, startIndex + 1);
        return trace.substring(startIndex + 3, endIndex);
    }
}
