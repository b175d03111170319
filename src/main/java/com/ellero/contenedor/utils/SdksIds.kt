/*
 * Names seven SDK ids; six appear as ids in SDK_NODE_DEFAULT.
 */
package com.ellero.contenedor.utils

enum class SdksIds{
    dt,
    krux,
    imox,
    smart,
    analytics,
    bluekai,
    startTrigger
}
