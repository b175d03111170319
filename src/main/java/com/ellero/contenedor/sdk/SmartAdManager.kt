/*
 * Wraps the Smart AdServer SDK in a companion object whose fields hold the settings that ad
 * requests share. init parses a JSON config into a SmartNode, copies the site id, target and
 * supply-chain strings into the companion fields, and configures the SDK's shared configuration.
 * banner and isSectionSmart read those fields to build each SASAdPlacement, so if init has not run
 * they send site id 0 and empty strings. Both are skipped when UserPreferences reports the "smart"
 * SDK as disabled. isSectionSmart loads native ads one format id at a time through native, which
 * waits up to three seconds for each listener answer.
 */
package com.ellero.contenedor.sdk

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.smartadserver.android.library.ui.SASBannerView
import com.smartadserver.android.library.ui.SASInterstitialManager
import com.smartadserver.android.library.ui.SASRotatingImageLoader
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.CatSectionsNode
import com.ellero.contenedor.dataclassmodels.NavTabNode
import com.ellero.contenedor.dataclassmodels.SmartNode
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils
import com.draralor.contenedor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdPlacement
import unnamed.GsonHelper
import com.google.gson.JsonObject
import com.smartadserver.android.library.model.SASNativeAdElement
import com.smartadserver.android.library.model.SASNativeAdManager
import com.smartadserver.android.library.util.SASConfiguration
import java.util.concurrent.atomic.AtomicBoolean

class SmartAdManager {

    /**
     * There are no instance members, so all state lives here and is shared by every caller in the
     * process.
     */
    companion object {
        const val TAG = "SmartAdManager"

        /**
         * Stays 0 until init succeeds. It is internal, so other code in the same module can read
         * or overwrite it.
         */
        internal var siteId: Long = 0
        private var smartAdServerUrl: String = ""
        private var formatIdInterstitial: String = ""
        /**
         * target and supplyChainObject are passed unchanged as the last two arguments of every
         * placement built by banner and isSectionSmart.
         */
        internal var target: String = ""
        internal var supplyChainObject: String = ""

        /**
         * Returns the smartFormatIds of the first carousel section whose campaignName equals
         * navTab and whose id list is not empty. It returns null when nothing matches or any step
         * throws. For example, with sections ("A", []) and ("A", [5, 7]) and navTab "A", the first
         * is skipped because its list is empty, and [5, 7] is returned.
         */
        private fun getFormatId(navTab: String): ArrayList<Int>? {
            var list: ArrayList<Int>? = null
            try {
                val preferences = UserPreferences()
                var cat_sections_nodes = CatSectionsNode()
                val json: String? = preferences.preferences.getString("cat_sections_node_key", "")
                // When the stored JSON is the empty string, the loop runs over the carousel of a
                // default CatSectionsNode instead of parsed data.
                if (!json.equals("")) {
                    val gson = GsonHelper().create()
                    cat_sections_nodes = gson.fromJson(json, CatSectionsNode::class.java)
                }
                for (section in cat_sections_nodes.carousel) {
                    if (section.campaignName == navTab && section.smartFormatIds.isNotEmpty()) {
                        list = section.smartFormatIds
                        LogUtils.LOGI(TAG, "getFormatId()")
                        break
                    }
                }
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "getFormatId failed : " + e.message)
                e.printStackTrace()
            }
            return list
        }

