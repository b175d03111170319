/*
 * Describes one carousel entry whose fields are mutable and default to empty values, except
 * positionSmart, which starts at -1.
 */
package com.ellero.contenedor.dataclassmodels

data class CarrucelItem(
    var title: String = "",
    var urlImage: String = "",
    var priority: String = "",
    var highligth: Boolean = false,
    var startDate: String = "",
    var videoType: String = "",
    var redirectUrl: String = "",
    var description: String = "",
    var expirationDate: String = "",
    var tiendaLinea: TiendaLineaItem = TiendaLineaItem(),
    var positionSmart: Int = -1
): BaseStatisticItem() {
    /**
     * The title serves as the campaign statistics name, so items with the same title report under
     * the same name.
     */
    override val campaignStatName: String get() {
        return title
    }
}
