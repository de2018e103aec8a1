/*
 * Binds LTinterface to a native library loaded when the class is initialized; if the library
 * cannot be loaded, initialization fails with an Error. Each jlt method passes its arguments
 * unchanged to the matching native method and returns that result. The handle from
 * jltBeginTranslation is an opaque object that must be passed back to the other calls and finally
 * to jltEndTranslation.
 */
package com.ibm.lt;

public class LTiten
  implements LTinterface
{
  static
  {
    System.loadLibrary("ltiten");
  }

  private native Object jniltBeginTranslation(String prop);

  private native void jniltEndTranslation(Object handle);

  private native String jniltTranslate(Object handle, String input);

  private native byte[] jniltbTranslate(Object handle, byte[] input, int ilen, int olen);

  private native String jniltExtTranslate(Object handle, String input);

  /**
   * Public, unlike most natives here, so callers can reach it without the wrapper.
   */
  public native byte[] jniltbExtTranslate(Object handle, byte[] input, int ilen, int olen);

  private native int jniltFile(Object handle, String fin, String fout);

  public native String jniltInformation(Object handle, String option, String arg1);

  public Object jltBeginTranslation(String prop)
  {
    return jniltBeginTranslation(prop);
  }

  public void jltEndTranslation(Object handle)
  {
    jniltEndTranslation(handle);
  }

  public String jltTranslate(Object handle, String input)
  {
    return jniltTranslate(handle, input);
  }

  public byte[] jltbTranslate(Object handle, byte[] input, int ilen, int olen) {
    return jniltbTranslate(handle, input, ilen, olen);
  }

  public String jltExtTranslate(Object handle, String input) {
    return jniltExtTranslate(handle, input);
  }

  public byte[] jltbExtTranslate(Object handle, byte[] input, int ilen, int olen) {
    return jniltbExtTranslate(handle, input, ilen, olen);
  }

  public int jltFile(Object handle, String fin, String fout) {
    return jniltFile(handle, fin, fout);
  }

  public String jltInformation(Object handle, String option, String arg1) {
    return jniltInformation(handle, option, arg1);
  }
}
