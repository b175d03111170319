/*
 * Holds a confirmation sheet's body text and button label, with Spanish defaults.
 */
package com.ellero.contenedor.dataclassmodels

data class ConfirmSheetValues(val body:String = "¡Felicidades! Hemos validado tu número Ejemplo de manera exitosa.",
                              val continueButton:String = "Aceptar y finalizar")
