package com.ellero.contenedor.gui.activities

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.adobe.marketing.mobile.MobileCore
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.appdelegate.PushRouter
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.ColorsElement
import com.ellero.contenedor.dataclassmodels.SlideColorsObject
import com.ellero.contenedor.dataclassmodels.SlideElement
import com.ellero.contenedor.dataclassmodels.SlideNode
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.dataclassmodels.TextLinkObject
import com.ellero.contenedor.gui.fragments.SlideFragment
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.SlideType
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import unnamed.ActivitySlidePagerBinding
import unnamed.GsonHelper
import unnamed.ImpressionCollector

class SlidePagerVC : AppCompatActivity(), ImpressionCollector {
    private lateinit var binding: ActivitySlidePagerBinding
    private var slideType: Int = 0
    private val TAG: String = SlidePagerVC::class.java.simpleName
    private var userPreference: UserPreferences = UserPreferences()
    private var statitem: StatisticItem = StatisticItem()
    private var slideNode: SlideNode = SlideNode()
    private var textLinkColor: TextLinkObject = TextLinkObject()
    private var slideTextsColors: SlideColorsObject = SlideColorsObject()
    private var slidesTrackStates: ArrayList<BaseStatisticItem> = ArrayList()
    private var primaryButtonColor: ColorsElement = ColorsElement()
    private val onboardingHandler: Handler = Handler(Looper.getMainLooper())
    private val slidesPagerAdapter = SlidesPagerAdapter(
        supportFragmentManager,
        lifecycle
    )

    private fun buttonAction() {
        // slideType 0 continues into the app. Any other type closes this screen and returns to
        // whatever started it.
        if (slideType == 0) {
            goToInitialScreen()
        } else {
            finish()
        }
    }

    private fun goToInitialScreen() {
        val extraData =
            AppDelegate.getInstance()?.extraData
        LogUtils.LOGI(
            TAG,
            "testPush variable open: $extraData"
        )
        // A non-empty extra string is opened as a URI through PushRouter. Otherwise the main
        // screen is shown. In both cases this activity finishes, so Back does not return here.
        if ((extraData != null) && (extraData != "")) {
            PushRouter().openAppByUri(Uri.parse(extraData))
        } else {
            Tools.showScreen(
                this,
                MainVC::class.java,
                null
            )
        }
        overridePendingTransition(
            R.anim.is_fade_in,
            R.anim.is_fade_out
        )
        finish()
    }

