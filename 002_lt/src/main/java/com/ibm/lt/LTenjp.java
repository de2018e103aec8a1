/*
 * Gives LTinterface an English-to-Japanese backend in native code: the static block loads the
 * ltenjp library when the class is initialized, and each public jlt method passes its arguments
 * unchanged to the matching native method and returns its result. The Object returned by
 * jltBeginTranslation is the id that the other calls take, and jltEndTranslation receives it last.
 */
package com.ibm.lt;

//
// LTenjp - this class is used for translating English to Japanese VIA JNI Interface
//          using the ltenjp native library.
//

public class LTenjp implements LTinterface
{
    // Load the ltenjp native library

    static {
                // If the library is not on the native library path, loadLibrary throws
                // UnsatisfiedLinkError and class initialization fails, so no instance can be
                // created.
                System.loadLibrary("ltenjp");
           }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // Methods wrapping the JNI calls to the native translation library
    //
    //////////////////////////////////////////////////////////////////////////////////


    private native Object jniltBeginTranslation(String options);
    private native void jniltEndTranslation(Object id);
    private native String jniltTranslate(Object id, String data);
    private native byte [] jniltbTranslate(Object id, byte [] data, int offset, int datasize);
    private native String jniltExtTranslate(Object id, String data);
    /**
     * Declared public, so callers can reach this native method and jniltInformation directly as
     * well as through the jlt wrappers.
     */
    public native byte [] jniltbExtTranslate(Object id, byte [] data, int offset, int datasize);
    private native int jniltFile(Object id, String inputFileName, String outputFileName);
    public native String jniltInformation(Object id, String context, String data);
    public Object jltBeginTranslation(String options) { return jniltBeginTranslation(options); }
    public void jltEndTranslation(Object id) { jniltEndTranslation(id); }
    public String jltTranslate(Object id, String data) { return jniltTranslate(id, data); }
    public byte [] jltbTranslate(Object id, byte [] data, int offset, int datasize) { return jniltbTranslate(id, data, offset, datasize); }
    public String jltExtTranslate(Object id, String data) { return jniltExtTranslate(id, data); }
    public byte [] jltbExtTranslate(Object id, byte [] data, int offset, int datasize) { return jniltbExtTranslate(id, data, offset, datasize); }
    public int jltFile(Object id, String inputFileName, String outputFileName) { return jniltFile(id, inputFileName, outputFileName); }
    public String jltInformation(Object id, String context, String data) { return jniltInformation(id, context, data); }
};
