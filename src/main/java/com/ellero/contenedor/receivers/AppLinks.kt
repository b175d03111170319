/*
 * Handles an incoming app link Intent: a hierarchical URI whose scheme starts with "https" is
 * opened in a web view under a campaign name read from string resources. Unless the Intent came
 * from the widget, that open is also reported to the registry statistics sender and to Adobe
 * Analytics. Other URIs, and Intents without data, are only logged, and nothing is returned, so
 * callers see the outcome only through these side effects.
 */
package com.ellero.contenedor.receivers

import android.content.Intent
import android.net.Uri
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.TabsIds
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import unnamed.GsonHelper
import unnamed.RegistryStatsSender

object AppLinks {

    private val TAG = AppLinks::class.java.simpleName

    fun handleIntent(intent: Intent) {
        // Determine whether the incoming Intent has any URI data.
        val appLinkData: Uri? = intent.data

        LogUtils.LOGV(TAG, "appLinkData : $appLinkData")

        if (appLinkData != null) {
            LogUtils.LOGV(TAG, "appLinkData.isHierarchical(): ${appLinkData.isHierarchical} , appLinkData.scheme: ${appLinkData.scheme}")
            // Both checks are needed: an opaque URI such as mailto:x fails the first one, and an
            // http URI is hierarchical but fails the prefix test, so both reach the else branch.
            if (appLinkData.isHierarchical && appLinkData.scheme?.startsWith("https") == true) {
                // The URI uses https, so proceed with handling the event.
                val recipeId: List<String>? = appLinkData.pathSegments
                if (recipeId != null) {
                    LogUtils.LOGV(TAG, "appLinkData recipeId: $recipeId")
                    // Present the content.
                    val campaingName = AppDelegate.getInstance()!!.getString(R.string.app_links_gaming)
                    // buildUpon keeps the link's existing path and query and only appends the
                    // mobileSuscription parameter before the URL is handed to the web view.
                    val finalUrl = appLinkData.buildUpon().appendQueryParameter("mobileSuscription", "").build().toString()
                    Tools.openWebView(finalUrl, campaingName)
                    var origin = intent.extras?.getString("origin")
                    // A missing origin extra is replaced by an empty string so the widget
                    // comparison below always has a value.
                    if (origin == null) {
                        origin = ""
                    }
                    LogUtils.LOGV(TAG, "appLinkData final URL : $finalUrl  origin: $origin")
                    if (origin != TabsIds.Widget.getIdTab()) {
                        val statisticItem = StatisticItem()
                        statisticItem.campaingName = campaingName
                        statisticItem.origin = TabsIds.AppLink.getIdTab()
                        statisticItem.idAction = "79"
                        statisticItem.idSection = "66"
                        RegistryStatsSender().sendRegistryAction(statisticItem)
                        val statisticstring = GsonHelper().create().toJson(statisticItem)
                        // Serialising and parsing back with Gson yields a separate StatisticItem,
                        // so the Adobe fields set below do not alter the item already passed to
                        // the registry sender.
                        val statistic = GsonHelper().create().fromJson(statisticstring, StatisticItem::class.java)
                        statistic.campaingName = "AppLink"
                        statistic.adobeElementAction = "interaction"
                        statistic.adobeSubCategoryName = campaingName
                        AdobeAnalytics.getInstance()?.sendTrackAction(statistic)
                    }
                }
            } else {
                // Not a hierarchical https URI: it is only logged.
                LogUtils.LOGV(TAG, "La URI es un deep link : ${appLinkData.isHierarchical}, $appLinkData")
            }
        } else {
            LogUtils.LOGV(TAG, "appLinkData no valido")
        }
    }
}