    private fun initView() {
        // Each click report shares this element type and action. Only the subcategory changes per
        // tap.
        statitem.adobeElementType = "Unico"
        statitem.adobeElementAction = "interaction"
        binding.slideContent.visibility = View.VISIBLE
        binding.slideLoading.visibility = View.GONE
        var colorSpecificationsNode: ColorSpecificationsNode?
        val colorspecificastionNode: String? =
            userPreference.preferences.getString(
                "color_specifications_node_key",
                ""
            )

        // An empty stored value means no color specification was saved, so default objects are
        // used.
        if (colorspecificastionNode.equals("")) {
            colorSpecificationsNode = ColorSpecificationsNode()
        } else {
            val en: ColorSpecificationsNode = GsonHelper().create().fromJson(
                colorspecificastionNode,
                ColorSpecificationsNode::class.java
            )!!
            colorSpecificationsNode = en
        }
        // These colors are read before any view is styled. The skip text, the close icon and the
        // skip button all depend on them.
        textLinkColor = colorSpecificationsNode.textLink
        primaryButtonColor = colorSpecificationsNode.primaryButtons
        LogUtils.LOGV(
            TAG,
            "slideType : $slideType"
        )

        if (slideType == SlideType.ONBOARDING.getValue()) {
            statitem.campaingName = resources.getString(R.string.slide_onboarding_section)
            statitem.adobeSectionName = resources.getString(R.string.slide_onboarding_section)
            slideTextsColors = colorSpecificationsNode.onboarding
            // Default onboarding slides, replaced by the stored node when there is one
            val onboardingNodeXample: String =
                "{\"enable\": true,\"leftTime\": 5," +
                        "\"slide\" :[" +
                        "{" +
                        "\"type\":\"imagen\",\"source\":\"http://cdn.example:9582/contenedor/onboarding/inicio-3x.png\"," +
                        "\"position\":1," +
                        "\"title\":\"¡Marvion en tus manos!\"," +
                        "\"titlePos\":2," +
                        "\"text\":\"¡No te pierdas de las mejores ofertas de Marvion y nuestra Tienda en Línea! Además, podrás recargar, pagar o consultar tu saldo y conocer las últimas tendencias tecnológicas.\"," +
                        "\"textPos\":3," +
                        "\"textJumpBtn\":\"Saltar\"" +
                        "}," +
                        "{" +
                        "\"type\":\"imagen\",\"source\":\"http://cdn.example:9582/contenedor/onboarding/promo-3x.png\"," +
                        "\"position\":1," +
                        "\"title\":\"Descuentos, cupones y más\"," +
                        "\"titlePos\":2," +
                        "\"text\":\"Obtén beneficios exclusivos: Participa por increíbles premios, encuentra cupones para restaurantes y servicios, descuentos en teatro, viajes, juegos y más.\"," +
                        "\"textPos\":3," +
                        "\"textJumpBtn\":\"Saltar\"" +
                        "}," +
                        "{" +
                        "\"type\":\"imagen\",\"source\":\"http://cdn.example:9582/contenedor/onboarding/Ayuda.png\"," +
                        "\"position\":1," +
                        "\"title\":\"¿Necesitas ayuda?\"," +
                        "\"titlePos\":2," +
                        "\"text\":\"En la sección \u0091Ayuda\u0092 puedes contactarnos en línea por Correo, Teléfono, Chat o Marvion Bot. También podrás ver qué Centros de Atención a Clientes están más cerca de ti.\"," +
                        "\"textPos\":3," +
                        "\"textJumpBtn\":\"Cerrar\"" +
                        "}" +
                        "]" +
                        "}"
            slideNode = GsonHelper().create().fromJson(
                onboardingNodeXample,
                SlideNode::class.java
            )!!
            val onboardingNode: String? =
                userPreference.preferences.getString(
                    "onboarding_node_key",
                    ""
                )
            // The stored onboarding node wins over the built-in default when it is non-empty.
            if (!onboardingNode.equals("")) {
                slideNode = GsonHelper().create().fromJson(
                    onboardingNode,
                    SlideNode::class.java
                )!!
            }
        } else if (slideType == SlideType.NOVEDADES.getValue()) {
            statitem.campaingName = resources.getString(R.string.slide_novedades_section)
            statitem.adobeSectionName = resources.getString(R.string.slide_novedades_section)
            slideTextsColors = colorSpecificationsNode.novedades
            val novedadesNode: String? =
                userPreference.preferences.getString(
                    "novedades_node_key",
                    ""
                )
            // Novedades has no built-in default. An empty stored value gives a SlideNode built
            // with its defaults.
            if (novedadesNode.equals("")) {
                slideNode = SlideNode()
            } else {
                slideNode = GsonHelper().create().fromJson(
                    novedadesNode,
                    SlideNode::class.java
                )!!
            }
        }
        LogUtils.LOGV(
            TAG,
            "slide : $slideNode"
        )

        // Color.parseColor throws IllegalArgumentException if the background string is not a valid
        // color.
        binding.slideBackground.setBackgroundColor(Color.parseColor(slideTextsColors.background))
        setSlides()
        // The tab listener is added below, after the mediator in setSlides has already selected
        // tab 0. That first selection never reaches the listener, so the label for page 0 is set
        // here by hand.
        setSkipText(0)
        // Only slideType 1 gets the close button. Its icon is tinted with the secondary text
        // color.
        if (slideType == 1) {
            binding.slideCloseButton.visibility = View.VISIBLE
            var iconClose: Drawable? = ResourcesCompat.getDrawable(
                resources,
                com.draralor.contenedor.R.drawable.ic_slide_close,
                null
            )

            Tools.setColorFilter(
                iconClose,
                Color.parseColor(textLinkColor.secondaryText),
                false
            )

            binding.slideCloseButton.setImageDrawable(iconClose)
            binding.slideCloseButton.setOnClickListener {
                // A close tap is reported with the current skip label as the subcategory name.
                sendClicSats(binding.slideSkipText.text.toString())
                finish()
            }
        }
        Tools.setButtonColors(binding.slideSkipButton, primaryButtonColor)
        binding.slideSkipText.setTextColor(Color.parseColor(textLinkColor.secondaryText))
        binding.slideTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.LOGV(
                    TAG,
                    "onTabSelected : " + tab.getPosition() + " " + slidesPagerAdapter.lastIndex
                )
                setSkipText(tab.getPosition())
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        binding.slideSkipText.setOnClickListener {
            sendClicSats(binding.slideSkipText.text.toString())
            buttonAction()
        }
        binding.slideSkipButton.setOnClickListener {
            sendClicSats(binding.slideSkipButton.text.toString())
            buttonAction()
        }
    }

    private fun sendClicSats(title: String) {
        LogUtils.LOGV(
            TAG,
            "Adobe Analytics sendClicSats $statitem"
        )
        // The subcategory is overwritten on each tap, so a report carries the label that was just
        // pressed.
        statitem.adobeSubCategoryName = title
        // If Adobe is not started yet, the item is handed to AdobeAnalytics to hold instead of
        // being sent.
        if (AdobeAnalytics.isAdobeInit) {
            LogUtils.LOGV(
                TAG,
                "Adobe Analytics adobe is init"
            )
            AdobeAnalytics.getInstance()?.sendTrackAction(statitem)
        } else {
            AdobeAnalytics.onBoardingStatitem = statitem
            LogUtils.LOGV(
                TAG,
                "Adobe Analytics adobe is not init"
            )
        }
    }

