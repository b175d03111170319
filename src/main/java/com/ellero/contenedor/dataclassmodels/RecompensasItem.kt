/*
 * Describes one campaign entry: start and end strings, categories, texts, a header image and a
 * link configuration.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * Every property is var with a default, so a no-argument instance can be built and then filled in.
 */
data class RecompensasItem(
    var dateEnd: String = "",
    var categoria: ArrayList<String> = arrayListOf(),
    var dateStart: String = "",
    var desc_corta: String = "",
    var description: String = "",
    var headerImage3: String = "",
    var linkConfiguration: LinkItem = LinkItem()
)
