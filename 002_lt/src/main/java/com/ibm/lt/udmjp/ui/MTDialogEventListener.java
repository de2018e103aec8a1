/*
 * Callback that receives each MTDialogEvent through dialogEventHandler.
 */
package com.ibm.lt.udmjp.ui;

import java.util.EventListener;

public interface MTDialogEventListener extends EventListener
{
	void dialogEventHandler(MTDialogEvent de);
}
