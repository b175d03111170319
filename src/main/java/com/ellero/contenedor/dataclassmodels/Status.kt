package com.ellero.contenedor.dataclassmodels

/**
 * Estructura del estado del envio de las estadisticas
 * */
enum class Status(val value: Int){
    Null(0),
    Saved(1),
    Sent(2),
    ;
    companion object {
        /**
         * Any value other than 1 or 2, including 0, becomes Null.
         */
        fun create(value: Int): Status =
                when (value) {
                    1 -> Saved
                    2 -> Sent
                    else -> Null
                }
    }
}
