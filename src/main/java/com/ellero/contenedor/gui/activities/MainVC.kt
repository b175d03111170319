/*
 * Hosts the app's main screen: a toolbar row, a swipe-disabled ViewPager2 of tabs linked to a
 * TabLayout, and a configurable floating action menu, all rebuilt from JSON configs held in
 * UserPreferences. onCreate starts listening for UPDATECONFIGS events, then initMainView either
 * builds the content or shows an error screen depending on connectivity and the passed flag.
 * buildMainContent is the shared rebuild path: toolbar icons, adapter fragments, tab listener,
 * header colors and floating menu, after which setTabIcon must run per tab. The nested adapter
 * keeps three parallel lists (fragments, titles, tab ids) indexed by tab position, which the
 * activity reads for titles, analytics and tab lookups. Lifecycle callbacks pair battery receiver
 * registration with a paused flag and consume a pending tab id on resume.
 */
package com.ellero.contenedor.gui.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.adobe.marketing.mobile.MobileCore
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.clans.fab.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.AlertsNode
import com.ellero.contenedor.dataclassmodels.ChildButton
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.FloatButtonNode
import com.ellero.contenedor.dataclassmodels.HelpMenuNode
import com.ellero.contenedor.dataclassmodels.NavTabColorsObject
import com.ellero.contenedor.dataclassmodels.NavTabNode
import com.ellero.contenedor.dataclassmodels.ParentButton
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.dataclassmodels.ToolbarNode
import com.ellero.contenedor.gui.fragments.HelpFragment
import com.ellero.contenedor.gui.fragments.TabFragment
import com.ellero.contenedor.network.ConectionStatus
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.push.NotificationTypePush
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.AppEvent
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.TabsIds
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import unnamed.AppEventBus
import unnamed.BlueKaiManager
import unnamed.ConfigRequest
import unnamed.GsonHelper
import unnamed.HomeAlertsViewModel
import unnamed.ImageLoader
import unnamed.MainVCBinding
import unnamed.NotificationToolbarView
import unnamed.ParentViewListener
import unnamed.RegistryStatsSender

