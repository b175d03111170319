package com.ellero.contenedor.utils

import android.annotation.SuppressLint
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * Item touch listener that keeps horizontal drags inside the RecyclerView while it can still scroll
 * */

@SuppressLint("ClickableViewAccessibility")
class TouchListener : RecyclerView.OnItemTouchListener {
    /**
     * Any positive direction checks scrolling toward the end. Once the list cannot go further that
     * way, moves go back to the parent.
     */
    override fun onInterceptTouchEvent( rv: RecyclerView, e: MotionEvent): Boolean {
        val  action = e.action
        return if(!rv.canScrollHorizontally(2)){
            if(action == MotionEvent.ACTION_MOVE){
                rv.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }else{
            // While the list can still scroll, a move stops the parent from taking the drag.
            // Returning false leaves the event to the list.
            if (action == MotionEvent.ACTION_MOVE) {
                rv.parent.requestDisallowInterceptTouchEvent(true)
            }
            false
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
