/*
 * Holds a single int that callers sharing the object can read, set or step.
 */
package com.ibm.lt.udmjp.base;

public class MTMutableInteger
{
    private int i;

    public MTMutableInteger(int i) { this.i = i; }

    public final int getValue() { return i; }

    public final void setValue(int i) { this.i = i; }

    /**
     * Both steppers return the value after the change.
     */
    public final int increment() { return ++i;}

    public final int decrement() { return --i;}

    public String toString() { return Integer.toString(i); }
}
