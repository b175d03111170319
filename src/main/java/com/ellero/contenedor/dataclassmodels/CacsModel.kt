/*
 * Plain address record with no defaults, so every field must be given.
 */
package com.ellero.contenedor.dataclassmodels

data class CacsModel(
    val name:String,
    val street:String,
    val suburb:String,
    val postalCode:String
){}
