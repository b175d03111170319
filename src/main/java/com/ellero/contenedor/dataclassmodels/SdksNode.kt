/*
 * Holds one SDK's id, its free-form Gson configs object and an enabled flag.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.JsonObject

data class SdksNode(var id: String = "", var configs: JsonObject = JsonObject(), var enabled: Boolean = false)
