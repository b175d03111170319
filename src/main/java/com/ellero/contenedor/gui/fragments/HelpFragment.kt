package com.ellero.contenedor.gui.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.HelpMenuNode
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.activities.MailContactActivity
import com.ellero.contenedor.gui.activities.NotificationsVC
import com.ellero.contenedor.gui.activities.SlidePagerVC
import com.ellero.contenedor.gui.activities.WebViewActivity
import com.ellero.contenedor.network.ConectionStatus
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.CommonUtil
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.SlideType
import com.ellero.contenedor.utils.TabsIds
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import unnamed.BlueKaiManager
import unnamed.CallHelpBinding
import unnamed.HelpFragmentBinding
import unnamed.ImageLoader
import unnamed.ParentViewListener
import unnamed.RegistryStatsSender
import unnamed.GsonHelper

/**
 * The layout id passed to Fragment makes the framework inflate the view, and onViewCreated then
 * binds that inflated view.
 */
class HelpFragment : Fragment(R.layout.fragment_help) {
    private val TAG = HelpFragment::class.java.simpleName
    /**
     * Assigned in onViewCreated and read by initView, showDeveloperData and onPause, so each of
     * these depends on onViewCreated having run at least once.
     */
    private lateinit var fHelpBinding: HelpFragmentBinding
    /**
     * Cleared in onDestroyView; fHelpBinding keeps its last value until the next onViewCreated
     * assigns a new binding.
     */
    private var fragmentHelpBinding: HelpFragmentBinding? = null
    /**
     * Inflated again each time the call sheet opens, so it only holds the most recent sheet.
     */
    private lateinit var callHelpBinding: CallHelpBinding
    /**
     * Set in onAttach by casting the host activity, so a host that does not implement
     * ParentViewListener throws ClassCastException there.
     */
    private var partentViewListener: ParentViewListener? = null
    /**
     * Both version fields are filled in onViewCreated; they keep 0 and "" if the package lookup
     * throws.
     */
    private var appVersionCode = 0
    private var appVersionName = ""
    /**
     * Tap countdown for the developer panel. It lives on the fragment instance, so a value of 0
     * survives view recreation.
     */
    private var stepsToDeveloper = 20
    /**
     * Parsed once in init; later changes to the stored JSON are not seen by this field, though
     * showCallSheetDialog reads the preference again.
     */
    private val helpMenuNode: HelpMenuNode
    /**
     * One mutable item shared by every click handler. Handlers overwrite only some fields, so any
     * field a handler leaves alone keeps the value from the previous click.
     */
    var statitem = StatisticItem()
    /**
     * Kept so a new countdown toast can cancel the one still showing, which stops toasts queuing
     * on rapid taps.
     */
    private var currentToast: Toast? = null
    private var adobeSectionName = ""

    /**
     * Runs when the fragment is constructed, before it is attached. A missing key reads as "",
     * which falls back to a default HelpMenuNode.
     */
    init {
        val preferences = UserPreferences()
        val helpJSONData = preferences.preferences.getString("help_menu_node_key", "")
        helpMenuNode = if (!helpJSONData.equals("")) {
            val gsonInterno = GsonHelper().create()
            gsonInterno.fromJson(helpJSONData, HelpMenuNode::class.java)
        } else
            HelpMenuNode()
    }

