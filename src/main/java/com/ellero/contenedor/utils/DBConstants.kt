/*
 * Declares an empty singleton object with no constants or members.
 */
package com.ellero.contenedor.utils

object DBConstants
