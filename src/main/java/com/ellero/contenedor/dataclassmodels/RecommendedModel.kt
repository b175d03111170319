/*
 * Wraps the list of recommended items, which defaults to a new empty list.
 */
package com.ellero.contenedor.dataclassmodels

data class RecommendedModel(val recommended: ArrayList<RecomendedItem>  = arrayListOf())
