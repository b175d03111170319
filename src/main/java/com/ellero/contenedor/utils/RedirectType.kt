/*
 * Enumerates redirect kinds. The mixed casing of the names must be matched exactly by valueOf
 * lookups.
 */
package com.ellero.contenedor.utils

enum class RedirectType{
    app,
    none,
    more,
    inApp,
    share,
    website,
    WebView,
    appByUri,
    subButtons,
    notification,
    portabilidad,
    adelantaMegas
}
