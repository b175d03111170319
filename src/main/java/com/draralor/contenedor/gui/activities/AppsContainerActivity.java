/*
 * Shows a splash layout with a custom action bar header, then a background thread waits briefly
 * and launches Initial before finishing this activity. A touch wakes the waiting thread early, and
 * onDestroy interrupts it so that the launch is skipped.
 */
package com.draralor.contenedor.gui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.draralor.contenedor.R;

public class AppsContainerActivity extends Activity {

    private Thread mSplashThread;
    private boolean mStopThread = false;

    /** Called when the activity is first created. */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        LayoutInflater inflater =
                (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mCustomView;
        mCustomView = inflater.inflate(R.layout.header, null, true);

        android.app.ActionBar actionBar = getActionBar();
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);

        // The thread to wait for splash screen events
        mSplashThread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized(this){
                        // Wait given period of time or exit on touch
                        wait(10);
                    }
                }
                catch(InterruptedException ex){
                    // Only an interrupt from onDestroy, which sets mStopThread first, stops the
                    // launch; any other interrupt falls through and Initial is started.
                    if(mStopThread){return;}
                }

                // Run next activity
                Intent intent = new Intent();
                intent.setClass(AppsContainerActivity.this, Initial.class);
                startActivity(intent);
                finish();
            }
        };

        mSplashThread.start();
    }

    // Touch the screen skips the waiting period
    @Override
    public boolean onTouchEvent(MotionEvent evt)
    {
        if(evt.getAction() == MotionEvent.ACTION_DOWN)
        {
            // notifyAll needs the monitor of mSplashThread, which is the lock the waiting thread
            // holds around its wait.
            synchronized(mSplashThread){
                mSplashThread.notifyAll();
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The flag is set before interrupting so that the thread's catch block already sees it.
        mStopThread = true;
        mSplashThread.interrupt();
        super.onDestroy();
    }
}
