/*
 * Exposes the functions of the native "lttwen" library through the LTinterface methods. The static
 * block loads the library when the class is initialized, and each public jlt method passes its
 * arguments unchanged to the matching native method and returns what it returns. The Object
 * returned by jltBeginTranslation is the handle h that the other calls take.
 */
package com.ibm.lt;

public class LTtwen implements LTinterface
{
static
{
  // Runs once, at class initialization; if the library can't be found or linked, loading throws an
  // UnsatisfiedLinkError and no method of this class can be used.
  System.loadLibrary("lttwen");
}
private native Object jniltBeginTranslation(String options);
private native void   jniltEndTranslation(Object h);
private native String jniltTranslate(Object h, String text);
private native byte [] jniltbTranslate(Object h, byte [] btext, int s, int l);
private native String jniltExtTranslate(Object h, String text);
public native byte [] jniltbExtTranslate(Object h, byte [] btext, int s, int l);
private native int    jniltFile(Object h, String path1, String path2);
public native String jniltInformation(Object h, String target, String args);
public Object jltBeginTranslation(String options)
            { return(jniltBeginTranslation(options)); }
public void   jltEndTranslation(Object h)
            { jniltEndTranslation(h); }
public String jltTranslate(Object h, String text)
            { return(jniltTranslate(h, text)); }
public byte [] jltbTranslate(Object h, byte [] btext, int s, int l)
            { return(jniltbTranslate(h, btext, s, l)); }
public String jltExtTranslate(Object h, String text)
            { return(jniltExtTranslate(h, text)); }
public byte [] jltbExtTranslate(Object h, byte [] btext, int s, int l)
            { return(jniltbExtTranslate(h, btext, s, l)); }
public int    jltFile(Object h, String path1, String path2)
            { return(jniltFile(h, path1, path2)); }
public String jltInformation(Object h, String target, String args)
            { return(jniltInformation(h, target, args)); }
}
