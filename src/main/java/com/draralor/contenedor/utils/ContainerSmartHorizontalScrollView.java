/*
 * A horizontal scroll view that scrolls itself without taking touch streams away from its
 * children. Once a screenshot view scrolls into sight, it can send the user back to HomeVC. The
 * activity, the ViewPager and the one-shot changed flag are static and shared by every instance.
 * setActivityAndViewPager must run before any move event, and each constructor resets changed.
 * Down and cancel events go to the base onTouchEvent so scrolling follows the finger; move events
 * feed a GestureDetector only while the pager shows its first page, and no event is intercepted.
 */
package com.draralor.contenedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.draralor.contenedor.ui.app.HomeVC;

/**
 * HorizontalScrollView que procesa los gestos en la primera pagina del ViewPager
 * y regresa a HomeVC cuando se muestra la captura.
 */


public class ContainerSmartHorizontalScrollView extends HorizontalScrollView
{

	/**
	 * Static, so it outlives the view. onDetachedFromWindow clears it only when it is this view's
	 * own context, so a view of another activity does not wipe the reference set by the current
	 * one.
	 */
	private static Activity currentActivity;
	private static ViewPager pager;
	private ImageView screenshot;
	
	private GestureDetector mGestureDetector;
	private static final int SWIPE_MIN_DISTANCE = 5;
	private static final int SWIPE_THRESHOLD_VELOCITY = 300;
	
	/**
	 * Once set to true, later scroll changes start nothing until a new instance is constructed and
	 * resets it.
	 */
	private static boolean changed = false;
	// CONSTRUCTORS
	public ContainerSmartHorizontalScrollView(Context context) {
		super(context);
		changed = false;
		mGestureDetector = new GestureDetector(new MyGestureDetector());
	}
	
	public ContainerSmartHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		changed = false;
		mGestureDetector = new GestureDetector(new MyGestureDetector());
	}

	public ContainerSmartHorizontalScrollView(Context context, AttributeSet attrs, 
		int defStyle)
	{
		super(context, attrs, defStyle);
		changed = false;
		mGestureDetector = new GestureDetector(new MyGestureDetector());
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (currentActivity == getContext()) {
			currentActivity = null;
		}
	}
	
	public void setActivityAndViewPager(Activity activity, ViewPager pager) {
		currentActivity = activity;
		// Assigns the static field through the instance, so the last call on any instance sets the
		// pager every instance reads.
		this.pager = pager;
	}
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

    	@Override
    	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {	
    		boolean result = false;
    		try {
    			//right to left swipe
	    		if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	    			result = true;
	    		}  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	    			
	    		}	
    		} catch (Exception e) {
    			Log.e("Fling","There was an error processing the Fling event:" + e.getMessage());
    		}
    		return result;
    	}
	}

    // *************************************************
    // THIS METHOD IS INVOKED FIRST
    // *************************************************
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {

        switch(ev.getAction())
        {

            // *************************************************
            // ON ACTION_DOWN
            // *************************************************
            case MotionEvent.ACTION_DOWN:
            {

                Log.i("SmartScrollView", "onInterceptTouchEvent: DOWN super false");

                // Passing the down event to the base lets it record where the gesture starts, so
                // later moves can scroll, while returning false keeps the stream with the
                // children.
                super.onTouchEvent(ev);

                // return false to indicate not intercepted event
                return false;

            }

            // *************************************************
            // ON ACTION_MOVE
            // *************************************************
            case MotionEvent.ACTION_MOVE:
            {
            	// Reads the static pager, so setActivityAndViewPager must have run first; on any
            	// page other than 0 the move event is ignored here.
            	if (pager.getCurrentItem() == 0) {
            		mGestureDetector.onTouchEvent(ev);
            		// continues with the ACTION_CANCEL handling
            	} else {
                return false;
            	}
            }

            // *************************************************
            // ON ACTION_CANCEL/ACTION_UP
            // *************************************************

            case MotionEvent.ACTION_CANCEL:
            {

                // means cancel
                Log.d("ContainerSmartHorizontalScrollView", "onInterceptTouchEvent: CANCEL super false");

                // Reached for cancel events and, through the missing break, for moves on page 0,
                // so the base scrolls the view only while the first page shows.
                super.onTouchEvent(ev);

                // return false 
                return false;
            }
            case MotionEvent.ACTION_UP:
            {

                Log.d("ContainerSmartHorizontalScrollView", "onInterceptTouchEvent: UP super false");

                // return false 
                return false;
            }
            default:
            {

                Log.d("ContainerSmartHorizontalScrollView","onInterceptTouchEvent: " +ev.getAction());

                return false;
            }
        }
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Always returning true keeps the remaining events of a gesture coming here once this view
        // handles its down event.
        super.onTouchEvent(ev);

        Log.d("ContainerSmartHorizontalScrollView","onTouchEvent. action: "+ev.getAction());

        return true;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	if (screenshot!=null) {
    		if (isViewShowing(screenshot) && !changed) {
    			// Set before starting the activity, so further scroll callbacks while the activity
    			// finishes do not launch HomeVC a second time.
    			changed = true;
        		Intent intent = new Intent(currentActivity, HomeVC.class);
        		// FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeVC to the front and closes the
        		// activities above it instead of stacking a new copy.
        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		currentActivity.startActivity(intent);
        		currentActivity.finish();
        	}
    	}
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    private boolean isViewShowing(View view)
    {
        Rect scrollBounds = new Rect();
        this.getHitRect(scrollBounds);
        // True when any part of the view is visible on screen; getLocalVisibleRect replaces the
        // rectangle's contents with that visible part.
        return view.getLocalVisibleRect(scrollBounds);
    }
}
