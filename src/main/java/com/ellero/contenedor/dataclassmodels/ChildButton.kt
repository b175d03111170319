/*
 * Describes a child button's label, icon, color, target package and redirect, and exposes its name
 * and id to the statistics base class.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.utils.Tools

data class ChildButton(
    val id: String = "1",
    var name: String = "Consulta de Saldo",
    val icon: String = "http://cdn.example:9582/contenedor/btnFt/Consulta de saldo.png",
    val color: String = "#7a1fa2",
    val iconType: Int = 0,
    var appPackage: String = Tools.getClaroPackageByCountry(),
    val urlRedirect: String = "mitelcel://consulta_saldo",
    val redirectType: String = "website",

    ) : BaseStatisticItem() {
    /**
     * A getter, so it reflects any later change to the mutable name.
     */
    override val campaignStatName: String get() {
        return name
    }

    override fun getIdItem(): String {
        return id
    }
}
