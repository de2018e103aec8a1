/*
 * Test engine that translates nothing. Begin returns a space followed by a counter shared by all
 * instances and guarded by a static lock, such as " 1", then " 2". String calls return fixed text,
 * byte calls return null, jltFile returns 1, and end does nothing.
 */
package com.ibm.lt;

public class LTnone
  implements LTinterface
{
  static Object object = new Object();
  static long counter = 0L;

  public Object jltBeginTranslation(String prop)
  {
    synchronized (object) {
      counter += 1L;
      return new String(" " + counter);
    }
  }

  public void jltEndTranslation(Object handle) {
  }

  public String jltTranslate(Object handle, String input) {
    return new String("This is a test.");
  }

  public byte[] jltbTranslate(Object handle, byte[] input, int ilen, int olen) {
    return null;
  }

  public String jltExtTranslate(Object handle, String input) {
    return new String("This is a test of Ext.");
  }

  public byte[] jltbExtTranslate(Object handle, byte[] input, int ilen, int olen) {
    return null;
  }

  public int jltFile(Object handle, String fin, String fout) {
    return 1;
  }

  public String jltInformation(Object handle, String option, String arg1) {
    return new String("version testing.");
  }
}
