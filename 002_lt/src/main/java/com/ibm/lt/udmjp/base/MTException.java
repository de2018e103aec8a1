package com.ibm.lt.udmjp.base;

/**
 * Each construction logs a message unless msg is the ignore marker.
 */
public class MTException extends Exception
{
   //Internal codes
   public static final String IGNORE_THIS_EXCEPTION = "ignoreThis";

   private String whereDetected = null;

   /**
    * Calls the other constructor without an original exception.
    */
   public MTException(String msg, String whereDetected)
   {
      this(msg, whereDetected, null);
   }

   /**
    * If msg equals IGNORE_THIS_EXCEPTION the exception is not logged, otherwise a
    * message describing the exception is logged along with the trace.
    */
   public MTException(String msg, String whereDetected, Exception originalExc)
   {
      super(msg);

      this.whereDetected = whereDetected;
      // A null msg does not match the marker, so it is still logged.
      if (IGNORE_THIS_EXCEPTION.equals(msg))
        return;

      // The cause is only logged; it is not passed to super, so getCause() stays null.
      if (originalExc!=null)
          MTUtils.log("MTException with msg ["+ msg + "] is being created based on another exception:", originalExc);

      MTUtils.log("MTException was created with msg ["+ msg + "] and where Exception Detected ["
        +this.whereDetected + "]:", this);
   }

   public final String getWhereDetected()
   {
     return whereDetected;
   }
}
