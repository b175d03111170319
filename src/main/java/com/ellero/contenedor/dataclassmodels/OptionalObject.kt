/*
 * Describes an update prompt with a title, a message and two button labels, each with Spanish
 * default text, plus an enabled flag that defaults to false.
 */
package com.ellero.contenedor.dataclassmodels

data class OptionalObject(
    val title : String = "Nueva actualización disponible",
    val enabled : Boolean = false,
    val message : String = "Tenemos una nueva actualización disponible para mejorar tu experiencia",
    val textBtn1 : String = "Actualizar ahora",
    val textBtn2 : String = "En otro momento",
    val validity : Int = 24

)
