/*
 * Java binding for the native translation engine in the ltcnen library: every public jlt method
 * calls its native jnilt counterpart with the opaque handle that jltBeginTranslation returned.
 * main is a manual test that begins a translation, prints the engine's version information and
 * ends the translation.
 */
package com.ibm.lt;

public class LTcnen implements LTinterface {
	static {
		// Loaded in the static initialiser, so a missing library makes the first use of the class
		// fail with UnsatisfiedLinkError.
		System.loadLibrary("ltcnen");
	}

	/**
	 * Returns an opaque native handle; LTchain treats a null result as an engine that could not
	 * start.
	 */
	private native Object jniltBeginTranslation(String id); // format
															// BEGIN=id_string
	private native void jniltEndTranslation(Object transaction); // end
																 // translation
		private native String jniltTranslate(Object transaction, String source); // translate
																				 // source
		private native byte[] jniltbTranslate(Object transaction, byte [] source,
								  int offset, int length);
	private native String jniltExtTranslate(Object transaction, String source); // translate
																			 // source

	public native byte[] jniltbExtTranslate(Object transaction, byte [] source,
											int offset, int length);

	private native int jniltFile(Object transaction, String sourcePath,
  						 String outputPath);// translate the source
											// file or return text limit
											// exceeded
	public native String jniltInformation(Object transaction, String request, String data);

	// This is the interface from java to the native module. It may throw a
	// NullPointerException, RuntimeException or UnsatisfiedLinkError.
	public Object jltBeginTranslation(String beginString) {
		return jniltBeginTranslation(beginString);
	}

	public void jltEndTranslation(Object transaction) {
		jniltEndTranslation(transaction);
	}

	public String jltTranslate(Object transaction, String source) {
		return jniltTranslate(transaction, source);
  }

	public byte[] jltbTranslate(Object transaction, byte [] source,
								int offset, int length) {
		return jniltbTranslate(transaction, source, offset, length);
	}

	public String jltExtTranslate(Object transaction, String source) {
	 return jniltExtTranslate(transaction, source);
	}

	public byte[] jltbExtTranslate(Object transaction, byte [] source,
								int offset, int length) {
		return jniltbExtTranslate(transaction, source, offset, length);
	}

	public int jltFile(Object transaction,
  			   String sourcePath,
  			   String outputPath) {
	 return jniltFile(transaction, sourcePath, outputPath);
	}

	public String jltInformation(Object transaction, String request,
			String data) {
		return jniltInformation(transaction, request, data);
	}

	public static void main(String[] args) {
		System.out.println("TESTING");
		LTcnen e1 = new LTcnen();
		// The begin string gives a *path= option naming a fixed local directory for the engine's
		// data.
		Object h1 = e1.jltBeginTranslation("*path=D:\\MTProj\\LTCE\\LTTest\\CETransTest\\Debug\\cnen");
		if (h1 != null) {
			String res = e1.jltInformation(h1, "version", null);
			if (res != null) {
				System.out.println("Engine Version: " + res);
			}
		}
		else System.out.println("Error: initialization");
		// This runs whether or not initialisation succeeded, so a null handle can reach the native
		// end routine.
		e1.jltEndTranslation(h1);
		System.out.println("end TESTING");
	}

}
