package com.ibm.lt;

/**
 * LTencn is a class that implements all of the methods in LTinterface by
 * calling the native routines of its JNI library.
 */
public class LTencn implements LTinterface{

	/**
	 * This is the native library which contains the JNI code that maps the
	 * native LT routines to Java methods.
	 */
	static{
		// Loads "ltencn" from java.library.path when the class is initialized, using the platform
		// file name such as libltencn.so or ltencn.dll. If the library is missing, initialization
		// fails with UnsatisfiedLinkError. JNI binds each native method by package, class and
		// method name, so renaming any of these breaks the link.
		System.loadLibrary("ltencn");
	}
	
	/**
	 * This function starts a translation session.
	 * 
	 * @param glossaryDir
	 *            the character pattern that refers to the transformation to
	 *            use.
	 * @return the transferring Object passed to the other calls */

	private native Object jniltBeginTranslation(String glossaryDir);

	/**
	 * This function ends a translation session.
	 * 
	 * @param prods
	 *            prod is the transferring Object returned from beginTranslation
	 */

	private native void jniltEndTranslation(Object prods);

	/*
	 * These are the actual translate functions
	 */

	/**
	 * This is the basic translate function, taking the string to be translated
	 * and the production.
	 * 
	 * @param prod
	 *            prod is the transferring Object returned from beginTranslation
	 * @param stringIn
	 *            string
	 * @return the string translation
	 */
	private native String jniltTranslate(Object prod, String stringIn);

	/**
	 * This is the buffer translate function, taking the bytes to be translated
	 * and the production.
	 * 
	 * @param prod
	 *            prod is the transferring Object returned from beginTranslation
	 * @param buf
	 *            bytes of input
	 * @param start
	 *            the start of the bytes
	 * @param length
	 *            the length of bytes
	 * @return the byte translation
	 */
	private native byte[] jniltbTranslate(Object prod, byte[] buf, int start,
			int length);

	/**
	 * This is the extended translate function, taking the string to be
	 * translated and the production.
	 * 
	 * @param prod
	 *            prod is the transferring Object returned from beginTranslation
	 * @param stringIn
	 *            string
	 * @return the string translation
	 */
	private native String jniltExtTranslate(Object prod, String stringIn);

	/**
	 * This is the extended buffer translate function, taking the bytes to be
	 * translated and the production.
	 * 
	 * @param prod
	 *            prod is the transferring Object returned from beginTranslation
	 * @param buf
	 *            the bytes
	 * @param offset
	 *            the offset of the byte array
	 * @param length
	 *            the length of the byte array
	 * @return the byte translation
	 */
	public native byte[] jniltbExtTranslate(Object prod, byte[] buf, int offset, int length);
	
	/**
	 * This is the native function that translates files.
	 * 
	 * @param prod
	 *            prod the transferring Object returned from beginTranslation
	 * @param inName
	 *            name of input File
	 * @param outName
	 *            name of output File
	 * @return the native status code
	 */
	private native int jniltFile(Object prod, String inName, String outName);
	
	/**
	* This method is the one used for retrieving information from the LT module.
	* <P>
	* @param prod The LT Product ID.
	* @param key The type of information to retrieve.
	* @param data Additional input for the key.
	* @return The appropriate response for the key.
	*/
	public native String jniltInformation(Object prod, String key, String data);
	
	/**
	 * @see com.ibm.lt.LTinterface#jltBeginTranslation(String)
	 */
	public Object jltBeginTranslation(String glossaryDir){
		// The returned Object is the session handle. Pass it unchanged to the other calls and
		// finally to jltEndTranslation.
		return jniltBeginTranslation(glossaryDir);
	}
	
	/**
	 * @see com.ibm.lt.LTinterface#jltEndTranslation(Object)
	 */
	public void jltEndTranslation(Object prods){
		// prods is the handle returned by jltBeginTranslation.
		jniltEndTranslation(prods);
	}
	
	/**
	 * @see com.ibm.lt.LTinterface#jltTranslate(Object, String)
	 */
	 public String jltTranslate(Object prod, String data){
		 // None of these wrappers check their arguments; prod and data reach the native code
		 // exactly as given.
		 return jniltTranslate(prod, data);
	 }
	 
	 /**
	 * @see com.ibm.lt.LTinterface#jltbTranslate(Object, byte[], int, int)
	 */
	 public byte[] jltbTranslate(Object prod, byte[] data, int beg, int end){
		 // beg and end reach the native routine as its start and length parameters.
		 return jniltbTranslate(prod, data, beg, end);
	 } 
	 
	 /**
	 * @see com.ibm.lt.LTinterface#jltExtTranslate(Object, String)
	 */ 
	 public String jltExtTranslate(Object prod, String data){
		 return jniltExtTranslate(prod, data);
	 } 
	 
	 /**
	 * @see com.ibm.lt.LTinterface#jltbExtTranslate(Object, byte[], int, int)
	 */
	 public byte[] jltbExtTranslate(Object prod, byte[] data, int beg, int end){
		 // beg and end reach the native routine as its offset and length parameters.
		 return jniltbExtTranslate(prod, data, beg, end);
	 }
	 
	 /**
	 * @see com.ibm.lt.LTinterface#jltFile(Object, String, String)
	 */
	 public int jltFile(Object prod, String inName, String outName){
		// The native status code is returned unchanged; its meaning is set by the library.
		return jniltFile(prod, inName, outName);
	 } 
	 
	 /**
	  * @see com.ibm.lt.LTinterface#jltInformation(Object, String, String)
	  */
	  public String jltInformation(Object prod, String key, String data){
		// The answer for each key comes from the library.
		return jniltInformation(prod, key, data);
	  }
}
