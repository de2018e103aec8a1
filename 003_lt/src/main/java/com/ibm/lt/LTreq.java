/*
 * Lease record for one open handle: timein starts the lease, lock marks an engine call in
 * progress, and resetLease marks use since the last check.
 */
package com.ibm.lt;

class LTreq
{
  long timein;
  LTinterface engine;
  Object handle;
  boolean lock;
  boolean resetLease;
  boolean track = false;
  static boolean off = false;

  public LTreq(LTinterface engine, Object handle)
  {
    this.engine = engine;
    this.handle = handle;
    lock = false;
    resetLease = false;
    timein = System.currentTimeMillis();
  }

  public LTreq(LTinterface engine, Object handle, boolean lock)
  {
    this.engine = engine;
    this.handle = handle;
    this.lock = lock;
    timein = System.currentTimeMillis();
  }

  /**
   * Consumes resetLease, restarting the lease at t and returning true; while off is set it always
   * returns false.
   */
  public boolean reset(long t)
  {
    if (off) {
      return false;
    }
    if (resetLease) {
      resetLease = false;
      timein = t;
      return true;
    }
    return false;
  }
}
