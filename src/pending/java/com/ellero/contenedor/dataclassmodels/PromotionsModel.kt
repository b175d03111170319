package com.ellero.contenedor.dataclassmodels

import unnamed.BannersList

/**
 * An omitted bannersList gets a new BannersList() for each instance.
 */
data class PromotionsModel(

    val bannersList: BannersList = BannersList()
)
