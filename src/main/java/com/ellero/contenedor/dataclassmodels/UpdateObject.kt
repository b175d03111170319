/*
 * Pairs an optional and a mandatory object, each defaulting to a new empty instance.
 */
package com.ellero.contenedor.dataclassmodels

data class UpdateObject(val optional:OptionalObject = OptionalObject(),val mandatoria:MandatoriaObject = MandatoriaObject())
