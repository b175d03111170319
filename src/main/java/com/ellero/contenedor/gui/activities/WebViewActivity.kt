/*
 * Opens the URL from the "pageUrl" extra in a web view under a toolbar titled with "windowTitle",
 * and records one view of it. onCreate first builds a StatisticItem from the origin, section and
 * title extras. It sends that item to Adobe as a track state and to RegistryStatsSender. It then
 * styles the toolbar and hands the URL and progress bar to WebViewBuilder.
 */
package com.ellero.contenedor.gui.activities

import android.os.Bundle
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.views.WebViewBuilder
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import androidx.appcompat.app.AppCompatActivity
import unnamed.RegistryStatsSender
import unnamed.WebViewBinding

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)


        val windowTitle = intent.getStringExtra("windowTitle")
        var impression = StatisticItem()
        // String templates turn a missing extra into the literal text "null", so these fields are
        // never Kotlin null.
        val impressionOrigin = "${intent.getStringExtra("origin")}"
        val impressionSection = "${intent.getStringExtra("section")}"
        val impressionElement = "${windowTitle}"

        impression.origin = impressionOrigin
        impression.idSection = impressionSection
        impression.campaingName = impressionElement
        // Falls back to an empty section name when the origin maps to no Adobe tab section.
        impression.adobeSectionName = AdobeAnalytics.getTabSectionById(impression.origin)
                ?: ""
        impression.adobeElementType = "Unico"


        AdobeAnalytics.getInstance()?.sendTrackState(ArrayList(), impression.campaingName, impression.adobeSectionName, "")

        RegistryStatsSender().sendRegistryViews(arrayListOf<BaseStatisticItem>(impression))

        binding.webViewToolbar.navigationContentDescription = getString(R.string.tab_back)
        binding.webViewToolbar.title = ""
        binding.titleText.text = windowTitle
        setSupportActionBar(binding.webViewToolbar)
        // setSupportActionBar on the line above is what makes supportActionBar non-null here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        Tools.setScreenHeaderStyle(binding.webViewToolbar, this)
        binding.webViewToolbar.setNavigationOnClickListener {
            finish()
        }

        // A missing pageUrl is passed as an empty string.
        WebViewBuilder(intent.getStringExtra("pageUrl") ?: "", binding.webViewLy, binding.progressBar).initWebView()
    }
}
