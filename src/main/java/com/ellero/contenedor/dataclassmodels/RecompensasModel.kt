/*
 * Groups the campaign list with a separate list of category names, each defaulting to empty.
 */
package com.ellero.contenedor.dataclassmodels

data class RecompensasModel(val campaings: ArrayList<RecompensasItem> = arrayListOf(),
                            var cat_category: ArrayList<String> = arrayListOf())
