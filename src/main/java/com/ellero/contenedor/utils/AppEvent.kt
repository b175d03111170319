/*
 * Declares a one-value enum whose only entry is UPDATECONFIGS.
 */
package com.ellero.contenedor.utils

enum class AppEvent {
    UPDATECONFIGS
}
