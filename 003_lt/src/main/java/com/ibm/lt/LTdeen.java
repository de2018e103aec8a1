/*
 * Java binding for the native translation engine in the ltdeen library: each public jlt method is
 * a one-line pass-through to its native jnilt counterpart, with the same arguments and result. The
 * object from jltBeginTranslation is an opaque native handle that the caller passes to every later
 * call until jltEndTranslation frees it.
 */
package com.ibm.lt;

public class LTdeen implements LTinterface {
	static {
		// Static initialiser: the library must be found on java.library.path before first use, or
		// class initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("ltdeen");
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

	/**
	 * offset and length choose the slice of source to translate; LTchain passes 0 and the full
	 * length for every engine after the first.
	 */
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
		// request and data are passed through as given; LTcnen's test passes "version" with null
		// data.
		return jniltInformation(transaction, request, data);
	}

}
