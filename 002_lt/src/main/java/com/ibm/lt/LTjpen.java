/*
 * Gives LTinterface a Japanese-to-English backend in the ltjpen native library, which the static
 * block loads, with each jlt method forwarding to its native twin. It differs from the
 * English-to-Japanese class only in jltTranslate and jltExtTranslate. These two first turn every
 * fullwidth hyphen-minus into an ASCII hyphen, while the byte, file and information calls pass
 * their data through untouched.
 */
package com.ibm.lt;

//
// LTjpen - this class is used for translating Japanese to English VIA JNI Interface
//          using the ltjpen native library.
//

public class LTjpen implements LTinterface
{
    // Load the ltjpen native library
	
	static {
                System.loadLibrary("ltjpen");
           }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // Methods wrapping the JNI calls to the native translation library
    //
    //////////////////////////////////////////////////////////////////////////////////

    //
    // JNI declarations
    //

    private native Object jniltBeginTranslation(String options);
    private native void jniltEndTranslation(Object id);
    private native String jniltTranslate(Object id, String data);
    private native byte [] jniltbTranslate(Object id, byte [] data, int offset, int datasize);
    private native String jniltExtTranslate(Object id, String data);
    public native byte [] jniltbExtTranslate(Object id, byte [] data, int offset, int datasize);
    private native int jniltFile(Object id, String inputFileName, String outputFileName);
    public native String jniltInformation(Object id, String context, String data);
    public Object jltBeginTranslation(String options) { return jniltBeginTranslation(options); }
    public void jltEndTranslation(Object id) { jniltEndTranslation(id); }

    public String jltTranslate(Object id, String data)
    {
        // Replace fullwidth hyphen-minus with ASCII hyphen
        data=data.replace("\uff0d", "-");
        // String.replace swaps every U+FF0D, so １－２ reaches native code as １-２; a null data throws
        // NullPointerException here before any native call is made.
        return jniltTranslate(id, data);
    }

    public byte [] jltbTranslate(Object id, byte [] data, int offset, int datasize)
    {
        // The bytes are not normalized, since the hyphen replacement works only on String
        // characters.
        return jniltbTranslate(id, data, offset, datasize);
    }

    public String jltExtTranslate(Object id, String data)
    {
        data=data.replace("\uff0d", "-");
        return jniltExtTranslate(id, data);
    }

    public byte [] jltbExtTranslate(Object id, byte [] data, int offset, int datasize)
    {
        return jniltbExtTranslate(id, data, offset, datasize);
    }

    public int jltFile(Object id, String inputFileName, String outputFileName)
    {
        // Only the file names cross to native code, so no hyphen replacement touches the file
        // contents in Java.
        return jniltFile(id, inputFileName, outputFileName);
    }

    public String jltInformation(Object id, String context, String data)
    {
        return jniltInformation(id, context, data);
    }
};
