/*
 * Advances a RecyclerView carousel on a repeating timer. Each idle state replaces the shared timer
 * and schedules a smooth scroll every timeRotation milliseconds. Dragging or detaching cancels it,
 * and reattaching replays the idle path. The recycler needs a LinearLayoutManager.
 */
package com.ellero.contenedor.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Timer
import java.util.TimerTask

class InfiniteScrollListener(private val timeRotation: Long, private val isSmallItems: Boolean)

    :    RecyclerView.OnScrollListener() {

    val TAG = InfiniteScrollListener::class.java.simpleName
    private var timer = Timer()

    // Stops rotation while the recycler view is detached and restarts it when it is attached again.
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            onScrollStateChanged(v as RecyclerView, RecyclerView.SCROLL_STATE_IDLE)
        }

        override fun onViewDetachedFromWindow(v: View) {
            timer.cancel()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            // Cancelling here keeps the timer from scrolling against the user's drag.
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                LogUtils.LOGV(TAG, "SCROLL_STATE_DRAGGING")
                timer.cancel()
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                // If the last visible item is 4, large items give position 3 and a scroll to 4,
                // while small items give 4 and a scroll to 5.
                val idPlusOne: Int = if(!isSmallItems) 1 else 0
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position: Int = layoutManager.findLastVisibleItemPosition() - idPlusOne
                LogUtils.LOGV(TAG, "SCROLL_STATE_IDLE position = $position")
                timer.cancel()
                // A cancelled java.util.Timer rejects new tasks, so a fresh one replaces it.
                timer = Timer()
                // Removing the listener first keeps it registered only once, however many idle
                // events arrive.
                recyclerView.removeOnAttachStateChangeListener(attachListener)
                recyclerView.addOnAttachStateChangeListener(attachListener)
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            // The position is fixed when the task is scheduled, and each later
                            // idle event reschedules with a fresh one.
                            recyclerView.smoothScrollToPosition(position + 1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogUtils.LOGE(TAG, "Error on Carrucel SCROLL_STATE_IDLE ${e.message}")
                        }
                    }
                }, timeRotation, timeRotation)

            }
        }
    }
}
