/*
 * Changes only the ID to n_it; all behaviour, including UDF output as n, comes from the n option.
 */
package com.ibm.lt.udmjp.base;

final class MTEntryContextSlotOption_n_it extends MTEntryContextSlotOption_n {
	public MTEntryContextSlotOption_n_it(){
		setID("n_it");
	}

}
