/*
 * A WebView that reports short taps to a WebViewListener while leaving all touch handling to the
 * WebView itself. manageEvent timestamps each press and, on release, calls the listener when the
 * press stayed under the click limit. It always returns false, so super.onTouchEvent still runs
 * for every event.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.draralor.contenedor.utils.WebViewListener;

import java.util.Calendar;

public class TouchableWebView extends WebView {

	/**
	 * Upper bound in milliseconds for a tap: a press held 150 ms triggers the listener, but one
	 * held exactly 200 ms does not.
	 */
	private static final int MAX_CLICK_DURATION = 200;
	private long startClickTime;
	GestureDetector gd;
	Context context;
	WebViewListener listener;
	
	public TouchableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}
	
	public void setWebViewListener(WebViewListener wvListener){
		listener = wvListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		return manageEvent(event) || super.onTouchEvent(event);
	}

	/**
	 * Only press duration is checked, not movement, so any gesture released within 200 ms counts
	 * as a tap. With no listener set, nothing is reported.
	 */
	private boolean manageEvent(MotionEvent event){
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startClickTime = Calendar.getInstance().getTimeInMillis();
			break;
		case MotionEvent.ACTION_UP:
			long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
			if(clickDuration < MAX_CLICK_DURATION) {
				Log.d("Mi Telcel", "Click");
				if(listener != null){
					listener.onTouchWebview();
				}
			}
		}

		return false;
		
	}
}
