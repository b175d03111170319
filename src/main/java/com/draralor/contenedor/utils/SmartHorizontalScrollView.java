/*
 * A horizontal scroll view that never takes touch events away from its children. It still passes
 * gesture start and cancel to its own scroll handling, and it consumes every event delivered
 * directly to it.
 */
package com.draralor.contenedor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SmartHorizontalScrollView extends HorizontalScrollView {

	public SmartHorizontalScrollView(Context context) {
		super(context);
	}

	public SmartHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.i("SmartScrollView","onInterceptTouchEvent: DOWN super false");
			// Feeding DOWN to the scroll handling records where the gesture starts, even though
			// the child also receives the event.
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
			Log.i("SmartScrollView","onInterceptTouchEvent: UP super false");
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.i("SmartScrollView","onInterceptTouchEvent: CANCEL super false");
			// CANCEL is passed on so the scroll handling ends the gesture it began on DOWN.
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// MOVE and UP are not fed to the scroll handling from here.
			break;
		default:
			Log.i("SmartScrollView","onInterceptTouchEvent: "+action);
			break;
		}

		// Never intercept; touches are forwarded to the scroll handling above
		return false;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true consumes every event that reaches the view itself, so its parent never
		// handles them.
		super.onTouchEvent(ev);		
		Log.i("SmartScrollView","onTouchEvent. action: "+ev.getAction());
		return true;
	}
}
