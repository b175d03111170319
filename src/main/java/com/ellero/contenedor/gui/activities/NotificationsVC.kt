/*
 * Shows the notifications screen: a tab strip over a ViewPager2, a back button and a settings
 * button that opens a bottom sheet with a push on/off switch. Help-menu texts and colours are
 * parsed from JSON strings stored in preferences while the activity is constructed, before
 * onCreate runs. onCreate must build the pager and attach the tab mediator before the tabs are
 * styled, because the tabs only exist once the mediator is attached. Tab selection, opening the
 * settings sheet and toggling the switch each send an Adobe Analytics action built from a
 * StatisticItem.
 */
package com.ellero.contenedor.gui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.adobe.marketing.mobile.MobileCore
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.HelpMenuNode
import com.ellero.contenedor.dataclassmodels.NotificationsObject
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.fragments.NotificationsFragment
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import com.draralor.contenedor.databinding.ActivityNotificationsBinding
import com.draralor.contenedor.databinding.BottomSheetNotificationsBinding

class NotificationsVC : AppCompatActivity() {

    private lateinit var binding: ActivityNotificationsBinding
    private lateinit var sheetNotificationBinding: BottomSheetNotificationsBinding

    /**
     * Built during construction with the activity's own lifecycle. Pages must be added before it
     * is set on the pager, because addFragment does not notify the adapter.
     */
    private val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
    private val notificationObject: NotificationsObject
    private var colorsObject: ColorSpecificationsNode
    private var tabOrigin: String = ""
    private var adobeSectionName: String = ""

    /**
     * Adds only one page, titled with the recent-notifications text. The mediator copies adapter
     * titles into tabs, and setTabViews depends on the resulting tabs.
     */
    private fun setFragments(origin: String) {

        val recent = notificationObject.tabRecentTitle
        val fragment = NotificationsFragment.newInstance(
            recent, origin
        )
        viewPagerAdapter.addFragment(fragment, recent)
        binding.viewPager.adapter = viewPagerAdapter
        val fragmentTabMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position -> tab.text = viewPagerAdapter.getPageTitle(position) }

