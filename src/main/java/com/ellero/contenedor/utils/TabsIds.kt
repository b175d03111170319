package com.ellero.contenedor.utils

/**
 * TabsIds
 *
 * Identificadores de las secciones
 *
 * Help = Ayuda
 *
 * AppLink = Deeplink
 *
 * Widget = widget
 *
 * Push = push
 *
 * @param idTab
 *
 * */
enum class TabsIds(private val idTab: String) {

    /**
     * Ids are strings, so compare them with string equality, not as numbers. "-1" and "1" name
     * different entries.
     */
    AppLink("-4"),
    Uri("-3"),
    Widget("-2"),
    Push("-1"),
    Help("0"),
    Telcel("1"),
    Promociones("2"),
    Ideas("3"),
    Recomendados("4");

    fun getIdTab(): String {
        return idTab
    }
}
