package com.ellero.contenedor.dataclassmodels

data class CopyrightObject(val label:String = "Compañía Ejemplo S.A. de C.V.")
