/*
 * Runs a listener callback on the main thread and blocks the calling thread until the callback has
 * run. When the caller is already on the main thread it runs the callback directly; otherwise it
 * posts the callback to the activity and waits.
 */
package com.ellero.sdk.sso.utils.thread;

import android.app.Activity;
import android.os.Looper;

public class WaitUIRunnable {

	/**
	 * Activity
     */
	private Activity activity;

	/**
	 * Listener
     */
	private WaitUIRunnableListener listener;

	/**
	 * uiRunnable
     */
	private Runnable uiRunnable;

	/**
	 * Constructor
	 * @param activity Activity
	 * @param runOnCreate boolean
	 * @param listener WaitUIRunnableListener
     */
	public WaitUIRunnable(final Activity activity,boolean runOnCreate, WaitUIRunnableListener listener) {

		try {

			this.activity = activity;
			this.listener = listener;

			uiRunnable = new Runnable() {

				@Override
				public void run() {

					// Listener exceptions are swallowed so that notify still runs.
					if (WaitUIRunnable.this.listener != null) {
						try {
							WaitUIRunnable.this.listener.onRunOnUIThread();
						}catch (Exception e) {}
					}

					// Inside the runnable, this refers to uiRunnable, the object the caller waits
					// on.
					synchronized (this) {
						notify();
					}
				}
			};

			if (runOnCreate) {
				startOnUiAndWait();
			}

		} catch(Exception e) {}

	}

	/**
	 * Start on ui and wait
     */
	public void startOnUiAndWait() {

		synchronized (uiRunnable) {

			// On the main thread the callback runs directly, since a main-thread caller waiting
			// for a post to its own thread would block that thread.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				uiRunnable.run();
			} else {

				if (activity != null) {
					activity.runOnUiThread(uiRunnable);
				}

				try {
					// wait releases the lock on uiRunnable, which lets the posted runnable acquire
					// it to notify.
					uiRunnable.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
