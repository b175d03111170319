/*
 * Groups a list of slides with an enable flag and leftTime, and is disabled by default.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

data class SlideNode(val enable: Boolean = false,
                     val leftTime: Int = 1,
                     val slide: ArrayList<SlideElement> = ArrayList()
)
