package com.ellero.contenedor.dataclassmodels

/*
  * This class is used to model the carousel items of a
  * generic section. */
data class GenericSectionModel(
    val carousel:ArrayList<SubsectionItem> = arrayListOf()
)
