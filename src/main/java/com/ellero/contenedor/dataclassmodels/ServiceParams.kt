/*
 * Open base class whose getQueryParams returns an empty string unless a subclass overrides it.
 */
package com.ellero.contenedor.dataclassmodels

open class ServiceParams {
   open fun getQueryParams(): String = ""
}