        fragmentTabMediator.attach()
    }

    /**
     * A stored value equal to the empty default selects the default help-menu or colour objects.
     * Any other value is parsed with Gson, so a malformed string throws during construction.
     */
    init {
        val preferences = UserPreferences()
        val defaultHelpMenu = HelpMenuNode()
        val helpMenuObjectString = preferences.preferences.getString(
            "help_menu_node_key", ""
        )
        notificationObject = (if (!helpMenuObjectString.equals(""))
            GsonBuilder().create()
                .fromJson(helpMenuObjectString, HelpMenuNode::class.java)
        else defaultHelpMenu).notifications

        val colorsPreferences = UserPreferences()
        val defaultColors = ColorSpecificationsNode()
        val colorsObjectString = colorsPreferences.preferences.getString("color_specifications_node_key", "")
        colorsObject = if (!colorsObjectString.equals("")) GsonBuilder().create()
            .fromJson(colorsObjectString, ColorSpecificationsNode::class.java)
        else defaultColors
    }

    /**
     * Replaces each tab's view with an inflated custom_tab styled as on or off. Only the first tab
     * starts as on, and a track-state for the screen is sent then. Every later selection
     * re-colours the tabs and sends an action.
     */
    private fun setTabViews(origin: String) {

        val statItem = StatisticItem()
        statItem.origin = origin
        statItem.idSection = "30"
        statItem.adobeElementType = "Lista"

        for (count in 0 until binding.tabLayout.tabCount) {
            // The cast requires custom_tab's root to be a TextView. Otherwise it throws
            // ClassCastException.
            val view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
            val tvTabTitle = view as TextView
            if (count == 0) {
                Tools.setTextViewColors(tvTabTitle, colorsObject.notifications.tabOn)
                // This value is not used by the track-state call below, and the selection listener
                // overwrites it with the screen title.
                statItem.campaingName = viewPagerAdapter.getPageTitle(count).toString()
                AdobeAnalytics.getInstance()?.sendTrackState(
                    ArrayList(),
                    binding.titleText.text.toString(),
                    adobeSectionName,
                    ""
                )
            } else {
                Tools.setTextViewColors(tvTabTitle, colorsObject.notifications.tabOff)
            }
            tvTabTitle.text = viewPagerAdapter.getPageTitle(count)
            binding.tabLayout.getTabAt(count)?.customView = tvTabTitle
        }
        // The statItem captured here is shared and mutated by every selection. Each action
        // therefore carries the fields set in that call plus the origin, section id and element
        // type set above.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView as TextView
                Tools.setTextViewColors(view, colorsObject.notifications.tabOn)
                val tabTitle: CharSequence = viewPagerAdapter.getPageTitle(tab.position)
                statItem.campaingName = binding.titleText.text.toString()
                statItem.adobeSectionName = AdobeAnalytics.getTabSectionById(tabOrigin) ?: ""
                statItem.adobeElementAction = "interaction"
                statItem.adobeSubCategoryName = tabTitle.toString()
                AdobeAnalytics.getInstance()?.sendTrackAction(statItem)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView as TextView
                Tools.setTextViewColors(view, colorsObject.notifications.tabOff)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Titles and fragments are kept in parallel lists, so index i of each belongs to the same
     * page. Reading an index past the added pages throws.
     */
    inner class ViewPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            titles.add(title)
            fragments.add(fragment)
        }

        /**
         * Returns the stored instance rather than a new fragment.
         */
        override fun createFragment(position: Int) = fragments[position]

        override fun getItemCount() = fragments.size

        fun getPageTitle(position: Int): CharSequence = titles[position]

    }

    /**
     * Inflates a fresh binding for each opening and sends a "configurations" interaction as the
     * sheet opens.
     */
    private fun showBottomSheetDialog(origin: String) {
        sheetNotificationBinding = BottomSheetNotificationsBinding.inflate(layoutInflater)
        val view = sheetNotificationBinding.root
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(view)
        // The lookup works only after setContentView, which installs the sheet layout.
        PushUtils.onOffPush(dialog.findViewById<View>(R.id.swich_notifications) as CompoundButton)

        val statItem = StatisticItem()
        statItem.origin = origin
        statItem.idSection = "30"
        statItem.campaingName = binding.titleText.text.toString()
        statItem.adobeSectionName = AdobeAnalytics.getTabSectionById(origin) ?: ""
        statItem.adobeElementType = "Unico"
        statItem.adobeElementAction = "interaction"
        statItem.adobeSubCategoryName = getString(R.string.configurations)
        AdobeAnalytics.getInstance()?.sendTrackAction(statItem)

        val activatePush = dialog.findViewById<View>(R.id.swich_notifications) as SwitchCompat
        // The state is set before the listener is attached, so this initial value sends no
        // analytics action.
        activatePush.isChecked = UserPreferences().notificacionEnable
        activatePush.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { view, isChecked ->
            if (view != null) {
                PushUtils.onClicOnOff(isChecked, view)
                val text: String = if (isChecked) {
                    getString(R.string.notifications_on)
                } else {
                    getString(R.string.notifications_of)
                }
                // Reuses the item from the opening event and only changes the subcategory, for
                // example from the configurations text to the on text.
                statItem.adobeSubCategoryName = text
                AdobeAnalytics.getInstance()?.sendTrackAction(statItem)
            }
        })
        // Re-enables the button disabled in onCreate, so only one sheet can be open at a time.
        dialog.setOnDismissListener {
            binding.settingsButton.isEnabled = true
        }
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives "", which is also what getTabSectionById is then given.
        tabOrigin = intent.getStringExtra("tabOrigin") ?: ""
        adobeSectionName = AdobeAnalytics.getTabSectionById(tabOrigin) ?: ""
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        val view = binding.root
        // Must run before setTabViews so the mediator has created the tabs. It is fine before
        // setContentView because binding already holds the views.
        setFragments(tabOrigin)
        setContentView(view)

        setTabViews(tabOrigin)
        binding.apply {
            backButton.setOnClickListener {
                finish()
            }
            settingsButton.setOnClickListener {
                // Blocks repeated taps until the sheet's dismiss listener enables the button
                // again.
                settingsButton.isEnabled = false
                showBottomSheetDialog(tabOrigin)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the Adobe Mobile SDK lifecycle while the screen is in the background.
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        // Hands the application to the Adobe Mobile SDK each time the screen resumes.
        MobileCore.setApplication(application)
    }
}
