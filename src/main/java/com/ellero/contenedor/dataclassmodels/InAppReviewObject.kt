/*
 * Immutable holder whose defaults are disabled, aperturas 5 and periodicidad 3.
 */
package com.ellero.contenedor.dataclassmodels

data class InAppReviewObject(
  val enabled: Boolean = false,
  val aperturas: Int = 5,
  val periodicidad : Int = 3
)
