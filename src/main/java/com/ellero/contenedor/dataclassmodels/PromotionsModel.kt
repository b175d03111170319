package com.ellero.contenedor.dataclassmodels

import com.google.gson.JsonObject

/**
 * An omitted bannersList gets a new JsonObject() for each instance.
 */
data class PromotionsModel(

    val bannersList: JsonObject = JsonObject()
)