class MainVC : AppCompatActivity(), ParentViewListener, NotificationToolbarView {
    private lateinit var binding: MainVCBinding
    val TAG: String = MainVC::class.java.simpleName
    /**
     * Built during field initialisation with the activity's own fragment manager and lifecycle, so
     * one adapter instance lives as long as the activity and is refilled on each config rebuild
     * rather than replaced.
     */
    val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, lifecycle)
    private var userPreferences = UserPreferences()
    private var navTabList = ArrayList<NavTabNode>()
    private var navTabsColors: NavTabColorsObject = NavTabColorsObject()
    /**
     * Handle on the running fade animation; it is only assigned when the parent button's beat
     * effect is enabled, and onMenuToggle relies on that pairing when it stops it.
     */
    private var heartEffect: YoYo.YoYoString? = null
    lateinit var notificationToolbarView: NotificationToolbarView
    private lateinit var homeAlertsViewMode: HomeAlertsViewModel

    /**
     * Registered as a field initialiser so it exists before the activity is started; the callback
     * ignores the grant result and always re-runs the OTP alert check.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            LogUtils.LOGV(TAG, "registerForActivityResult")
            homeAlertsViewMode.checkOtpAlert()
        }

    private var floatBMainUrl = ""
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Set to true only after onPause unregisters the battery receiver, so onResume re-registers it
     * just once and does not double-register after initMainView already did.
     */
    private var batReceiverPaused = false

    /**
     * Stores the battery "level" extra (0 when absent) through a fresh UserPreferences instance on
     * every battery-changed broadcast.
     */
    private val mBatInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            val rawlevel = intent.getIntExtra("level", 0)
            UserPreferences().batteryLevel = rawlevel
        }
    }

    /**
     * Static pointer to the live activity, set in onCreate and cleared in onDestroy only when it
     * still points at that same instance.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: MainVC? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.LOGV(TAG, "Init onCreate MainVC")
        instance = this
        binding = MainVCBinding.inflate(layoutInflater)
        // Collection starts before the layout is set, but the lifecycle-bound collector only runs
        // once the activity reaches STARTED, by which time the binding is in place.
        collectConfigsEvent()
        notificationToolbarView = this
        setContentView(binding.root)
        // Must be created before initMainView, because the online branch calls excecuteAlerts on
        // this object.
        homeAlertsViewMode = HomeAlertsViewModel(this, requestPermissionLauncher)
        // The stored first-boot flag picks the branch: true builds the tabs, false while online
        // shows the service-error screen.
        initMainView(UserPreferences().firstBootExcecuted)
        LogUtils.LOGV(TAG, "End onCreate MainVC")
    }

    private fun collectConfigsEvent() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collects only while the activity is at least STARTED; collection is cancelled on
                // stop and restarted on the next start, so config updates arriving in the
                // background are not handled by this screen.
                AppEventBus.events
                    .filter { it == AppEvent.UPDATECONFIGS }
                    .collectLatest {
                        LogUtils.LOGV(TAG, "New Configs Detected")
                        // Clearing the adapter lists first is required because setFragments
                        // appends; without it every config update would duplicate all tabs. Icons
                        // are set afterwards because the mediator recreates the tabs and drops any
                        // earlier icons.
                        viewPagerAdapter.refreshViewPager()
                        buildMainContent()
                        viewPagerAdapter.notifyDataSetChanged()
                        LogUtils.LOGV("RelFraqg", "tabCount = ${binding.tabLayout.tabCount}")
                        for (i in 0 until binding.tabLayout.tabCount) {
                            setTabIcon(i)
                        }
                    }
            }
        }
    }

    /**
     * Shows the error layout tinted with the stored primary button colors; an empty stored JSON
     * falls back to a default ColorSpecificationsNode. errorType 1 picks the no-internet image and
     * any other value the service-error image.
     */
    private fun setErrorScreent(errorType: Int) {
        val colorsJson = userPreferences.preferences.getString("color_specifications_node_key", "")
        val jsonData = if (colorsJson != "") GsonHelper().create()
            .fromJson(colorsJson, ColorSpecificationsNode::class.java) else ColorSpecificationsNode()
        binding.errorLayout.visibility = View.VISIBLE
        Tools.setButtonColors(binding.retryButton, jsonData.primaryButtons)
        // While online the button is disabled after firing the config request, preventing repeated
        // fetches; offline it hides the spinner again and leaves the button usable.
        binding.retryButton.setOnClickListener {
            binding.loadingLayout.visibility = View.VISIBLE
            if (ConectionStatus.isOnline(this)) {
                ConfigRequest().fetchConfigurations(this, false)
                binding.retryButton.isEnabled = false
            } else {
                binding.loadingLayout.visibility = View.GONE
                binding.retryButton.isEnabled = true
            }
        }
        if (errorType == 1) {
            binding.errorImage.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.no_internet_img, null)
            )
        } else {
            binding.errorImage.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.service_error_img, null)
            )
        }
    }

    /**
     * Rebuild order matters: the adapter is attached before setFragments so the mediator attaches
     * to a ViewPager that already has this adapter, and navTabsColors must be loaded before
     * setHeaderTitle parses its color strings.
     */
    internal fun buildMainContent() {
        setToolbarIcon()
        // navTabList order matches the adapter positions for the config tabs, because setFragments
        // adds them in this same order and appends the help tab last.
        navTabList = userPreferences.navTabsConfigs
        val colorsJson = userPreferences.preferences.getString("color_specifications_node_key", "")
        navTabsColors = (if (colorsJson != "") GsonHelper().create()
            .fromJson(colorsJson, ColorSpecificationsNode::class.java) else ColorSpecificationsNode()).navTab
        //Step 1, set the adapter on the ViewPager2:
        binding.viewPager.adapter = viewPagerAdapter
        //step 2
        viewPagerAdapter.setFragments(binding, navTabList)
        //step 3
        tabSelectedListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
        // The previous listener is removed first so repeated rebuilds do not stack listeners that
        // would each send analytics and recolor tabs.
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setHeaderTitle(tab.position)
                //analytics
                val statButton = StatisticItem()
                statButton.campaingName = "Tab"
                val idTab = viewPagerAdapter.getTabId(tab.position)
                val adobeSection = AdobeAnalytics.getTabSectionById(idTab)
                statButton.adobeSectionName = adobeSection ?: ""
                statButton.adobeElementAction = "interaction"
                statButton.adobeSubCategoryName = viewPagerAdapter.getPageTitle(tab.position).toString()
                AdobeAnalytics.getInstance()?.sendTrackAction(statButton)
                // The last position always holds the help tab appended by setFragments, so the
                // floating menu is hidden there; with 4 tabs, selecting position 3 gives 3 + 1 ==
                // 4 and makes it invisible.
                if (tab.position + 1 == binding.tabLayout.tabCount) {
                    onParentRecyclerScrollListener(true)
                } else {
                    onParentRecyclerScrollListener(false)
                }
            }

            // Closing an open floating menu on tab change (or re-tap) keeps its child buttons from
            // staying open over another tab.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (binding.floatBMain.isOpened) {
                    binding.floatBMain.close(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                if (binding.floatBMain.isOpened) {
                    binding.floatBMain.close(true)
                }
            }
        }.also { tabSelectedListener = it })
        // Forces the header and colors for position 0 without waiting for a selection event.
        setHeaderTitle(0)
        setBFloatMx()
    }


    /**
     * Paints every tab's icon and label with colorOff, then repaints the tab at positionTab with
     * colorOn; Color.parseColor throws on a malformed color string from the config.
     */
    fun setHeaderTitle(positionTab: Int) {
        LogUtils.LOGV(TAG, "setHeaderTitle $positionTab;")
        val headerTitile = viewPagerAdapter.getPageTitle(positionTab)
        binding.headerTitle.text = headerTitile
        for (i in 0 until binding.tabLayout.tabCount) {
            // Reaches into TabLayout's internal views: child 0 is the tab strip and, in each tab
            // view, child 1 is taken to be the label TextView.
            val tab = (binding.tabLayout.getChildAt(0) as LinearLayout).getChildAt(i) as LinearLayout
            val tabTextView = tab.getChildAt(1) as TextView
            val tabItem: TabLayout.Tab? = binding.tabLayout.getTabAt(i)
            // Passing false selects SRC_IN, so the icon's own colors are replaced by the tint
            // wherever it has alpha.
            setColorFilter(tabItem?.icon, (Color.parseColor(navTabsColors.colorOff)), false)
            tabTextView.setTextColor(Color.parseColor(navTabsColors.colorOff))
            if (i == positionTab) {
                val selectedTab: TabLayout.Tab? = binding.tabLayout.getTabAt(i)
                setColorFilter(selectedTab?.icon, (Color.parseColor(navTabsColors.colorOn)), false)
                tabTextView.setTextColor(Color.parseColor(navTabsColors.colorOn))
            }
        }
    }

    /**
     * Chooses a fallback drawable by tab id while the remote icon loads; ids matching none of the
     * branches leave the tab without an icon. Config tabs read their URL from navTabList at the
     * same position, which lines up because the adapter was filled in that order.
     */
    internal fun setTabIcon(positionTab: Int) {
        val idTab = viewPagerAdapter.getTabId(positionTab)
        if (idTab == TabsIds.Telcel.getIdTab()) {
            ImageLoader().loadIntoTab(
                navTabList[positionTab].icon,
                binding.tabLayout.getTabAt(positionTab)!!,
                R.drawable.ic_icon_home,
                this,
            )
        } else if (idTab == TabsIds.Ideas.getIdTab()) {
            ImageLoader().loadIntoTab(
                navTabList[positionTab].icon,
                binding.tabLayout.getTabAt(positionTab)!!,
                R.drawable.ic_ideas,
                this,
            )
        } else if (idTab == TabsIds.Promociones.getIdTab()) {
            ImageLoader().loadIntoTab(
                navTabList[positionTab].icon,
                binding.tabLayout.getTabAt(positionTab)!!,
                R.drawable.ic_promociones,
                this,
            )
        } else if (idTab == TabsIds.Recomendados.getIdTab()) {
            ImageLoader().loadIntoTab(
                navTabList[positionTab].icon,
                binding.tabLayout.getTabAt(positionTab)!!,
                R.drawable.ic_favoritos,
                this,
            )
        } else if (idTab == TabsIds.Help.getIdTab()) {
            // The help tab sits one past the last navTabList entry, so its icon URL comes from the
            // stored help menu JSON instead, with a default HelpMenuNode when nothing is stored.
            val helpJson = UserPreferences().preferences.getString("help_menu_node_key", "")
            val helpMenunode = if (helpJson != "") GsonHelper().create()
                .fromJson(helpJson, HelpMenuNode::class.java) else HelpMenuNode()
            ImageLoader().loadIntoTab(
                helpMenunode.icon,
                binding.tabLayout.getTabAt(positionTab)!!,
                R.drawable.ic_icon_info_fill,
                this
            )
            binding.tabLayout.getTabAt(positionTab)!!.contentDescription = getString(R.string.desc_ayuda)
        }
    }

    /**
     * Android Q and later take a BlendModeColorFilter; earlier versions use the deprecated
     * PorterDuff overload. isActive picks SRC_ATOP over SRC_IN, and a null icon is skipped.
     */
    private fun setColorFilter(icon: Drawable?, color: Int, isActive: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            icon?.colorFilter = BlendModeColorFilter(
                color,
                if (isActive) BlendMode.SRC_ATOP else BlendMode.SRC_IN
            )
        } else {
            setColorFilterPrevious29(icon, color, isActive)
        }
    }

    @Suppress("Deprecation")
    private fun setColorFilterPrevious29(icon: Drawable?, color: Int, isActive: Boolean) {
        icon?.setColorFilter(
            color,
            if (isActive) PorterDuff.Mode.SRC_ATOP else PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Hides all slots first so a rebuild with fewer configured icons does not leave stale ones
     * visible; toolbarIcon0 itself is not hidden here, only its notification container.
     */
    private fun setToolbarIcon() {
        binding.toolbarIcon1.visibility = View.GONE
        binding.toolbarIcon2.visibility = View.GONE
        binding.toolbarIcon3.visibility = View.GONE
        binding.notificationContainer.visibility = View.GONE
        val icons = userPreferences.toolbarConfigs
        if (icons.size > 0) {
            for (i in 0 until icons.size) {
                val icon: ToolbarNode = icons[i]
                val icnToolbar: AppCompatImageView
                // A "notification" entry reuses toolbarIcon0 inside the notification container
                // whatever its list index, and opens NotificationsVC with the current tab id as
                // origin.
                if (icon.redirectType == "notification") {
                    binding.notificationContainer.visibility = View.VISIBLE
                    binding.toolbarIcon0.contentDescription = getString(R.string.title_campana_noti)
                    binding.toolbarIcon0.setOnClickListener {
                        BlueKaiManager.sendActivity("Notificaciones")
                        val statButton = StatisticItem()
                        statButton.origin = currentTabId
                        statButton.idAction = "45"
                        statButton.idSection = "30"
                        statButton.campaingName = getString(R.string.toolbar)
                        statButton.adobeElementType = "Lista"
                        val sectionName = AdobeAnalytics.getTabSectionById(currentTabId)
                        statButton.adobeSectionName = sectionName ?: ""
                        statButton.adobeElementAction = "interaction"
                        statButton.adobeSubCategoryName = getString(R.string.title_notificaciones)
                        AdobeAnalytics.getInstance()?.sendTrackAction(statButton)
                        statButton.campaingName = getString(R.string.title_notificaciones)
                        RegistryStatsSender().sendRegistryAction(statButton)
                        val notificationsActivity = Intent(this, NotificationsVC::class.java)
                        notificationsActivity.putExtra("tabOrigin", statButton.origin)
                        startActivity(notificationsActivity)
                    }
                } else {
                    // List index maps to a slot: 1, 2 and 3 to toolbarIcon1–3, while 0 and any
                    // index of 4 or more fall to toolbarIcon0.
                    when (i) {
                        1 -> {
                            icnToolbar = binding.toolbarIcon1
                        }
                        2 -> {
                            icnToolbar = binding.toolbarIcon2
                        }
                        3 -> {
                            icnToolbar = binding.toolbarIcon3
                        }
                        else -> {
                            icnToolbar = binding.toolbarIcon0
                        }
                    }
                    // Built once per icon and captured by the click listener, so its fields are
                    // overwritten on each click; campaingName is switched to the icon title only
                    // after the Adobe call, for the registry send.
                    val statButton = StatisticItem()
                    statButton.idSection = "50"
                    statButton.campaingName = getString(R.string.toolbar)
                    statButton.adobeElementType = "Lista"
                    statButton.adobeElementAction = "interaction"
                    statButton.adobeSubCategoryName = icon.title
                    if (icon.enabled) {
                        icnToolbar.visibility = View.VISIBLE
                        // Index 0 keeps whatever drawable the layout gives toolbarIcon0; only the
                        // other slots load the configured icon URL.
                        if (i != 0) {
                            ImageLoader().load(icon.icon, icnToolbar, R.drawable.default_ideas)
                        }
                        icnToolbar.contentDescription =
                            icon.title + " ${Tools.typeContentDescription(icon.redirectType)}"
                        icnToolbar.setOnClickListener {
                            statButton.origin = currentTabId
                            statButton.idAction = if (icon.redirectType == "share") "73" else "45"
                            statButton.campaingName = getString(R.string.toolbar)
                            val sectionName = AdobeAnalytics.getTabSectionById(currentTabId)
                            statButton.adobeSectionName = sectionName ?: ""
                            AdobeAnalytics.getInstance()?.sendTrackAction(statButton)
                            statButton.campaingName = icon.title
                            RegistryStatsSender().sendRegistryAction(statButton)
                            Tools.onRedirectClicButton(
                                icon.redirectType,
                                icon.site,
                                icon.title,
                                icon.message
                            )
                        }
                    }
                }

            }
        }
    }

    /**
     * A positive count shows the badge with that number; zero or a negative value hides it.
     */
    private fun getCountNotification(notifCount: Int) {
        if (notifCount > 0) {
            binding.notificationCount.text = "$notifCount"
            binding.notificationCount.visibility = View.VISIBLE
        } else {
            binding.notificationCount.visibility = View.GONE
        }
    }

    /**
     * Hides the loading overlay before branching so neither the content nor the error screen is
     * covered by it.
     */
    fun initMainView(initView: Boolean) {
        LogUtils.LOGV(TAG, "initMainView MainVC initView = $initView")
        binding.loadingLayout.visibility = View.GONE
        if (ConectionStatus.isOnline(this)) {
            //connected
            if (initView) {
                //Init main screen
                userPreferences.appReviewAllowed = userPreferences.appReviewAllowed + 1
                // Each full initialisation bumps the review counter and resets the review alert's
                // end date from the configured periodicity; an empty alerts JSON uses a default
                // AlertsNode.
                val alertsJson = UserPreferences().preferences.getString("alerts_node_key", "")
                val jsonData = if (alertsJson != "") GsonHelper().create()
                    .fromJson(alertsJson, AlertsNode::class.java) else AlertsNode()
                Tools.setEndDateByDays(jsonData.inAppReview.periodicidad, "review_alert")
                binding.errorLayout.visibility = View.GONE
                buildMainContent()
                LogUtils.LOGV("RelFraqg", "tabCount = ${binding.tabLayout.tabCount}")
                // Runs after buildMainContent because the tabs only exist once the mediator has
                // attached.
                for (i in 0 until binding.tabLayout.tabCount) {
                    setTabIcon(i)
                }
                // Registration failures are logged and swallowed; in that case batReceiverPaused
                // stays unchanged.
                try {
                    val bifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                    registerReceiver(mBatInfoReceiver, bifilter)
                    batReceiverPaused = false
                } catch (e: Exception) {
                    LogUtils.LOGE(TAG, "mBatInfoReceiver exception ${e.message}")
                }
                RegistryStatsSender().sendRegistryStatusDevice()
                homeAlertsViewMode.excecuteAlerts()

            } else {
                //Service error
                setErrorScreent(2)
            }
        } else {
            //Internet error
            setErrorScreent(1)
        }
        // Runs in every branch, including both error screens, whenever notifications are enabled
        // in preferences.
        if (userPreferences.notificacionEnable) {
            LogUtils.LOGI(TAG, "Program push - OPENING INCENTIVE")
            NotificationTypePush().newMessageTypePush("openingIncentive")
        }
        LogUtils.LOGV(TAG, "End initMainView MainVC")
    }

    /**
     * Any exception while building the menu, such as a bad color string, is caught and logged,
     * leaving the menu partly built rather than crashing.
     */
    private fun setFloatMenuActions(
        parent: ParentButton,
        childs: ArrayList<ChildButton>,
    ) {
        try {
            floatBMainUrl = parent.icon
            val activeColor = Color.parseColor("#FDC02F")
            val menuItemCount = childs.size
            val beatTime = parent.beatTime
            val beatEffectEnabled = parent.beatEffectEnabled
            ImageLoader().load(floatBMainUrl, binding.floatBMain.menuIconView, R.drawable.default_ideas)
            binding.floatBMain.menuButtonColorNormal = Color.parseColor(parent.color)
            binding.floatBMain.menuButtonColorPressed = Color.parseColor(parent.focusedColor)
            binding.floatBMain.menuButtonColorRipple = Color.parseColor(parent.focusedColor)
            binding.floatBMain.let { menu ->
                menu.isIconAnimated = false
                menu.setClosedOnTouchOutside(true)
                menu.getChildAt(0).contentDescription = getString(R.string.section_btn_float)
                menu.removeAllMenuButtons()
            }
            for (i in 0 until menuItemCount) {
                createFabIcons(childs[i], activeColor)
            }
            binding.floatBMain.tag = 1
            //Beat effect
            if (beatEffectEnabled) {
                // The fade repeats for roughly beatTime seconds in 750 ms steps using integer
                // division: beatTime 3 gives 3000 / 750 = 4 repeats, beatTime 2 gives 2000 / 750 =
                // 2.
                heartEffect = YoYo.with(Techniques.FadeIn).duration(750)
                    .repeat(beatTime * 1000 / 750)
                    .playOn(binding.floatBMain)
            }
            // Must follow the beat setup, because the toggle handler stops heartEffect whenever
            // beatEffectEnabled is true.
            setOnMenuToggle(
                beatEffectEnabled,
                Color.parseColor(parent.focusedColor),
                Color.parseColor(parent.color)
            )
        } catch (e: Exception) {
            LogUtils.LOGV(TAG, "Error al construir el boton flotante: ${e.message}")
        }
    }

    private fun setOnMenuToggle(
        beatEffectEnabled: Boolean,
        colorPressed: Int,
        colorNormal: Int,
    ) {
        binding.floatBMain.setOnMenuToggleListener {
            onMenuToggle(beatEffectEnabled, colorPressed, colorNormal)
        }
    }

    /**
     * Reads the menu state after the toggle: when now open it switches to the pressed color, stops
     * the beat, swaps in the arrow icon and also sends an Adobe state event; when closed it
     * restores the normal color and reloads the remote icon. Both paths then send the action to
     * Adobe and the registry.
     */
    private fun onMenuToggle(
        beatEffectEnabled: Boolean,
        colorPressed: Int,
        colorNormal: Int,
    ) {
        //analytics
        val statButton = StatisticItem()
        statButton.origin = currentTabId
        statButton.idSection = "44"
        statButton.campaingName = getString(R.string.section_btn_float)
        statButton.adobeElementType = "Lista"
        val adobeSection = AdobeAnalytics.getTabSectionById(currentTabId)
        statButton.adobeSectionName = adobeSection ?: ""
        statButton.adobeElementAction = "interaction"
        if (binding.floatBMain.isOpened) {
            statButton.idAction = "35"
            binding.floatBMain.menuButtonColorNormal = colorPressed
            // heartEffect is non-null here because setFloatMenuActions assigns it before
            // installing this handler whenever beatEffectEnabled is true.
            if (beatEffectEnabled) heartEffect!!.stop()
            statButton.adobeSubCategoryName = getString(R.string.section_btn_float_on)
            AdobeAnalytics.getInstance()?.sendTrackState(
                arrayListOf(), statButton.campaingName, statButton.adobeSectionName, "")
            binding.floatBMain.menuIconView.setImageResource(R.drawable.ic_icon_arrow_show)
        } else {
            statButton.idAction = "38"
            statButton.adobeSubCategoryName = getString(R.string.section_btn_float_of)
            binding.floatBMain.menuButtonColorNormal = colorNormal
            ImageLoader().load(floatBMainUrl, binding.floatBMain.menuIconView, R.drawable.default_ideas)
        }
        AdobeAnalytics.getInstance()?.sendTrackAction(statButton)
        RegistryStatsSender().sendRegistryAction(statButton)
    }

    /**
     * fragments, titles and tabIds are parallel lists; every add appends to all three, so one
     * position indexes the same tab in each.
     */
    class ViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        private var fragments = ArrayList<Fragment>()
        private var titles = ArrayList<String>()
        private var tabIds = ArrayList<String>()
        private var mediator: TabLayoutMediator? = null
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        fun getTabId(position: Int): String {
            return tabIds[position]
        }

        /**
         * Falls back to id "1" when the requested id is absent; if "1" is also missing, indexOf
         * returns -1 and no tab is selected.
         */
        fun getTabPositionById(tabId: String): Int {
            val id = tabIds.firstOrNull { it == tabId } ?: "1"
            return tabIds.indexOf(id)
        }

        /**
         * Swaps in new empty lists; callers must follow with setFragments and notifyDataSetChanged
         * to show anything again.
         */
        fun refreshViewPager() {
            tabIds = ArrayList()
            titles = ArrayList()
            fragments = ArrayList()

        }

        fun addFragment(fragment: Fragment, title: String, tabId: String) {
            this.tabIds.add(tabId)
            this.titles.add(title)
            this.fragments.add(fragment)
        }

        /**
         * Appends one TabFragment per config tab and then the help tab, so the help tab is always
         * last.
         */
        fun setFragments(binding: MainVCBinding, navTabList: ArrayList<NavTabNode>) {
            //Step 2:
            for (tab in navTabList) {
                val fragment = TabFragment.newInstance(tab)
                addFragment(fragment, tab.name, tab.idTab)
            }
            val helpJson = UserPreferences().preferences.getString("help_menu_node_key", "")
            val helpMenunode = if (helpJson != "") GsonHelper().create()
                .fromJson(helpJson, HelpMenuNode::class.java) else HelpMenuNode()
            addFragment(HelpFragment(), helpMenunode.name, TabsIds.Help.getIdTab())
            binding.viewPager.isUserInputEnabled = false
            // The old mediator is detached before a new one is attached so rebuilt tabs come from
            // the current lists, with labels taken from titles.
            mediator?.detach()
            mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = getPageTitle(position)
            }
            mediator?.attach()
        }
    }

    /**
     * Fills the shared adapter and attaches a new TabLayoutMediator on each call, without
     * detaching earlier mediators or clearing the lists.
     */
    private fun setFragments() {
        //Step 2:
        for (tab in navTabList) {
            val fragment = TabFragment.newInstance(tab)
            viewPagerAdapter.addFragment(fragment, tab.name, tab.idTab)
        }
        val helpJson = UserPreferences().preferences.getString("help_menu_node_key", "")
        val helpMenunode = if (helpJson != "") GsonHelper().create()
            .fromJson(helpJson, HelpMenuNode::class.java) else HelpMenuNode()
        viewPagerAdapter.addFragment(HelpFragment(), helpMenunode.name, TabsIds.Help.getIdTab())
        binding.viewPager.adapter = viewPagerAdapter

        //Step 3:
        binding.viewPager.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position: Int ->
            tab.text = viewPagerAdapter.getPageTitle(position)
        }.attach()
    }

    /**
     * The floating menu is shown and built only when the stored parent button is enabled;
     * otherwise its visibility is left as it was.
     */
    private fun setBFloatMx() {
        val floatJson = UserPreferences().preferences.getString("floating_button_node_key", "")
        val jsonFloatData = if (floatJson != "") GsonHelper().create()
            .fromJson(floatJson, FloatButtonNode::class.java) else FloatButtonNode()
        if (jsonFloatData.parentButton.enabled) {
            binding.floatBMain.visibility = View.VISIBLE
            setFloatMenuActions(
                jsonFloatData.parentButton,
                jsonFloatData.childButtons
            )
        }
    }

    /**
     * Writes fixed analytics codes into the passed ChildButton itself, then builds one floating
     * button whose click sends that same object to the registry and runs its redirect.
     */
    private fun createFabIcons(menuItemData: ChildButton, activeColor: Int) {
        menuItemData.idSection = "44"
        menuItemData.idAction = "36"
        menuItemData.adobeElementType = "Lista"
        menuItemData.adobeElementAction = "interaction"

        val menuItemColor = Color.parseColor(menuItemData.color)
        // Created with the base context; its icon loads asynchronously, with a placeholder
        // drawable as fallback.
        val labelFab = FloatingActionButton(baseContext).apply {
            val url = menuItemData.icon
            ImageLoader().load(url, this, R.drawable.default_ideas)
            labelText = menuItemData.name
            setOnClickListener {
                menuItemData.origin = currentTabId
                RegistryStatsSender().sendRegistryAction(menuItemData)
                Tools.onRedirectClicButton(
                    menuItemData.redirectType,
                    menuItemData.urlRedirect,
                    menuItemData.name,
                    menuItemData.appPackage
                )
                //Analytics
                val statButton =
                    GsonHelper().create().fromJson(
                        GsonHelper().create().toJson(menuItemData), ChildButton::class.java)
                // statButton is a JSON round-trip copy, so renaming it for Adobe leaves
                // menuItemData's name, used for the label and later registry sends, unchanged.
                statButton.name = getString(R.string.section_btn_float)
                val adobeSection = AdobeAnalytics.getTabSectionById(currentTabId)
                statButton.adobeSectionName = adobeSection ?: ""
                statButton.adobeSubCategoryName = menuItemData.name
                AdobeAnalytics.getInstance()?.sendTrackAction(statButton)
            }
            colorNormal = menuItemColor
            colorPressed = activeColor
            contentDescription = getString(R.string.section_btn_float) + " ${menuItemData.name}" + " ${Tools.typeContentDescription(menuItemData.redirectType)}"
        }
        binding.floatBMain.addMenuButton(labelFab)
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the menu keeps its layout space while the last tab
     * is shown.
     */
    override fun onParentRecyclerScrollListener(scrollToLastTab: Boolean) {
        if (scrollToLastTab) {
            binding.floatBMain.visibility = View.INVISIBLE
        } else {
            binding.floatBMain.visibility = View.VISIBLE
        }
    }

    /**
     * Any pending tab id from AppDelegate is applied and then reset to an empty string, so it is
     * not applied again on the next resume.
     */
    override fun onResume() {
        super.onResume()
        val extraTab = AppDelegate.getInstance()?.extraData
        LogUtils.LOGI(TAG, "testPush openTab $extraTab ")
        if (extraTab != null && extraTab != "") {
            LogUtils.LOGI(TAG, "testPush openTab entra a if ")
            goToTabById(extraTab)
            AppDelegate.getInstance()?.extraData = ""
        }
        MobileCore.g(null)
        // The notification badge count is fetched in a new coroutine on the main dispatcher that
        // is not tied to the activity lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            val numNotif = PushUtils.countPushRecent()
            getCountNotification(numNotif)
        }
        BlueKaiManager.sendApplicationOpening()
        BlueKaiManager.resume2()
        // Re-registers only after onPause has unregistered, keeping registrations and
        // unregistrations paired.
        if (batReceiverPaused) {
            try {
                registerReceiver(mBatInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                batReceiverPaused = false
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "onResume mBatInfoReceiver exception ${e.message}")
            }
        }
        LogUtils.LOGI(TAG, "room appdata : ${AppDelegate.getAppData()} ")
    }

    /**
     * Maps the TabLayout's selected position to the adapter's tab id, which analytics use as the
     * origin.
     */
    private val currentTabId: String
        get() {
            val id = binding.tabLayout.selectedTabPosition
            return viewPagerAdapter.getTabId(id)
        }

    private fun goToTabById(idStringTab: String){
        val tabPosition = viewPagerAdapter.getTabPositionById(idStringTab)
        val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(tabPosition)
        tab?.select()
    }

    /**
     * Unregisters the battery receiver and marks it paused; if unregistering throws, the flag
     * stays false and onResume will not register again.
     */
    override fun onPause() {
        super.onPause()
        MobileCore.f()
        try {
            unregisterReceiver(mBatInfoReceiver)
            batReceiverPaused = true
        } catch (e: Exception) {
            LogUtils.LOGE(TAG, "onPause mBatInfoReceiver exception ${e.message}")
        }
        BlueKaiManager.setPendingSend(true)
    }

    /**
     * Clears the static reference only when it still points at this instance, so a newer
     * activity's reference is not wiped.
     */
    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * Request code 100 only logs the outcome; other codes go to the default handling.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            100 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.LOGV(TAG, "onRequestPermissionsResult Acepted;")
                } else {
                    LogUtils.LOGV(TAG, "onRequestPermissionsResult Cancelled;")
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Re-applies the on and off tints to whatever icons the tabs now hold, keeping the current
     * selection highlighted.
     */
    override fun onTabIconLoaded() {
        val position = binding.tabLayout.selectedTabPosition
        setHeaderTitle(position)
    }

    /**
     * Posts to the UI thread so callers on any thread can update the badge view.
     */
    override fun setNotificationsCount(count: Int) {
        runOnUiThread {
            getCountNotification(count)
        }
    }

}
