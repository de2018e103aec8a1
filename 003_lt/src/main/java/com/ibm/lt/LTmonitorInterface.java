/*
 * Contract LTiiop uses to cap, register, lock and release translation handles; LTmonitor
 * implements it.
 */
package com.ibm.lt;

public abstract interface LTmonitorInterface
{
  public abstract boolean RegisterTransaction(LTinterface asset, Object handle, boolean lock);

  public abstract void RemoveTransaction(Object handle);

  public abstract boolean setlock(boolean lock, Object handle);

  public abstract boolean checkLimit();

  public abstract void uncheckLimit();
}