    private fun setSkipText(position: Int) {
        // With no slides, or a position past the list, get() throws. The error is logged and the
        // skip controls stay as they were.
        try {
            val slideNode: SlideElement =
                this.slideNode.slide.get(position)
            // When slideType is 0, the last page swaps the text link for the filled button. Both
            // show the same textJumpBtn label. Every other page, and every page in other modes,
            // uses the text link.
            if (position == slidesPagerAdapter.lastIndex && slideType == 0) {
                binding.slideSkipButton.setVisibility(View.VISIBLE)
                binding.slideSkipText.setVisibility(View.GONE)
                binding.slideSkipButton.setText(slideNode.textJumpBtn)
            } else {
                binding.slideSkipButton.setVisibility(View.GONE)
                binding.slideSkipText.setVisibility(View.VISIBLE)
                binding.slideSkipText.setText(slideNode.textJumpBtn)
            }
        } catch (ex: Exception) {
            LogUtils.LOGE(
                TAG, "error on setSkipText: " + ex.message + " "
            )
        }
    }

    private fun setSlides() {
        var position: Int = 0
        // Positions are 1-based because of the pre-increment. Three slides get positions 1, 2 and
        // 3, and tab titles "1", "2" and "3". The pager itself still uses 0-based indexes.
        for (node in slideNode.slide) {
            position++
            node.position = position
            val fragment: Fragment =
                SlideFragment.Companion.newInstance(node, slideTextsColors)
            slidesPagerAdapter.addFragment(fragment, "" + position)
        }
        binding.slidePager.setAdapter(slidesPagerAdapter)
        TabLayoutMediator(
            binding.slideTabs,
            binding.slidePager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setText(
                slidesPagerAdapter.getPageTitle(
                    position
                )
            )
        }.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySlidePagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        slideType = getIntent().getIntExtra("slideType", 0)
        // When onboarding is requested, the stored node is re-read after a two-second pause. The
        // slides are built only if that node is enabled; otherwise the user goes straight on to
        // the initial screen.
        if (slideType == SlideType.ONBOARDING.getValue()) {
            // After a short delay, show the onboarding only if the stored node enables it
            val h: Handler = onboardingHandler
            h.postDelayed({
                // The delayed block reads preferences itself instead of using the fields, because
                // initView has not run yet.
                val userPreference: UserPreferences = UserPreferences()
                val onboardingNode: String? =
                    userPreference.preferences.getString(
                        "onboarding_node_key",
                        ""
                    )
                val slideNode: SlideNode
                if (onboardingNode.equals("")) {
                    slideNode = SlideNode()
                } else {
                    slideNode = GsonHelper().create().fromJson(
                        onboardingNode,
                        SlideNode::class.java
                    )!!
                }
                if (slideNode.enable) {
                    initView()
                } else {
                    goToInitialScreen()
                }
            }, 2000)
        } else {
            initView()
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with MobileCore.lifecycleStart in onResume.
        MobileCore.lifecyclePause()
        LogUtils.LOGI(
            TAG,
            "onPause"
        )
        // Every collected slide state is sent as a track state on pause. If Adobe is not started,
        // the states are added to AdobeAnalytics.pendingTrackStates instead.
        if (AdobeAnalytics.isAdobeInit) {
            LogUtils.LOGV(
                TAG,
                "onPause() Adobe Analytics adobe is init"
            )
            for (item in slidesTrackStates) {
                AdobeAnalytics.getInstance()?.sendTrackState(
                    ArrayList(),
                    item.campaignStatName,
                    item.adobeSectionName,
                    ""
                )
            }
        } else {
            AdobeAnalytics.pendingTrackStates.addAll(slidesTrackStates)
            LogUtils.LOGV(
                TAG,
                "onPause() Adobe Analytics adobe is not init"
            )
        }
        slidesTrackStates.clear()
    }

    override fun onResume() {
        super.onResume()
        MobileCore.lifecycleStart(null)
    }

    override fun onDestroy() {
        onboardingHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The item's campaign name is set from its own stat name. Its section name comes from this
     * screen's statitem, which was set in initView for onboarding or novedades.
     */
    override fun saveStatItem(statisticItem: StatisticItem) {
        statisticItem.campaingName = statisticItem.campaignStatName
        statisticItem.adobeSectionName = statitem.adobeSectionName
        slidesTrackStates.add(statisticItem)
    }

    class SlidesPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(
        fragmentManager,
        lifecycle
    ) {
        private val titles: ArrayList<String> = ArrayList()
        private val fragments: ArrayList<Fragment> = ArrayList()

        /**
         * Titles and fragments are appended together, so index i in one list matches index i in
         * the other.
         */
        fun addFragment(
            fragment: Fragment,
            title: String
        ) {
            titles.add(title)
            fragments.add(fragment)
        }

        /**
         * This returns the instance built in setSlides rather than a new one.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * This is -1 when no fragments were added, so no tab position can match it.
         */
        public val lastIndex: Int
            get() = fragments.size - 1

        fun getPageTitle(position: Int): CharSequence {
            return titles.get(position)
        }
    }
}
