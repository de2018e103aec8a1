/*
 * Java binding for the native translation engine in the ltbpen library: each public jlt method
 * forwards its arguments unchanged to the matching native jnilt method and returns its result. A
 * caller begins a translation to get a handle, passes that handle to the translate, file and
 * information calls, and ends it to release the native state.
 */
package com.ibm.lt;

public class LTbpen implements LTinterface {
	static {
		// Runs once when the class is initialised; if the library cannot be found on
		// java.library.path this throws UnsatisfiedLinkError and the class cannot be used.
		System.loadLibrary("ltbpen");
	}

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

	/**
	 * The int is the native status code, returned as is; LTchain treats any nonzero value as
	 * failure.
	 */
	public int jltFile(Object transaction,
  			   String sourcePath,
  			   String outputPath) {
	 return jniltFile(transaction, sourcePath, outputPath);
	}

	public String jltInformation(Object transaction, String request,
			String data) {
		return jniltInformation(transaction, request, data);
	}

}
