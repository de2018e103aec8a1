/*
 * Maps each LTinterface method onto a native function of the ltenjp library, with arguments passed
 * unchanged and results returned as they come. Callers start with jltBeginTranslation and hand its
 * handle to the translate, file and information calls and finally to jltEndTranslation. The class
 * has no fields, so any state sits behind that handle.
 */
package com.ibm.lt;

public class LTenjp implements LTinterface {
    static {
        // Executed when the class is initialized, as Class.forName in LTengine does; a missing
        // ltenjp throws UnsatisfiedLinkError and the class cannot be initialized.
        System.loadLibrary("ltenjp");
    }
    private native Object jniltBeginTranslation(String option);
    private native void jniltEndTranslation(Object jnihandle);
    private native String jniltTranslate(Object jnihandle, String indata);
    private native byte[] jniltbTranslate(Object jnihandle, byte[] indata, int from, int len);
    private native String jniltExtTranslate(Object jnihandle, String indata);
    /**
     * Declared public, so it can be called directly instead of through jltbExtTranslate.
     */
    public native byte[] jniltbExtTranslate(Object jnihandle, byte[] indata, int from, int len);
    private native int jniltFile(Object jnihandle, String infile, String outfile);
    public native String jniltInformation(Object jnihandle, String option, String param);
    public Object jltBeginTranslation(String option) { return jniltBeginTranslation(option); }
    public void jltEndTranslation(Object jnihandle) { jniltEndTranslation(jnihandle); }
    public String jltTranslate(Object jnihandle, String indata) { return jniltTranslate(jnihandle,indata); }
    /**
     * The byte array and its from and len values reach native code as given, unchecked in Java.
     */
    public byte[] jltbTranslate(Object jnihandle, byte[] indata, int from, int len) { return jniltbTranslate(jnihandle,  indata,  from,  len); }
    public String jltExtTranslate(Object jnihandle, String indata) { return jniltExtTranslate(jnihandle, indata); }
    public byte[] jltbExtTranslate(Object jnihandle, byte[] indata, int from, int len) { return jniltbExtTranslate(jnihandle,indata,from,len); }
    public int jltFile(Object jnihandle, String infile, String outfile) { return jniltFile(jnihandle, infile, outfile); }
    public String jltInformation(Object jnihandle, String option, String param) { return jniltInformation(jnihandle, option, param); }
}