        /**
         * Returns the pageId of the first NavTabNode whose name equals navTab, widened to Long. It
         * returns 0 when no tab matches or reading the configs throws, which is the same value
         * isSectionSmart treats as having no page.
         */
        private fun getPageId(navTab: String): Long {
            var pageId = 0L
            try {
                val navTabsConfigs: List<NavTabNode> = UserPreferences().navTabsConfigs
                for (navTabNode in navTabsConfigs) {
                    if (navTabNode.name == navTab) {
                        pageId = navTabNode.pageId.toLong()
                        LogUtils.LOGI(TAG, "getPageId()")
                        break
                    }
                }
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "getPageId failed : " + e.message)
                e.printStackTrace()
            }
            return pageId
        }

        //Carga el banner sponsor
        fun banner(bannerView: SASBannerView, pageId: Long, formatId: Long, binding: View) {
            // When the SDK is disabled, the banner view is left as it is, with no loader view and
            // no listener.
            if (UserPreferences().isSdkEnable("smart")) {
                try {
                    LogUtils.LOGI(TAG, "banner ")
                    // Combines the shared fields set by init with the page and format ids that the
                    // caller supplies.
                    val adRequest =
                        SASAdPlacement(siteId, pageId, formatId, target, supplyChainObject)
                    // The loader view is created from the application instance rather than the
                    // banner's own context, and is given a white background before it is attached.
                    val imageLoaderView: View =
                        SASRotatingImageLoader(AppDelegate.getInstance())
                    imageLoaderView.setBackgroundColor(
                        ContextCompat.getColor(
                            imageLoaderView.context,
                            R.color.white
                        )
                    )
                    bannerView.setLoaderView(imageLoaderView)

                    // Every callback only logs, so the caller never learns whether the banner
                    // loaded or failed.
                    bannerView.setBannerListener(object : SASBannerView.BannerListener {
                        override fun onBannerAdLoaded(banner: SASBannerView, adElement: SASAdElement) {
                            LogUtils.LOGI(TAG, "Banner loading completed")
                        }

                        override fun onBannerAdFailedToLoad(
                            banner: SASBannerView,
                            e: Exception
                        ) {
                            LogUtils.LOGI(TAG, "Banner loading failed: " + e.message)
                        }

                        override fun onBannerAdExpanded(banner: SASBannerView) {
                            LogUtils.LOGI(TAG, "Banner was expanded")
                        }

                        override fun onBannerAdCollapsed(banner: SASBannerView) {
                            LogUtils.LOGI(TAG, "Banner was collapsed")
                        }

                        override fun onBannerAdResized(banner: SASBannerView) {
                            LogUtils.LOGI(TAG, "Banner was resized")
                        }

                        override fun onBannerAdClosed(banner: SASBannerView) {
                            LogUtils.LOGI(TAG, "Banner was closed")
                        }

                        override fun onBannerAdClicked(banner: SASBannerView) {
                            LogUtils.LOGI(TAG, "Banner was clicked")
                        }

                        override fun onBannerAdVideoEvent(
                            banner: SASBannerView,
                            videoEvent: Int
                        ) {
                            LogUtils.LOGI(
                                TAG,
                                "Video event $videoEvent was triggered on banner"
                            )
                        }
                    })
                    bannerView.e1(adRequest)
                } catch (e: Exception) {
                    // Exceptions thrown while building the placement or setting up the views are
                    // only logged and never rethrown.
                    LogUtils.LOGE(TAG, "banner failed : " + e.message)
                    e.printStackTrace()
                }
            }
        }

        //Inicializa el SDK
        fun init(context: Context, configs: JsonObject) {
            try {
                LogUtils.LOGV(TAG, "Init")
                // The config is turned back into a string so that RetroInstance.gson can map it
                // into SmartNode.
                val jsonObject = configs.toString()
                val smartNode: SmartNode =
                    RetroInstance.gson.fromJson(jsonObject, SmartNode::class.java)
                LogUtils.LOGV(TAG, "configs : $smartNode ")
                // Fields are assigned in this order. If a later conversion throws, the fields
                // already assigned keep their new values, the remaining ones keep their old
                // values, and the SDK is not configured.
                siteId = smartNode.siteId.toLong()
                smartAdServerUrl = smartNode.smartAdServerUrl
                formatIdInterstitial = smartNode.formatidIntersticial
                target = smartNode.target
                supplyChainObject = smartNode.supplyChainObject
                //Initialize SDK
                SASConfiguration.getSharedInstance().configure(context, siteId.toInt())
                SASConfiguration.getSharedInstance().setLoggingEnabled(true)
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "init failed : " + e.message)
                e.printStackTrace()
            }
        }

        /**
         * Builds its placement from fixed numbers, an empty target and a null supply chain, so it
         * ignores everything init stored. Unlike banner, it does not check isSdkEnable.
         */
        fun interstitial(context: Context) {
            val adRequest = SASAdPlacement(
                104808, 663264,
                12167, "", null
            )
            // A new manager is created on every call, so repeated calls set up separate managers.
            val interstitialManager = SASInterstitialManager(context, adRequest)

            interstitialManager.setInterstitialListener(object : SASInterstitialManager.InterstitialListener {
                override fun onInterstitialAdLoaded(
                    interstitialManager: SASInterstitialManager,
                    adElement: SASAdElement
                ) {
                    LogUtils.LOGI(TAG, "Interstitial loading completed.")
                    // This call runs only from the loaded callback, so nothing further is done
                    // with the manager when loading fails.
                    interstitialManager.p()
                }

                override fun onInterstitialAdFailedToLoad(
                    interstitialManager: SASInterstitialManager,
                    e: Exception
                ) {
                    LogUtils.LOGI(TAG, "Interstitial failed to load.")
                }

                override fun onInterstitialAdShown(interstitialManager: SASInterstitialManager) {
                    LogUtils.LOGI(TAG, "Interstitial was shown.")
                }

                override fun onInterstitialAdFailedToShow(
                    interstitialManager: SASInterstitialManager,
                    e: Exception
                ) {
                    LogUtils.LOGI(TAG, "Interstitial failed to show: $e")
                }

                override fun onInterstitialAdClicked(interstitialManager: SASInterstitialManager) {
                    LogUtils.LOGI(TAG, "Interstitial was clicked.")
                }

                override fun onInterstitialAdDismissed(interstitialManager: SASInterstitialManager) {
                    LogUtils.LOGI(TAG, "Interstitial was dismissed.")
                }

                override fun onInterstitialAdVideoEvent(
                    interstitialManager: SASInterstitialManager,
                    videoEvent: Int
                ) {
                    LogUtils.LOGI(
                        TAG,
                        "Video event $videoEvent was triggered on Interstitial."
                    )
                }
            })

            interstitialManager.k()
        }

        //Carga el anuncio nativo sponsor
        private suspend fun native(adPlacement: SASAdPlacement?): SASNativeAdElement? {
            return withContext(Dispatchers.IO) {
                var sasNative: SASNativeAdElement? = null
                try {
                    LogUtils.LOGI(TAG, "native adPlacement $adPlacement")
                    // The flag starts true and is cleared either by a listener callback or by the
                    // deadline check. AtomicBoolean makes a write from the callback's thread
                    // visible to the polling loop.
                    val bandera = AtomicBoolean(true)
                    // The deadline is three seconds from now. If loading starts at 10000 ms, the
                    // deadline is 13000, and with no callback the loop ends at the first reading
                    // above 13000, leaving sasNative null.
                    val tiempo = System.currentTimeMillis() + 3000
                    val nativeAdLoader = SASNativeAdManager(AppDelegate.getInstance(), adPlacement)

                    nativeAdLoader.setListener(object : SASNativeAdManager.Listener {
                        override fun onNativeAdLoaded(nativeAdElement: SASNativeAdElement) {
                            LogUtils.LOGI(TAG, "Native Ad Loaded.")
                            // The returned value is whatever has been assigned here by the time
                            // the loop stops. A callback that arrives after the timeout can no
                            // longer affect the result.
                            sasNative = nativeAdElement
                            bandera.set(false)
                        }

                        override fun onNativeAdFailedToLoad(e: Exception) {
                            LogUtils.LOGI(TAG, "Native Ad Loading Failed.")
                            bandera.set(false)
                        }
                    })
                    nativeAdLoader.loadAd()

                    // Espera hasta que el listener responda o pasen 3 segundos
                    while (bandera.get()) {
                        if (System.currentTimeMillis() > tiempo) {
                            bandera.set(false)
                        }
                    }
                    LogUtils.LOGI(TAG, "end while")
                } catch (e: Exception) {
                    LogUtils.LOGE(TAG, "native() : " + e.message)
                    e.printStackTrace()
                }
                sasNative
            }
        }

        //Si la seccion es SDK trae toda la lista de objects
        suspend fun isSectionSmart(pageId: Int, listFormatId: ArrayList<Int>): ArrayList<SASNativeAdElement> {
            return withContext(Dispatchers.IO) {
                LogUtils.LOGV(TAG, "isSectionSmart()")
                val list = ArrayList<SASNativeAdElement>()
                if (UserPreferences().isSdkEnable("smart")) {
                    try {
                        if (pageId != 0 && listFormatId.isNotEmpty()) {
                            LogUtils.LOGV(
                                TAG,
                                "YES -> " + "pageId " + pageId + "  | listFormatId " + listFormatId
                            )
                            // Requests run one after another, so n non-zero ids can take up to
                            // about 3n seconds in total.
                            for (i in listFormatId.indices) {
                                val smartResponse: SASNativeAdElement?
                                if (listFormatId[i] != 0) {
                                    val adRequest = SASAdPlacement(
                                        siteId,
                                        pageId.toLong(), listFormatId[i].toLong(), target, supplyChainObject
                                    )
                                    // native switches to the IO dispatcher again, but this code is
                                    // already on it, so the loads stay sequential.
                                    smartResponse = native(adRequest)
                                    if (smartResponse != null) {
                                        list.add(smartResponse)
                                    }
                                }
                            }
                        } else {
                            LogUtils.LOGV(TAG, "NOT not")
                        }
                    } catch (e: Exception) {
                        // An exception stops the remaining requests, and the ads collected so far
                        // are still returned.
                        e.printStackTrace()
                        LogUtils.LOGE(TAG, "isSectionSmart : " + e.message)
                    }
                }
                list
            }
        }
    }
}