    private fun initView() {
        val iHelp = TabsIds.Help
        // Falls back to "" when no Adobe section is mapped for the Help tab; onPause also sends
        // this value.
        adobeSectionName = AdobeAnalytics.getTabSectionById(iHelp.getIdTab()) ?: ""

        statitem.origin = iHelp.getIdTab()
        // Fixed action and section ids plus Adobe element fields that are shared by every event
        // sent from this screen.
        statitem.idAction = "70"
        statitem.idSection = "64"
        statitem.adobeSectionName = adobeSectionName
        statitem.adobeElementType = "Unico"
        statitem.adobeElementAction = "interaction"

        // The bot row needs both the package check and bot.enable; otherwise it is left as the
        // layout defines it.
        val telcel = GetDataByPackageSpecif.isTelcel()
        //BOT
        if (telcel) {
            // enable DESABLE feature of bot
            if (helpMenuNode.bot.enable) {
                fHelpBinding.botLayout.visibility = View.VISIBLE
                fHelpBinding.botText.text = helpMenuNode.bot.title
                fHelpBinding.botText.contentDescription =
                    helpMenuNode.bot.title + " " + getString(R.string.description_out_app)
                // The Adobe event sent by onClick carries the menu name as campaingName.
                // campaingName is then changed to the bot title before the registry send, matching
                // the order used in sendClicSats.
                fHelpBinding.botButton.setOnClickListener {
                    statitem.campaingName = helpMenuNode.name
                    statitem.adobeSubCategoryName = helpMenuNode.bot.title
                    onClick("website", helpMenuNode.bot.redirectUrl, fHelpBinding.botText.text.toString())
                    statitem.campaingName = helpMenuNode.bot.title
                    val sr = RegistryStatsSender()
                    sr.sendRegistryAction(statitem)
                }
            }
        }

        //CONTACT
        if (helpMenuNode.phoneContact.enable) {
            fHelpBinding.phoneLayout.visibility = View.VISIBLE
            fHelpBinding.phoneText.text = helpMenuNode.phoneContact.title
            fHelpBinding.phoneText.contentDescription =
                helpMenuNode.phoneContact.title + " " + getString(R.string.description_out_weview)
            // The phone row opens a confirmation sheet instead of dialing at once.
            fHelpBinding.phoneButton.setOnClickListener {
                sendClicSats(helpMenuNode.phoneContact.title)
                showCallSheetDialog()
            }
        }

        if (helpMenuNode.mailContact.enable) {
            fHelpBinding.mailLayout.visibility = View.VISIBLE
            fHelpBinding.mailText.text = helpMenuNode.mailContact.title
            fHelpBinding.mailText.contentDescription =
                helpMenuNode.mailContact.title + " " + getString(R.string.description_out_weview)
            fHelpBinding.mailButton.setOnClickListener {
                sendClicSats(helpMenuNode.mailContact.title)
                val intent = Intent(activity, MailContactActivity::class.java)
                val bundle = Bundle()
                // The whole mailContact node is passed as a Parcelable under "mailConfig".
                bundle.putParcelable("mailConfig", helpMenuNode.mailContact)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        //CACS
        if (ConectionStatus.isOnline(context)) {
            if (helpMenuNode.cacs.enable) {
                fHelpBinding.cacsLayout.visibility = View.VISIBLE
                fHelpBinding.cacsText.text = helpMenuNode.cacs.title
                fHelpBinding.cacsText.contentDescription =
                    helpMenuNode.cacs.title + " " + getString(R.string.description_out_app)
                fHelpBinding.cacsButton.setOnClickListener {
                    sendClicSats(helpMenuNode.cacs.title)
                    val openURL = Intent(Intent.ACTION_VIEW)
                    // Opens the configured URL through whatever app handles ACTION_VIEW for it.
                    openURL.data = Uri.parse(helpMenuNode.cacs.redirectUrl)
                    startActivity(openURL)
                }
            }
        }

        //NOTIFICATIONS
        fHelpBinding.notificationsText.text = helpMenuNode.notifications.title
        fHelpBinding.notificationsText.contentDescription =
            helpMenuNode.notifications.title + " " + getString(R.string.description_out_weview)
        fHelpBinding.notificationsButton.setOnClickListener {
            sendClicSats(helpMenuNode.notifications.title)
            val mNotificationsVC = Intent(activity, NotificationsVC::class.java)
            // Passes the Help tab id under "tabOrigin", since origin was set to it above.
            mNotificationsVC.putExtra("tabOrigin", statitem.origin)
            startActivity(mNotificationsVC)
        }

        fHelpBinding.termsText.text = helpMenuNode.termsAndConditions.title
        fHelpBinding.termsText.contentDescription =
            helpMenuNode.termsAndConditions.title + " " + getString(R.string.description_out_weview)
        // The terms and privacy rows build the same WebViewActivity intent and differ only in
        // their source node and action string.
        fHelpBinding.termsButton.setOnClickListener {
            sendClicSats(helpMenuNode.termsAndConditions.title)
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("pageUrl", helpMenuNode.termsAndConditions.url)
            intent.putExtra("windowTitle", helpMenuNode.termsAndConditions.title)
            intent.putExtra("origin", TabsIds.Help.getIdTab())
            intent.putExtra("section", helpMenuNode.name)
            intent.action = "terms_summary"
            startActivity(intent)
        }

        fHelpBinding.privacyText.text = helpMenuNode.privacyPolicy.title
        fHelpBinding.privacyText.contentDescription =
            helpMenuNode.privacyPolicy.title + " " + getString(R.string.description_out_weview)
        fHelpBinding.privacyButton.setOnClickListener {
            sendClicSats(helpMenuNode.privacyPolicy.title)
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("pageUrl", helpMenuNode.privacyPolicy.url)
            intent.putExtra("windowTitle", helpMenuNode.privacyPolicy.title)
            intent.putExtra("origin", TabsIds.Help.getIdTab())
            intent.putExtra("section", helpMenuNode.name)
            intent.action = "new_politics"
            startActivity(intent)
        }

        //NOVEDADES
        if (helpMenuNode.novedades.enable) {
            fHelpBinding.novedadesLayout.visibility = View.VISIBLE
            fHelpBinding.novedadesText.text = helpMenuNode.novedades.text
            fHelpBinding.novedadesText.contentDescription =
                helpMenuNode.novedades.text + " " + getString(R.string.description_out_weview)
            fHelpBinding.novedadesButton.setOnClickListener {
                sendClicSats(helpMenuNode.novedades.text)
                val bundle = Bundle()
                // The slide pager receives its content kind as the int value of
                // SlideType.NOVEDADES.
                bundle.putInt("slideType", SlideType.NOVEDADES.getValue())
                val mSlidePagerVC =
                    Intent(activity, SlidePagerVC::class.java)
                mSlidePagerVC.putExtras(bundle)
                startActivity(mSlidePagerVC)
            }
        }

        //VERSION
        fHelpBinding.versionText.text =
            getString(R.string.version_app_text, getString(R.string.version_title), appVersionName)
        //COPYRIGHT
        fHelpBinding.copyrightText.text = helpMenuNode.copyright.label

        // Social buttons are set after the menu rows; their clicks go through onClick and never
        // reach RegistryStatsSender.
        setsocialMedia()

        // If the panel was already unlocked before the view was recreated, it is shown at once,
        // and the version row keeps its click listener in either case.
        if (stepsToDeveloper == 0) showDeveloperData()
        // The listener is attached whether the panel is already shown or not.
        fHelpBinding.versionButton.setOnClickListener { onClicVersionRow() }
    }

    /**
     * Starting from 20, taps 1 to 14 only decrement, taps 15 to 19 toast the remaining count 5
     * down to 1, and tap 20 shows the panel. Later taps keep the value at 0 and show the panel
     * again.
     */
    private fun onClicVersionRow() {
        if (stepsToDeveloper > 0) stepsToDeveloper--
        if (stepsToDeveloper == 0) showDeveloperData()
        else if (stepsToDeveloper < 6) {
            val message = "Estás a $stepsToDeveloper de ver la información de debug."
            currentToast?.cancel()
            currentToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
            currentToast?.show()
        }
    }

    /**
     * Hands the redirect to Tools, then sends the current statitem to Adobe and the title to
     * BlueKai; callers set statitem first and send any registry action themselves.
     */
    private fun onClick(type: String, url: String, title: String) {
        Tools.onRedirectClicButton(type, url, title)
        val analytics = AdobeAnalytics.getInstance()
        analytics?.sendTrackAction(statitem)
        BlueKaiManager.sendTabMore(title, false)
    }

    /**
     * Adobe gets the menu name as campaingName and the row title as subcategory; the registry then
     * gets the row title as campaingName. The order of these sends matters because statitem is
     * changed between them.
     */
    private fun sendClicSats(title: String) {
        statitem.campaingName = helpMenuNode.name
        statitem.adobeSubCategoryName = title
        val analytics = AdobeAnalytics.getInstance()
        analytics?.sendTrackAction(statitem)
        statitem.campaingName = title
        RegistryStatsSender().sendRegistryAction(statitem)
        BlueKaiManager.sendTabMore(title, false)
    }

    /**
     * Shows at most four buttons: six configs show the first four, and two configs show only
     * button1 and button2, leaving button3 and button4 untouched.
     */
    private fun setsocialMedia() {
        var num: Int
        val info = UserPreferences().socialMEdiaConfigs
        val contTotal = info.size
        if (contTotal > 4) {
            num = 4
        } else {
            num = contTotal
        }
        //Set Button
        for (i in 0 until num) {
            // Each branch's click lambda captures its own node, so every button redirects to its
            // own entry.
            val node = info[i]

            when (i) {
                0 -> {
                    fHelpBinding.button1.visibility = View.VISIBLE
                    fHelpBinding.button1Image.contentDescription =
                        node.title + " " + getString(R.string.description_out_app)
                    // The icon loads from node.urlIcon, with default_ideas as the fallback
                    // drawable.
                    ImageLoader().load(
                        node.urlIcon,
                        fHelpBinding.button1Image,
                        R.drawable.default_ideas
                    )
                    // Each social button click sets campaingName to the tab_help_key string before
                    // sending, in place of the menu name.
                    fHelpBinding.button1.setOnClickListener {
                        val string = getString(R.string.tab_help_key)
                        statitem.campaingName = string
                        statitem.adobeSubCategoryName = node.title
                        onClick("website", node.urlRedirect, node.title)
                    }
                }
                1 -> {
                    fHelpBinding.button2.visibility = View.VISIBLE
                    fHelpBinding.button2Image.contentDescription =
                        node.title + " " + getString(R.string.description_out_app)
                    ImageLoader().load(
                        node.urlIcon,
                        fHelpBinding.button2Image,
                        R.drawable.default_ideas
                    )
                    fHelpBinding.button2.setOnClickListener {
                        val string = getString(R.string.tab_help_key)
                        statitem.campaingName = string
                        statitem.adobeSubCategoryName = node.title
                        onClick("website", node.urlRedirect, node.title)
                    }
                }
                2 -> {
                    fHelpBinding.button3.visibility = View.VISIBLE
                    fHelpBinding.button3Image.contentDescription =
                        node.title + " " + getString(R.string.description_out_app)
                    ImageLoader().load(
                        node.urlIcon,
                        fHelpBinding.button3Image,
                        R.drawable.default_ideas
                    )
                    fHelpBinding.button3.setOnClickListener {
                        val string = getString(R.string.tab_help_key)
                        statitem.campaingName = string
                        statitem.adobeSubCategoryName = node.title
                        onClick("website", node.urlRedirect, node.title)
                    }
                }
                3 -> {
                    fHelpBinding.button4.visibility = View.VISIBLE
                    fHelpBinding.button4Image.contentDescription =
                        node.title + " " + getString(R.string.description_out_app)
                    ImageLoader()
                        .load(
                            node.urlIcon,
                            fHelpBinding.button4Image,
                            R.drawable.default_ideas
                        )
                    fHelpBinding.button4.setOnClickListener {
                        val string = getString(R.string.tab_help_key)
                        statitem.campaingName = string
                        statitem.adobeSubCategoryName = node.title
                        onClick("website", node.urlRedirect, node.title)
                    }
                }
            }
        }
    }

    /**
     * Reads the color and help JSON from preferences again on each open, so the sheet uses the
     * stored values current at that moment, not the helpMenuNode field.
     */
    private fun showCallSheetDialog() {
        val userPreferences = UserPreferences()
        val colorsJSONData = userPreferences.preferences.getString("color_specifications_node_key", "")
        val mColorSpecificationsNode = if (!colorsJSONData.equals("")) {
            val gsonInterno = GsonHelper().create()
            gsonInterno.fromJson(colorsJSONData, ColorSpecificationsNode::class.java)
        } else
            ColorSpecificationsNode()
        callHelpBinding = CallHelpBinding.inflate(layoutInflater)
        val helpJSONData = userPreferences.preferences.getString("help_menu_node_key", "")
        val mHelpMenuNode = if (!helpJSONData.equals("")) {
            val gsonInterno = GsonHelper().create()
            gsonInterno.fromJson(helpJSONData, HelpMenuNode::class.java)
        } else
            HelpMenuNode()
        val view = callHelpBinding.getRoot()
        // When the fragment has no activity the dialog is null, and every later call here is
        // skipped through safe calls.
        val mBottomSheetDialog: BottomSheetDialog? = activity?.let {
            BottomSheetDialog(
                it,
                R.style.AppBottomSheetDialogTheme
            )
        }
        mBottomSheetDialog?.setContentView(view)
        // Views are looked up on the dialog after setContentView; an id that is not found yields
        // null and that step is skipped.
        mBottomSheetDialog?.findViewById<TextView>(R.id.help_call_title)?.text = mHelpMenuNode.phoneContact.title
        mBottomSheetDialog?.findViewById<TextView>(R.id.help_call_message)?.text = mHelpMenuNode.phoneContact.paragraph
        mBottomSheetDialog?.findViewById<Button>(R.id.help_call_btn)?.text = mHelpMenuNode.phoneContact.button
        mBottomSheetDialog?.findViewById<Button>(R.id.help_call_btn)?.let {
            Tools.setButtonColors(it, mColorSpecificationsNode.primaryButtons)
        }
        mBottomSheetDialog?.findViewById<Button>(R.id.help_call_btn)?.setOnClickListener {
            // Passes the number to the dialer as a tel: URI. Analytics is sent after that, and
            // this click sends no registry action.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:${mHelpMenuNode.phoneContact.number}")))
            statitem.campaingName = mHelpMenuNode.phoneContact.title
            statitem.adobeSubCategoryName = mHelpMenuNode.phoneContact.button
            AdobeAnalytics.getInstance()?.sendTrackAction(statitem)
            BlueKaiManager.sendTabMore(getString(R.string.phone_option_tilte), false)
        }
        mBottomSheetDialog?.show()
    }

    private fun showDeveloperData() {
        val userPreferences = UserPreferences()
        fHelpBinding.developerLayout.visibility = View.VISIBLE
        val token = userPreferences.adIdImox
        // The label shows GMS when Google services are detected and HMS otherwise, followed by the
        // stored token.
        val service = if (GetDataByPackageSpecif.isGoogleServices()) "GMS" else "HMS"
        fHelpBinding.tokenText.text = getString(R.string.service_token_txt, service, token)
        fHelpBinding.msisdnText.text = getString(R.string.service_ehpon_txt, AppDelegate.getAppData().msisdn)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        partentViewListener = activity as ParentViewListener
    }

    override fun onDestroyView() {
        fragmentHelpBinding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Sends an Adobe state with an empty list, then hides the developer panel.
        // stepsToDeveloper stays 0, so the next version tap shows the panel at once.
        AdobeAnalytics.getInstance()
            ?.sendTrackState(ArrayList(), helpMenuNode.name, adobeSectionName, "")
        fHelpBinding.developerLayout.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Resume reports the screen with the flag true, while clicks report their titles with
        // false.
        BlueKaiManager.sendTabMore("ayuda", true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fHelpBinding = HelpFragmentBinding.bind(view)
        fragmentHelpBinding = fHelpBinding
        try {
            val pInfo = Tools.getPackageInfo()
            // On Android P and later longVersionCode is truncated to Int; older versions read the
            // code through CommonUtil.
            appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode.toInt()
            } else {
                CommonUtil.getVersionCode(AppDelegate.getInstance())
            }
            appVersionName = pInfo.versionName
            // In debug builds the name becomes, for example, "X (Debug - Logs: true)", and the
            // version row shows that text.
            if (GetDataByPackageSpecif.isDebug()) {
                appVersionName += " (Debug - Logs: " + LogUtils.isDebugOn + ")"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            LogUtils.LOGE(TAG, "Error al obtener app name y app version code")
        }
        // Runs last because it reads both the binding and appVersionName set above.
        initView()
    }
}
