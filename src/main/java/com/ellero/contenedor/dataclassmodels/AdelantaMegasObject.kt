/*
 * Holds a ModalObject; the no-argument constructor fills it with a default ModalObject.
 */
package com.ellero.contenedor.dataclassmodels

data class AdelantaMegasObject(
    val modal: ModalObject
){
    constructor(): this(ModalObject())
}
