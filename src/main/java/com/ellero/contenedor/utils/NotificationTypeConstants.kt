/*
 * Compile-time string constants that name notification types, usable in when branches.
 */
package com.ellero.contenedor.utils

object NotificationTypeConstants {

    const val PORTABILIDAD = "portabilidad"
    const val OPENINGINCENTIVE = "openingIncentive"
}
