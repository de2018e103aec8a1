/*
 * Caps how many translation handles are open and ends handles left idle past a timeout. checkLimit
 * and uncheckLimit count reserved slots in max against LIMIT, and RegisterTransaction records each
 * handle in both a queue, oldest first, and a map keyed by handle. A thread started by the
 * constructor runs process every second to examine the oldest record. It requeues a record used
 * since its last check, stops at a locked one, and otherwise removes it and ends it through its
 * engine. Shared state is guarded by objectList.
 */
package com.ibm.lt;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class LTmonitor
  implements Runnable, LTmonitorInterface
{
  private long timeout;
  /**
   * Oldest record being examined; it is already out of objectList, and headTimeout holds its
   * timein as of that moment.
   */
  private LTreq headObject;
  private Vector objectList;
  private Hashtable objectHash;
  private long headTimeout;
  /**
   * Falls to false if the sweep thread stops on an exception; setlock, RegisterTransaction and
   * RemoveTransaction then do nothing and report success.
   */
  private boolean on = true;
  int max = 0;
  int LIMIT;
  /**
   * Counts of registered handles, handles ended by the sweep, and begins refused by the limit;
   * reset zeroes these but not max.
   */
  long ttrans = 0L;
  long utrans = 0L;
  long rtrans = 0L;

  public void reset()
  {
    ttrans = (this.utrans = this.rtrans = 0L);
  }

  public String queryMonitor() {
    String toss = null;
    LTreq head = null;
    int resetTimer = 1;

    long stamp = System.currentTimeMillis();

    synchronized (objectList) {
      toss = new String("MONITOR: t:" + ttrans + " u:" + utrans + " r:" + rtrans + " max=" + max + " listsz=" + objectList.size() + " hashsz= " + objectHash.size() + " timeout:" + timeout);

      if (headObject != null) {
        boolean list = this.objectList.contains(headObject);
        boolean hash = this.objectHash.get(headObject.handle) != null;
        toss = new String(toss + " time: " + headTimeout + " diff: " + (stamp - headTimeout) + " timeout:" + this.timeout + " track:" + this.headObject.track + " block:" + this.headObject.lock + " blist:" + list + " bhash:" + hash + " rl:" + this.headObject.resetLease);
      }
      
    }

    return toss;
  }

  /**
   * A limit of zero or less keeps the current LIMIT.
   */
  public void setProperties(long timeout, int limit) {
    this.timeout = timeout;
    if (limit > 0) LIMIT = limit;
  }

  public LTmonitor(long timeout, int limit) {
    this.timeout = timeout;
    LIMIT = limit;
    objectList = new Vector(100);
    objectHash = new Hashtable();

    headObject = null;

    new Thread(this).start();
  }

  public void run() {
    try {
      while (true) {
        Thread.sleep(1000L);

        process();
      }
    } catch (Exception e) {
      on = false;
    }
  }

  private void getHead() throws NoSuchElementException {
    headObject = ((LTreq)objectList.firstElement());
    headTimeout = headObject.timein;

    objectList.removeElementAt(0);
  }

  public boolean setlock(boolean lock, Object handle) {
    if (!on) return true;

    synchronized (objectList) {
      LTreq treq = (LTreq)objectHash.get(handle);
      if (treq == null) return false;
      treq.resetLease = true;
      treq.lock = lock;
    }

    return true;
  }

  /**
   * Example with timeout 60000: a head with timein 1000, checked at 62000, is 61000 ms old. If it
   * was used since, it gets timein 62000 and goes to the tail. If locked, the sweep stops.
   * Otherwise it is removed and its engine ended.
   */
  private boolean unwind(long t) {
    if (headObject.reset(t)) {
      objectList.removeElement(headObject);
      objectList.addElement(headObject);
      return true;
    }
    if (headObject.lock) {
      return false;
    }
    utrans += 1L;
    remove(headObject.handle, headObject);
    try
    {
      this.headObject.track = true;
      this.headObject.engine.jltEndTranslation(headObject.handle);
    }
    catch (Exception e) {
    }
    return true;
  }

  private void process()
  {
    synchronized (objectList)
    {
      if (headObject == null) {
        try {
          getHead();
        }
        catch (NoSuchElementException e)
        {
          return;
        }
      }
      long time = System.currentTimeMillis();
      // A locked head or an empty queue ends this tick's sweep.
      while (time - headTimeout > timeout)
      {
        if (!unwind(time)) {
          break;
        }
        try {
          getHead();
        }
        catch (NoSuchElementException e) {
          headObject = null;
          break;
        }
      }
    }
  }

  /**
   * Decrements max unconditionally, freeing the slot the handle held.
   */
  void remove(Object handle, Object ptr) {
    max -= 1;
    try
    {
      objectHash.remove(handle);
    }
    catch (Exception e) {
    }
    try {
      objectList.removeElement(ptr);
    } catch (Exception e) {
    }
  }

  public void uncheckLimit() {
    synchronized (objectList) {
      if (max > 0) max -= 1;
    }
  }

  public boolean checkLimit() {
    synchronized (objectList) {
      if (max >= LIMIT) {
        this.rtrans += 1L;
        return false;
      }
      max += 1;
    }
    return true;
  }

  public boolean RegisterTransaction(LTinterface asset, Object handle, boolean lock)
  {
    LTreq treq = null;

    if (!on) {
      return true;
    }

    synchronized (objectList) {
      try {
        treq = new LTreq(asset, handle, lock);
        if (treq == null) return false;
        objectList.addElement(treq);
        objectHash.put(handle, treq);

        this.ttrans += 1L;

        return true;
      } catch (Exception e) {
        try {
          if (treq != null) {
            objectList.removeElement(treq);
          }
          
        }
        catch (Exception e2)
        {
        }
        return false;
      }
    }
  }

  /**
   * Clearing headObject when it is this record makes the next sweep take a fresh head.
   */
  public void RemoveTransaction(Object handle)
  {
    if (!on) {
      return;
    }

    synchronized (objectList) {
      LTreq rec = (LTreq)objectHash.get(handle);
      if (rec == headObject) {
        headObject = null;
      }
      remove(handle, rec);
    }
  }
}
