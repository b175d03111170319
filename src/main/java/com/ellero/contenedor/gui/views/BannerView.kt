package com.ellero.contenedor.gui.views

import unnamed.RegistryStatsSender
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ellero.contenedor.dataclassmodels.BannerObject
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import unnamed.BannerBinding
import unnamed.ImageLoader
import unnamed.ImpressionCollector

class BannerView(context: Context?, private val bannerObject: BannerObject) : LinearLayout(context) {

    /**
     * Binding de la vista
     */
    var binding: BannerBinding = BannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Se cargan las vistas y los datos
     */
    init {
        // binding is declared above, so it is already inflated when onCreate runs.
        onCreate()
    }

    /**
     * Listener al darle click a un banner.
     */
    private fun onBannerClic() {
        // The registry action and the analytics event are sent on every click, before the redirect
        // is attempted.
        RegistryStatsSender().sendRegistryAction(bannerObject)
        AdobeAnalytics.getInstance()?.sendTrackAction(bannerObject)
        // Banners pass no app package and hand the whole banner object to the redirect.
        Tools.onRedirectClicButton(bannerObject.redirectType, bannerObject.urlRedirect, bannerObject.campaignName, "", bannerObject)
    }

    /**
     * Función onCreate.
     * Se carga la imagen.
     * Se asigna el click listener
     * y se asigna el content description.
     */
    fun onCreate() {
        ImageLoader().load(bannerObject.urlBanner, binding.bannerConfig, R.drawable.banner_item_default)
        binding.bannerConfig.setOnClickListener {
            onBannerClic()
        }
        // Spoken text is the campaign name followed by the description for its redirect type.
        binding.bannerConfig.contentDescription = bannerObject.campaignName + " " + Tools.typeContentDescription(bannerObject.redirectType)
    }

}
