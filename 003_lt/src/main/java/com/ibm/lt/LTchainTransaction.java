package com.ibm.lt;

// The transaction of the chain combination
//
class LTchainTransaction {
	/**
	 * lt[i] and handle[i] pair up; a handle is passed back only to the engine that returned it.
	 */
	public LTinterface lt[] = null;
	public Object handle[] = null;

	public LTchainTransaction(int size) {
		lt = new LTinterface[size];
		handle = new Object[size];
	}
}
