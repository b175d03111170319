/*
 * Helpers for a looping horizontal carousel: getAllItems repeats the source list until it is long,
 * centerCarrucelItems scrolls back by half the view's width and attaches snapping, and
 * setItemPadding turns dp padding into pixels.
 */
package com.ellero.contenedor.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import java.util.ArrayList

class CarrucelUtils {
    companion object {
        const val TAG = "CarrucelUtils"

        /**
         * Repite los elementos del recycler view hasta superar 500 elementos para
         * generar un carrucel infinito
         *
         */

        fun getAllItems(items: ArrayList<CarrucelItem>): ArrayList<CarrucelItem> {
            val allItems = ArrayList<CarrucelItem>()
            // Whole copies are appended until the size passes 500, so the result can exceed 500: 3
            // items give 167 copies, 501 elements. An empty input returns an empty list.
            while (items.isNotEmpty() && allItems.size <= 500) allItems.addAll(items)

            return allItems
        }

        /**
         * Centra los items del recycler view y aplica un snap
         *
         */

        fun centerCarrucelItems(recyclerView: RecyclerView, carrucelSize: Int) {
            LogUtils.LOGV(TAG, "Scrolling carrucelSize $carrucelSize")

            // post runs the block later on the UI thread, after the current layout pass, so width
            // is read then rather than at call time.
            recyclerView.post {
                try {
                    LogUtils.LOGV(TAG, "aply Scrolling to center item")
                    recyclerView.scrollBy(-(recyclerView.width / 2), 0);

                    // attachToRecyclerView throws IllegalStateException when another
                    // OnFlingListener is already set, as on a second call for the same
                    // RecyclerView; the catch only logs it.
                    LinearSnapHelper()
                        .attachToRecyclerView(recyclerView)
                } catch (e: Exception) {
                    LogUtils.LOGE(TAG, "error aply Scrolling to center item: ${e.message}")
                }
            }
        }

        /**
         * Aplica padding a las vistas del carrucel
         *
         */

        fun setItemPadding(itemView: View, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
            itemView.setPadding(
                Tools.getDpAsPixels(left),
                Tools.getDpAsPixels(top),
                Tools.getDpAsPixels(right),
                Tools.getDpAsPixels(bottom)
            )
        }
    }
}
