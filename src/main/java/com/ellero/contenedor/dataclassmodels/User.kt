/*
 * User record whose locale, timezone and preferred-language defaults are read from AppDelegate
 * data at construction. loginname starts as a new empty list for each instance.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate

data class User(
    var active: String = "true",
    var locale: String = AppDelegate.getAppData().locale,
    var timezone: String =  AppDelegate.getAppData().timeZone,
    var loginname: ArrayList<String> = ArrayList(),
    var creationsource: String = "Contenedor",
    var phonenumberone: String = "",
    var userpreferredlanguage: String = AppDelegate.getAppData().userPreferredLanguage
)
