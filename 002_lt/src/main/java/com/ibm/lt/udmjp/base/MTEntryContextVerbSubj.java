package com.ibm.lt.udmjp.base;

import java.util.Vector;

/**
 *  Entry context dictionary Verb Slot
 *
 */
final class MTEntryContextVerbSubj extends MTEntryContextVerbSlot
{
	/**
	 * The constructors are package-private, so slots of this class can only be created from this
	 * package.
	 */
	MTEntryContextVerbSubj(){}
	/**
	 * created to register the subject option staticly
	 */
	MTEntryContextVerbSubj(Vector _options){}
}
