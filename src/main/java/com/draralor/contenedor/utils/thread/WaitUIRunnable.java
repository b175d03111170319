/*
 * Runs a listener callback on the main thread and blocks the calling thread until the callback
 * finishes. startOnUiAndWait and the wrapped Runnable share the Runnable's own monitor. The caller
 * holds that monitor while posting, wait releases it, and the Runnable takes it to notify once the
 * callback returns.
 */
package com.draralor.contenedor.utils.thread;

import android.app.Activity;
import android.os.Looper;

public class WaitUIRunnable {
	
	private Activity activity;
	private Runnable uiRunnable;
	private WaitUIRunnableListener listener;
	
	public WaitUIRunnable (final Activity activity, boolean startInCreate, final WaitUIRunnableListener listener){
		try{
			this.activity = activity;
			this.listener = listener;
			
			uiRunnable = new Runnable() {     
			    public void run() {       
			    	if(listener != null){
			    		// Callback exceptions are swallowed so that notify is still reached and
			    		// the waiting thread is released.
			    		try { listener.onRunOnUIThread(); } catch (Exception e) {}
			    	}
			    	synchronized(this) { notify(); }
			    }
		    };
		    
		    if (startInCreate){
		    	startOnUiAndWait();
		    }
		    
		} catch (Exception e) {}
	} 
	
	public void startOnUiAndWait ( ){
		synchronized ( uiRunnable ) { 
		    // On the main thread the Runnable runs directly, because posting and then waiting
		    // there would block the very thread that must run it.
		    if (Looper.myLooper () == Looper.getMainLooper ()) {       
		    	uiRunnable.run (); 
		    } else { 
		    	if (activity != null ) {  
		    		activity.runOnUiThread (  uiRunnable  );  
		    	}     
		    	try { uiRunnable.wait (); }catch ( InterruptedException e ) { e.printStackTrace ( ); } 
		    }
	    }
	}
	
}
