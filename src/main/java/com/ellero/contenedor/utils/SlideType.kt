package com.ellero.contenedor.utils

import com.ellero.contenedor.utils.LogUtils.LOGI

/**
 * SlideType
 *
 * Permite el uso de slide para onboarding y para novedades, si se necesita se puede agregar mas tipos
 *
 * */
enum class SlideType (private val slideType : Int) {
    ONBOARDING(0),
    NOVEDADES(1);

    /**
     * Returns 0 for ONBOARDING and 1 for NOVEDADES. Each call also logs through LOGI.
     */
    fun getValue(): Int {
        LOGI("SlideType getValue", " ${this.slideType}")
        return this.slideType
    }

}
