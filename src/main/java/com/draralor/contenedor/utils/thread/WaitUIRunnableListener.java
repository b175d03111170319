/*
 * Callback that WaitUIRunnable invokes on the main thread.
 */
package com.draralor.contenedor.utils.thread;

public interface WaitUIRunnableListener { void onRunOnUIThread(); }
