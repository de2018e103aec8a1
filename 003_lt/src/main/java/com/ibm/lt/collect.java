/*
 * Each instance starts a thread that loops forever: it runs pending finalizers, sleeps five
 * seconds, then requests garbage collection.
 */
package com.ibm.lt;

class collect extends Object implements Runnable
{
	
	public collect()
	{
		new Thread(this).start();
	}
	
	public void run()
	{
		while (true)
		{
			try
			{
				Runtime.getRuntime().runFinalization();
				Thread.sleep(5000);
				Runtime.getRuntime().gc();
			}
			catch (Exception e) { ; }
		}
		
	}


}
