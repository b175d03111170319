/*
 * Declares an empty singleton object that holds no values yet.
 */
package com.ellero.contenedor.utils

object WidgetConstants
