/*
 * Describes one campaign banner (image, redirect target, redirect type), with defaults filled in
 * for a sample campaign.
 */
package com.ellero.contenedor.dataclassmodels

data class BannerObject(
    val reference: String="experiencias",
    val urlBanner:String="http://media.example:9582/contenedor/banners/banner_portal_beneficios_2102041714.jpg",
    val urlRedirect:String="https://www.google.com",
    val campaignName:String="Experiencias",
    val redirectType:String="WebView"
):BaseStatisticItem() {

    /**
     * Supplies the campaign name as the statistic name that BaseStatisticItem requires.
     */
    override val campaignStatName: String get() {
        return campaignName
    }
}
