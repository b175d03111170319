/*
 * Mutable promotion record of link, validity text and mobile banner fields, defaulting to empty
 * strings.
 */
package com.ellero.contenedor.dataclassmodels

data class PromotionsItem(

    var enlace: String = "",
    var vigencia: String = "",
    var bannerMovilAlt: String = "",
    var bannerMovilPath: String = "",
    var bannerMovilTitle: String = ""
)
