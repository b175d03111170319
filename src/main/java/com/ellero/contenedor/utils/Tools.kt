/*
 * Static helpers for the app, all in one companion object so that callers write Tools.name(...)
 * and need no instance. They cover blank-aware string checks, toolbar and widget styling,
 * deadlines stored in UserPreferences, and redirect handling that opens a web view, a browser,
 * another app or a store page. They also cover SIM and device identity lookups and PackageManager
 * wrappers that pick the call form for the running API level. Many helpers take their context from
 * AppDelegate rather than from a parameter, so that singleton must be set up before they run.
 * Deadlines are written by setEndDateByDays and read back by validEndDateByDays, and both must be
 * given the same elementType strings.
 */
package com.ellero.contenedor.utils

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.StatFs
import android.provider.Settings
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.ColorsElement
import com.ellero.contenedor.dataclassmodels.PInfo
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.gui.activities.WebViewActivity
import com.ellero.contenedor.persistence.UserPreferences
import com.draralor.contenedor.R

import java.text.Normalizer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

import unnamed.DrawableLoader
import unnamed.GsonHelper

/**
 * Holds no instance state; only its companion object is used.
 */
class Tools {

    companion object {

        private const val TAG = "Tools"

        /**
         * Returns true when target has at least one character above code 32, and false for null or
         * for text made only of spaces and control characters. For example, "  a " trims to "a"
         * and gives true, while " \t" trims to empty and gives false.
         */
        fun isValidString(target: String?): Boolean {
            if (target != null) {
                // Trims characters up to ' ' from both ends
                var leftX = 0
                var rightX: Int = target.length - 1
                // Acts as a phase flag: 0 while leftX moves right past blanks, 1 once a non-blank
                // character is found and the scan switches to pulling rightX left. Each pass
                // checks only one end.
                var firsTime = 0
                while (leftX <= rightX) {
                    val x = if (firsTime == 0) leftX else rightX
                    if (firsTime == 0) {
                        if (target[x].code <= 32) {
                            leftX++
                        } else {
                            firsTime = 1
                        }
                    } else {
                        if (target[x].code <= 32) {
                            rightX--
                        } else {
                            break
                        }
                    }
                }
                // When every character is blank, leftX stops at length and rightX + 1 also equals
                // length, so subSequence gets an empty range rather than an out-of-range one.
                val r = target.subSequence(leftX, rightX + 1).toString()
                return if (r == "") false else true
            }
            return false
        }

        /**
         * Same two-ended scan as isValidString, but returns the trimmed text itself, or null when
         * target is null, empty or all blanks. For example, "  ab\n" gives "ab". Any exception
         * inside the try is swallowed and also gives null.
         */
        fun getValidString(target: String?): String? {
            if (target != null) {
                try {
                    if (target == "") {
                        return null
                    }
                    // Trims characters up to ' ' from both ends
                    var leftX = 0
                    var rightX: Int = target.length - 1
                    var firsTime = 0
                    while (leftX <= rightX) {
                        val x = if (firsTime == 0) leftX else rightX
                        if (firsTime == 0) {
                            if (target[x].code <= 32) {
                                leftX++
                            } else {
                                firsTime = 1
                            }
                        } else {
                            if (target[x].code <= 32) {
                                rightX--
                            } else {
                                break
                            }
                        }
                    }
                    val r: String = target.subSequence(leftX, rightX + 1).toString()
                    return if (r == "") null else r
                } catch (e: Exception) {
                }
            }
            return null
        }

        /**
         * Replaces the back icon only when the toolbar already shows a navigation icon, so screens
         * without one don't gain a back button. It then sets the background and title colors and
         * the title font. Set the title before calling, because changeToolbarTitleFont finds the
         * title view by matching its text.
         */
        fun setScreenHeaderStyle(toolbar: Toolbar, context: Context) {

            if (toolbar.navigationIcon != null) {
                toolbar
                    .setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_btn_back_toolbar))
            }

            // The background color comes from CommonUtil.getColor, while the title color below is
            // read straight through ContextCompat.
            val colorTollbar = Integer.valueOf(
                CommonUtil.getColor(context, R.color.color_tool_bar)
            )

            toolbar.setBackgroundColor(colorTollbar)
            toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.tool_bar_title))
            changeToolbarTitleFont(toolbar, context)
        }

        /**
         * Toolbar gives no direct handle to its title view, so its children are scanned for the
         * first TextView whose text equals toolbar.title, and only that view gets the
         * source_sans_pro_bold font. If no title is set or no child matches, nothing changes. The
         * font is loaded through the application context from AppDelegate.
         */
        private fun changeToolbarTitleFont(
            toolbar: Toolbar,
            context: Context
        ) {
            val robotoRegular =
                ResourcesCompat.getFont(AppDelegate.getApplicationContext(), R.font.source_sans_pro_bold)

            val view = toolbar.childCount

            for (repeat in 0 until view) {
                val htc = toolbar.getChildAt(repeat)

                if (htc is TextView) {
                    // Matching is by text, so the first TextView child in order whose text equals
                    // the title wins, and the loop breaks there.
                    if (htc.text == toolbar.title) {
                        setTxtTypeFace(htc, robotoRegular)
                        break
                    }
                }
            }
        }

        /**
         * ResourcesCompat.getFont can return null, and that null is passed straight to the
         * TextView.
         */
        private fun setTxtTypeFace(txt: TextView, font: Typeface?) {
            txt.typeface = font
        }

        /**
         * Typeface.createFromAsset throws when path names no existing asset, and nothing here
         * catches that, so callers must pass a real asset path.
         */
        fun setTxtTypeFace(txt: TextView, path: String?, context: Context) {
            txt.typeface = Typeface.createFromAsset(context.getAssets(), path)
        }

        /**
         * Converts a dp size to pixels by adding 0.5 to size × density and then rounding. For
         * example, with density 2.0 and size 10, 20.5 rounds to 21. Zero and negative sizes are
         * returned unchanged. The !! throws if AppDelegate has no instance yet.
         */
        fun getViewSize(size: Int): Int {
            var size = size
            val scale =
                AppDelegate.getInstance()!!.resources.displayMetrics.density
            if (size > 0)
                size = Math.round(size * scale + 0.5f)
            return size
        }

        /**
         * Stores an end time that falls days after the start of today. Formatting with dd/MM/yyyy
         * and then parsing again drops the time of day. For example, a call at 17:40 on day D with
         * days = 3 stores day D+3 at 00:00 local time, in epoch millis. An elementType not listed
         * below computes the date but stores nothing.
         */
        fun setEndDateByDays(days: Int, elementType: String) {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val currentDate = Date()
            val formatedDate = sdf.format(currentDate)
            var dateEnd: Date? = null

            try {
                // Parsing only the day, month and year gives local midnight of today; Calendar
                // then adds whole days from there.
                val date = sdf.parse(formatedDate)
                val calendar = Calendar.getInstance()
                if (date != null) {
                    calendar.time = date
                    calendar.add(Calendar.DATE, days)
                    val newDate = calendar.time
                    val preference = UserPreferences()

                    // These keys must match the ones in validEndDateByDays exactly, spelling
                    // included, or the deadline is written under one key and read back under
                    // another.
                    when (elementType) {
                        "temrs_alert" -> {
                            dateEnd = newDate
                            preference.setTermsEndDate(dateEnd!!.time)
                        }
                        "review_alert" -> {
                            dateEnd = newDate
                            preference.appReviewEndDate = dateEnd!!.time
                        }
                        "otp_alert" -> {
                            dateEnd = newDate
                            preference.setOtpEndDate(dateEnd!!.time)
                        }
                    }

                }
            } catch (e: ParseException) {
                LogUtils.LOGE(TAG, "setEndDateByDays: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * Stores now plus hours as text in the dd-MM-yyyy HH:mm:ss pattern. The format-and-parse
         * round trip drops only the milliseconds. Calendar.HOUR rolls across day boundaries, and
         * negative hours give a past time. Since the value is stored as text and not millis, any
         * reader of adelantaMegasAttemp must parse it with this same pattern.
         */
        fun setAdelantaMegasAttemp(hours: Int) {
            val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            val currentDate = Date()
            val formatedDate = sdf.format(currentDate)
            var dateEnd: Date? = null

            try {
                val date = sdf.parse(formatedDate)
                val calendar = Calendar.getInstance()
                if (date != null) {
                    calendar.time = date
                    calendar.add(Calendar.HOUR, hours)
                    val newDate = calendar.time
                    val preference = UserPreferences()

                    dateEnd = newDate
                    // dateEnd.time is a Long; DateFormat.format(Object) accepts a Number as epoch
                    // millis, so this gives the same text as formatting the Date itself.
                    preference.adelantaMegasAttemp = sdf.format(dateEnd.time)
                }
            } catch (e: ParseException) {
                LogUtils.LOGE(TAG, "setAdelantaMegasAttemp: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * Returns true once local midnight of today is strictly after the stored end time. After
         * setEndDateByDays(3, type) on day D, it returns false on days D through D+3, because D+3
         * midnight is not after itself, and true from D+4 on. An unknown type maps to 0L, the
         * epoch, and so always gives true.
         */
        fun validEndDateByDays(elementType: String): Boolean {
            val preference = UserPreferences()

            val currentDate = Date()
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            var dateEnd: Date? = null
            val endDate = when (elementType) {
                "temrs_alert" -> {
                    preference.getTermsEndDate()
                }
                "review_alert" -> {
                    preference.appReviewEndDate
                }
                "otp_alert" -> preference.getOtpEndDate()
                else -> 0L
            }


            try {
                // A null stored value makes !! throw NullPointerException, which leaves this
                // method, since only ParseException is caught below.
                dateEnd = Date(endDate!!)
                LogUtils.LOGV(TAG, "InAppReview endDate $dateEnd")
                // Today is cut to midnight in the same way setEndDateByDays cuts it, so the
                // comparison is done in whole days.
                val dateCurrent = sdf.parse(sdf.format(currentDate))
                if (dateCurrent!=null&&dateCurrent.after(dateEnd)) {
                    return true
                }
            } catch (e: ParseException) {
                LogUtils.LOGE(TAG, "InAppReview validEndDateByDays: ${e.message}")
                e.printStackTrace()
            }
            return false
        }

        /**
         * Picks the accessibility description for a redirect type. The out-app string is the
         * default, so unknown types get the same text as external targets. If
         * AppDelegate.getInstance() is null, the default is an empty string, but any listed type
         * reaches context!! and throws.
         */
        fun typeContentDescription(redirectType: String): String {
            val context = AppDelegate.getInstance()
            var description = context?.resources?.getString(R.string.description_out_app)
                ?: ""
            when (redirectType) {
                "adelantaMegas",
                "app",
                "portabilidad",
                "appByUri",
                 "website" -> description = context!!.resources.getString(R.string.description_out_app)
                "WebView",
                "subButtons",
                "more",
                "none",
                "inApp",
                 "notification" -> description =
                     context!!.resources.getString(R.string.description_out_weview)
                "share" ->{
                    description = context!!.resources.getString(R.string.description_out_share)
                }
            }
            return description
        }

        /**
         * Dispatches a redirect by type. "adelantaMegas" and "portabilidad" open the browser just
         * as "website" does. Types that typeContentDescription also knows, such as "subButtons",
         * "more", "none", "inApp" and "notification", do nothing here. appPackage serves two
         * roles: for "share" it is a text prefix, and for "appByUri" it is the target package,
         * with urlRedirect as the URI. statItem only reaches openWebView.
         */
        fun onRedirectClicButton(
            redirectType: String,
            urlRedirect: String,
            title: String,
            appPackage: String = "",
            statItem: BaseStatisticItem = StatisticItem()
        ) {

            when (redirectType) {
                "WebView" -> openWebView(urlRedirect, title, statItem)
                "website" -> openBrowser(urlRedirect)
                "app" -> openApplication(urlRedirect)
                "adelantaMegas" -> openBrowser(urlRedirect)
                "portabilidad" -> openBrowser(urlRedirect)
                "share" -> {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the chooser starts from the
                    // application instance and not from an Activity. The shared text is
                    // appPackage, a space, then the URL, so the default empty appPackage leaves a
                    // leading space.
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "$appPackage $urlRedirect"
                        )
                        type = "text/plain"
                    }

                    val shareIntent = Intent.createChooser(sendIntent, title)
                    // When AppDelegate has no instance, the share is skipped without any log.
                    AppDelegate.getInstance()?.let {
                        it.startActivity(shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
                "appByUri" -> openApplicationByUri(
                    appPackage,
                    urlRedirect
                )
                else -> {
                }
            }
        }


        /**
         * Starts WebViewActivity with the URL, the title and the origin and idSection of statItem
         * as extras. The action is always "terms_summary", whatever page is opened. Any failure,
         * including a null AppDelegate instance, is only logged at verbose level.
         */
        fun openWebView(
            urlSite: String,
            title: String,
            statItem: BaseStatisticItem = StatisticItem()
        ) {
            LogUtils.LOGV(TAG, "redirect openWebView $urlSite")
            try {
                val context = AppDelegate.getInstance()!!

                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("pageUrl", urlSite)
                intent.putExtra("windowTitle", title)
                intent.action = "terms_summary"
                intent.putExtra("origin", statItem.origin)
                intent.putExtra("section", statItem.idSection)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtils.LOGV(TAG, "openWebView $title, ${e.message}")
            }
        }

        /**
         * urlApp is treated as a package name, except for URLs with the special scheme tested
         * below. For those, the install check uses the fixed package com.ellero.wire, and the
         * original URL is opened as a deep link by openMiTelcel. When the target is missing or
         * disabled, validAppInstalled has already shown the fallback, and nothing is launched
         * here.
         */
        private fun openApplication(urlApp: String) {
            var urlApp2 = urlApp
            var isMitelcel = false
            if (urlApp2.startsWith("mitelcel://")) {
                urlApp2 = "com.ellero.wire"
                isMitelcel = true
            }

            if (validAppInstalled(urlApp2)) {
                if (isMitelcel) {
                    LogUtils.LOGV(TAG, "Abriendo aplicacion mi telcel")
                    openMiTelcel(urlApp)
                } else {
                    LogUtils.LOGV(TAG, "Abriendo aplicacion $urlApp2")
                    openAppInstalled(urlApp2)
                }
            }
        }

        /**
         * Takes the package's launch intent and changes it into an ACTION_VIEW carrying urlScheme
         * as data. The intent keeps its explicit component, so the URI goes to that launch
         * activity. Nothing happens when the package has no launch intent or fails
         * validAppInstalled.
         */
        private fun openApplicationByUri(packageName: String, urlScheme: String) {
            val context = AppDelegate.getApplicationContext()

            if (validAppInstalled(packageName)) {
                val uri = Uri.parse(urlScheme)
                val intent =
                    context.packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) {
                    LogUtils.LOGV(TAG, "inenti to uri")
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    context.startActivity(intent)
                }
            }
        }

        /**
         * Returns true only when the package is both installed and enabled. As a side effect, a
         * missing package opens the store page, and a disabled one shows the enable dialog, so
         * callers should not show their own fallback.
         */
        private fun validAppInstalled(packageName: String): Boolean {
            return if (isAppInstalled(packageName)) {
                if (isAppEnable(AppDelegate.getApplicationContext(), packageName)) {
                    LogUtils.LOGV(TAG, "Aplicacion habilitada $packageName")
                    true
                } else {
                    LogUtils.LOGV(TAG, "Aplicacion is disabled $packageName")
                    showPopUpIsEnableApp(packageName)
                    false
                }
            } else {
                LogUtils.LOGV(TAG, "Aplicacion is not installed $packageName")
                openStoreWithPackageName(packageName)
                false
            }
        }

        /**
         * Shows a dialog asking the user to enable appPackage; its button opens that package's
         * system app-details settings. The message is in Portuguese when LocaleTools.userCountry
         * is "br", ignoring case, and in Spanish for any other value.
         */
        private fun showPopUpIsEnableApp(appPackage: String) {
            val robotoRegular =
                ResourcesCompat.getFont(AppDelegate.getApplicationContext(), R.font.source_sans_pro_regular)

            val robotoBold =
                ResourcesCompat.getFont(AppDelegate.getApplicationContext(), R.font.source_sans_pro_bold)

            val context = AppDelegate.getApplicationContext()

            // A Dialog needs an Activity context, so MainVC.instance is used, and this throws if
            // that activity is not alive.
            val dialog = Dialog(MainVC.instance!!)
            dialog.setContentView(R.layout.custom_dialog)
            val msg: String =
                if (LocaleTools.userCountry.equals("br", ignoreCase = true))
                    "Para usar esta função, você deve habilitar o aplicativo no seu dispositivo."
                else
                    "Para utilizar esta función, debe habilitar la aplicación en su dispositivo."

            val textHeader = dialog.findViewById<TextView>(R.id.txt_msg)
            textHeader.text = msg
            textHeader.typeface = robotoRegular

            val dialogButton = dialog.findViewById(R.id.btn_ok) as Button
            dialogButton.text =
                AppDelegate.getApplicationContext().getString(R.string.pop_up_enable)
            dialogButton.typeface = robotoBold
            dialogButton.setOnClickListener {
                try {
                    LogUtils.LOGV(TAG, "TRY OPEN APP $appPackage")
                    val intent =
                        Intent()
                    // context here is the application context, so NEW_TASK is required to start an
                    // activity. CLEAR_TASK makes the settings screen open in a fresh task.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.action =
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data =
                        Uri.parse("package:$appPackage")
                    context.startActivity(intent)
                } catch (ex: java.lang.Exception) {
                    LogUtils.LOGE(TAG, "CATCH OPEN APP ${ex.message}")
                    // If the package-specific settings screen can't be started, this retries the
                    // same action without the package data. The dialog is dismissed after either
                    // path.
                    val intent =
                        Intent()
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.action =
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    context.startActivity(intent)
                }
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * Launches an installed package through its launcher intent. A package with no launch
         * intent makes i!! throw, and that is caught here and shown as a long toast with
         * alert_message_cant_open_app.
         */
        private fun openAppInstalled(urlApp: String) {
            try {
                val manager =
                    AppDelegate.getApplicationContext().packageManager
                val i = manager.getLaunchIntentForPackage(urlApp)
                // Assigning flags replaces any flags the launch intent already had with CLEAR_TOP,
                // and NEW_TASK is then added on top.
                i!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Boolean extra read by the launched app, if it looks for it; it has no effect on
                // this app.
                i.putExtra("amx-contenedor:app-open", true)
                AppDelegate.getApplicationContext().startActivity(i)
            } catch (ex: java.lang.Exception) {
                Toast
                    .makeText(
                            AppDelegate.getApplicationContext(),
                        AppDelegate.getInstance()?.resources?.getString(
                            R.string.alert_message_cant_open_app
                        ),
                        Toast.LENGTH_LONG
                    )
                    .show()
            }
        }

        /**
         * Opens the original deep-link URL with ACTION_VIEW and adds a "from" extra set to "ctn".
         * Only a missing handler is caught, and it is logged at info level.
         */
        private fun openMiTelcel(urlApp: String) {
            LogUtils.LOGI(TAG, " urlApp $urlApp")

            val context = AppDelegate.getApplicationContext()
            try {
                val intent1 =
                    Intent(Intent.ACTION_VIEW, Uri.parse(urlApp))
                intent1.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intent1.putExtra("from", "ctn")
                context.startActivity(intent1)
            } catch (e: ActivityNotFoundException) {
                LogUtils.LOGI(TAG, "Url no válida exception = ${e.message}")
            }
        }

        private fun openStoreWithPackageName(packageName: String) {
            val context = AppDelegate.getApplicationContext()
            try {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            if (GetDataByPackageSpecif.isGoogleServices())
                                "http://play.google.com/store/apps/details?id=$packageName"
                            else
                                "https://huaweimobileservices.com/appgallery/"
                        )
                    )
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }

        /**
         * Reports ApplicationInfo.enabled for the package. A null packageName makes !! throw, and
         * a missing package throws NameNotFoundException; both are caught and give false. The
         * context parameter is not read.
         */
        fun isAppEnable(context: Context, packageName: String?): Boolean {
            return try {
                getApplicationInfo(packageName!!).enabled
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "Error al obtener el estatus de la aplicación ")
                false
            }
        }

        /**
         * Starts at true, and returns true when the country is empty, has no MNC entry in
         * Constants.MAP_MNC_SIM_OPERATOR, no SIM is readable, or any exception occurs. Otherwise
         * it walks the active SIMs and returns true as soon as one SIM's MNC equals the mapped
         * MNC, or false if none matches. For example, with a mapped MNC of 20 and SIMs reporting
         * 30 then 20, the first sets false, the second sets true and breaks, giving true.
         */
        fun isValidOperator(context: Context): Boolean {
            var operatorTelcelClaro = true
            val mapOperatornet = Constants.MAP_MNC_SIM_OPERATOR
            val countryName = AppDelegate.getAppData().user_country
            LogUtils.LOGV(TAG, "getOperatorName countryName: $countryName")
            if (countryName != "") {
                try {
                    var operatorName: String
                    var mobileNetwordCode: Int
                    var idMNC: Int
                    if (mapOperatornet.containsKey(countryName)) {

                        idMNC = mapOperatornet[countryName]!!
                        LogUtils.LOGV(TAG, "idMNC: $idMNC")

                        // Only applied once the loop ends; a failure keeps the default
                        var isOperatorValid = true
                        var i = 0
                        // The SIM count comes from getNetworkOperator, which returns an empty list
                        // without phone-state permission, so the loop is skipped and true is kept.
                        val size = getNetworkOperator(context).size
                        while (i < size) {
                            operatorName =
                                getNewSimInfo(context)?.get(i)?.carrierName.toString()
                            mobileNetwordCode =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // From Android Q on, the MNC is read from the mncString text;
                                    // for example, "020" parses to 20. A null or non-numeric
                                    // string throws before operatorTelcelClaro is set, so the
                                    // result stays true.
                                    Integer.parseInt(
                                        getNewSimInfo(context)!![i].mncString
                                    )
                                } else {
                                    getNewSimInfo(context)!![i].mnc
                                }
                            LogUtils.LOGV(TAG, "getOperatorName Build.VERSION.SDK_INT: ${Build.VERSION.SDK_INT}")
                            LogUtils.LOGV(
                                TAG,
                                "getOperatorName mobileNetwordCode: $mobileNetwordCode"
                            )
                            LogUtils.LOGV(TAG, "getOperatorName operatorName: $operatorName")
                            if (idMNC == mobileNetwordCode) {
                                isOperatorValid = true
                                LogUtils.LOGV(
                                    TAG,
                                    "getOperatorName Hay coincidencia operatorName: ${getNewSimInfo(context)!![i].carrierName}"
                                )
                                break
                            } else {
                                LogUtils.LOGV(
                                    TAG,
                                    "getOperatorName No hay coincidencia operatorName: ${getNewSimInfo(
                                        context
                                    )!![i].carrierName}"
                                )
                                isOperatorValid = false
                            }
                            i++
                        }
                        operatorTelcelClaro = isOperatorValid
                    }
                } catch (e: Exception) {
                    LogUtils.LOGE(TAG, "isValidOperator: ${e.message}")
                }
            }
            LogUtils.LOGV(TAG, "getOperatorName operatorTelcelClaro: $operatorTelcelClaro")
            return operatorTelcelClaro
        }

        /**
         * Returns the carrier name of each active subscription; the isValidOperator and
         * getOperatorName methods use only its size. The list is empty when neither the runtime
         * nor the privileged phone-state check passes, or when any exception occurs, such as a
         * null subscription list.
         */
        private fun getNetworkOperator(context: Context): ArrayList<String> {
            val operator = ArrayList<String>()
            try {
                if (hasPhoneStatePermission(context)) {
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    )

                    val subscriptionManager =
                        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                    val theItems = subscriptionManager.activeSubscriptionInfoList

                    var index = 0
                    val size = theItems.size

                    while (index < size) {
                        val variableItem = theItems[index]
                        operator.add(variableItem.carrierName.toString())
                        index++
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return operator
        }

        /**
         * Unlike isValidOperator, the country comes from LocaleTools.userCountry and the int
         * mnc field is used on every SDK level. Returns "" when the country has no MNC entry, when
         * no SIM is readable, or on any exception.
         */
        fun getOperatorName(context: Context): String {
            var name = ""
            val mapOperatornet = Constants.MAP_MNC_SIM_OPERATOR
            val countryName = LocaleTools.userCountry
            LogUtils.LOGV(TAG, "countryName: $countryName")

            try {
                if (mapOperatornet.containsKey(countryName)) {

                    val idMNC = mapOperatornet[countryName]!!
                    LogUtils.LOGV(TAG, "idMNC: $idMNC")
                    val size = getNetworkOperator(context).size
                    var operatorName = ""
                    for (i in 0 until size) {
                        val mobileNetwordCode = getNewSimInfo(context)!![i].mnc
                        operatorName =
                            getNewSimInfo(context)!![i].carrierName.toString()
                        LogUtils.LOGV(TAG, "operatorName: $operatorName")
                        LogUtils.LOGV(TAG, "mobileCountryCode: $mobileNetwordCode")
                        // operatorName is set before this comparison, so on a match, break leaves
                        // it holding the matching SIM's name.
                        if (idMNC == mobileNetwordCode) {
                            LogUtils.LOGV(TAG, "Hay coincidencia operatorName: $operatorName")
                            break
                        } else {
                            LogUtils.LOGV(
                                TAG,
                                "NO hay coincidencia operatorName: $operatorName"
                            )
                        }
                    }
                    // Without a match, the name of the last SIM checked is kept
                    name = operatorName
                }
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "${e.message}")
            }
            LogUtils.LOGV(TAG, "name: $name")

            return name
        }

        /**
         * Returns the active subscription list as-is, which can be null when no subscription is
         * active. The platform refuses this call without phone-state permission, and the callers'
         * try/catch blocks turn that refusal into their default results.
         */
        private fun getNewSimInfo(context: Context): List<SubscriptionInfo>? {
            val subscriptionManager =
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            )

            val subs = subscriptionManager.activeSubscriptionInfoList

            LogUtils.LOGV(TAG, "getOperatorName$subs")
            if (subs == null) {
                LogUtils.LOGV(TAG, "getOperatorName address not found")
            }

            return subs
        }

        /**
         * Returns true when the runtime READ_PHONE_STATE permission is granted or the
         * privileged-permission check passes. The privileged check always runs first, even when
         * the runtime permission is already granted.
         */
        private fun hasPhoneStatePermission(context: Context): Boolean {
            var isPrivilegePermission = checkForPrivilegePermision(context)
            val hasPermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
            )
            if (hasPermission == PackageManager.PERMISSION_GRANTED ||
                isPrivilegePermission
            ) {
                LogUtils.LOGI(TAG, "getOperatorName Exito en obtener permiso READ_PHONE_STATE")
                return true
            } else {
                LogUtils.LOGI(TAG, "getOperatorName error en obtener permiso READ_PHONE_STATE")
                return false
            }
        }

        /**
         * enforceCallingOrSelfPermission throws SecurityException when the permission is not held,
         * and that exception is turned into false here. The "canReadPhoneState" text only appears
         * in that exception's message.
         */
        private fun checkForPrivilegePermision(context: Context): Boolean {
            try {
                context.enforceCallingOrSelfPermission(
                    "android.permission.READ_PRIVILEGED_PHONE_STATE",
                    "canReadPhoneState"
                )
                LogUtils.LOGI(
                    TAG,
                    "getOperatorName Exito en obtener permiso READ_PRIVILEGED_PHONE_STATE"
                )
                return true
            } catch (e: Exception) {
                LogUtils.LOGI(
                    TAG,
                    "getOperatorName  Error en obtener permiso ${e.message}"
                )
                return false
            }
        }

        /**
         * Formats an epoch-millis value with the given pattern in the default locale and time
         * zone. For example, 0 with "yyyy" gives "1970" in UTC and in zones east of it, but "1969"
         * in zones west of UTC.
         */
        fun getCurrentDate(milliSeconds: Long, dateFormat: String?): String {
            var date = ""
            val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds
            val currentDate = sdf.format(calendar.time)
            date = currentDate
            return date
        }

        /**
         * Color.parseColor throws IllegalArgumentException on a malformed string, and nothing here
         * catches it. Since the text color is set first, a bad background string leaves the text
         * colored and the shape untouched.
         */
        fun setButtonColors(button: Button, colorElement: ColorsElement) {
            button.setTextColor(Color.parseColor(colorElement.text))
            setBackgroundColor(button, Color.parseColor(colorElement.background))
            setStrokeColor(button, Color.parseColor(colorElement.strocke))
        }

        fun setBackgroundColor(view: View, color: Int) {
            try {
                // Only works on GradientDrawable backgrounds. Any other background, or none, fails
                // the cast, and that is caught and logged, leaving the view unchanged.
                val shape = view.background as GradientDrawable
                shape.setColor(color)
            } catch (ex: Exception) {
                LogUtils.LOGE(TAG, "Error in methode Tools.setBackgroundColor: ${ex.message}")
            }
        }

        fun setStrokeColor(view: View, color: Int) {
            try {
                val shape = view.background as GradientDrawable
                // The stroke width is 2 pixels, not dp, so it looks thinner on dense screens.
                shape.setStroke(2, color)
            } catch (ex: Exception) {
                LogUtils.LOGE(TAG, "Error in methode Tools.setStrokeColor: ${ex.message}")
            }
        }

        /**
         * Shows the open-eye icon when isShow is true and the crossed-out icon otherwise, both
         * loaded through DrawableLoader. Each is tinted with SRC_IN, so the icon keeps its shape
         * while its color is replaced.
         */
        fun setIconEyePass(image: ImageView, color: Int, isShow: Boolean) {
            if (isShow) {
                val drawable =
                    DrawableLoader.load(AppDelegate.getApplicationContext(), R.drawable.design_ic_visibility)
                setColorFilter(drawable, color, false)
                image.setImageDrawable(drawable)
            } else {
                val drawable =
                    DrawableLoader.load(AppDelegate.getApplicationContext(), R.drawable.design_ic_visibility_off)
                setColorFilter(drawable, color, false)
                image.setImageDrawable(drawable)
            }
        }

        /**
         * Tints the drawable already shown by the ImageView, and does nothing when it has none.
         */
        fun setColorImageView(image: ImageView, color: Int) {
            setColorFilter(image.drawable, color, false)
        }

        /**
         * From Android Q on, uses BlendModeColorFilter; older versions use the deprecated
         * PorterDuff form with the same modes. isBlendModeControl picks SRC_ATOP, which paints the
         * color over the drawable while keeping its alpha, or SRC_IN, which replaces the
         * drawable's pixels with the color inside its shape. A null drawable is skipped.
         */
        fun setColorFilter(drawable: Drawable?, color: Int, isBlendModeControl: Boolean) {
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                drawable?.colorFilter = BlendModeColorFilter(
                    color,
                    if (isBlendModeControl) BlendMode.SRC_ATOP else BlendMode.SRC_IN
                )
            } else {
                setColorFilterPrevious29(drawable, color, isBlendModeControl)
            }
        }

        @Suppress("DEPRECATION")
        private fun setColorFilterPrevious29(drawable: Drawable?, color: Int, isBlendModeControl: Boolean) {
            drawable?.setColorFilter(
                color,
                if (isBlendModeControl) PorterDuff.Mode.SRC_ATOP else PorterDuff.Mode.SRC_IN
            )
        }

        /**
         * All three steps share one try, so a failure stops at that step and leaves earlier steps
         * applied. For example, a bad background string leaves the new text color but no stroke
         * change. A background that is not a GradientDrawable is caught the same way.
         */
        fun setTextViewColors(textView: TextView, colorElement: ColorsElement) {
            try {
                textView.setTextColor(Color.parseColor(colorElement.text))
                val shape: GradientDrawable = textView.background as GradientDrawable
                shape.setColor(Color.parseColor(colorElement.background))
                shape.setStroke(2, Color.parseColor(colorElement.strocke))
            } catch (ex: Exception) {
                LogUtils.LOGE(TAG, "Error in methode setTextViewColors: ${ex.message}")
            }
        }

        /**
         * Returns true while the current time, cut to the precision of format, is not after the
         * parsed date, so it is still true on the expiry unit itself. With "dd/MM/yyyy", a date
         * equal to today gives true and yesterday gives false. Text that can't be parsed gives
         * false.
         */
        fun validateExpirationDate(date: String, format: String): Boolean {
            var dateExpire = false
            val df = SimpleDateFormat(format, Locale.getDefault())
            try {
                val current = df.format(Date())
                val currentDate = df.parse(current)
                val expirationDate = df.parse(date)
                dateExpire = !currentDate!!.after(expirationDate)
            } catch (ex: Exception) {
                LogUtils.LOGE("validateExpirationDate", "Exception in validateItemDate: $ex")
            }
            return dateExpire
        }

        fun isJSONValid(test: String?): Boolean {
            try {
                // A null input returns false before parsing. Only JSON objects pass, so a
                // top-level array string throws JSONException and also gives false.
                val json = JSONObject(test ?: return false)
                LogUtils.LOGV(TAG, "isJSONValid: $json")
            } catch (ex: JSONException) {
                LogUtils.LOGV(TAG, "isJSONValid JSONException: ${ex.message}")
                return false
            }
            return true
        }

        /**
         * Turns the "<*" and "*>" markers into <b> and </b>, then parses the result as HTML. For
         * example, "a <*b*> c" shows b in bold. Any other HTML already in source is interpreted as
         * well.
         */
        @SuppressLint("ObsoleteSdkInt")
        fun setStrongTextfromHtml(source: String): Spanned {
            var html = source
            html = html.replace("<*", "<b>")
            html = html.replace("*>", "</b>")

            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        }

        /**
         * Joins each installed app as "label;versionCode", separated by commas. For example, apps
         * labeled A and B with codes 3 and 12 give "A;3,B;12". An empty app list gives "".
         */
        fun getPackages(): String {
            val appList: List<PInfo> = getInstalledApps()
            val sizeList: Int = appList.size
            var serializeListPackage = ""

            for (i in 0 until sizeList) {
                when {
                    i == 0 -> serializeListPackage =
                        "${appList[i].appname};${appList[i].versionCode}"
                    else -> serializeListPackage =
                        "$serializeListPackage,${appList[i].appname};${appList[i].versionCode}"
                }
            }
            return serializeListPackage
        }

        private fun isSystemPackage(applicationInfo: ApplicationInfo): Boolean {
            return (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
        }

        /**
         * Any exception, such as from a missing applicationInfo, is treated as not a system
         * package.
         */
        fun isSystemPackage(pkgInfo: PackageInfo): Boolean {
            return try {
                isSystemPackage(pkgInfo.applicationInfo)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Builds a PInfo, holding the label and the legacy int versionCode, for each installed
         * package. Packages without a versionName are skipped. If an exception occurs partway
         * through, the apps collected so far are still returned.
         */
        @Suppress("DEPRECATION")
        private fun getInstalledApps(): ArrayList<PInfo> {
            val res: ArrayList<PInfo> = ArrayList()
            try {
                val manager =
                    AppDelegate.getApplicationContext().packageManager
                val packages: List<PackageInfo> =
                    getInstalledPackages(PackageManager.GET_META_DATA)

                for (i in 0 until packages.size) {
                    val packageInfo = packages[i]
                    if (packageInfo.versionName == null) {
                        continue
                    }
                    val newInfo =
                        PInfo()
                    newInfo.appname =
                        packageInfo.applicationInfo.loadLabel(manager).toString()
                    newInfo.versionCode =
                        packageInfo.versionCode

                    res.add(newInfo)
                }
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "getInstalledApps exeption: ${e.message}")
            }

            return res
        }

        /**
         * On a dual-SIM device, returns the IMEI of SIM 1 if it is ready, otherwise that of SIM 2,
         * as reported by TelephonyDualSim. If neither is ready, it returns "" without trying the
         * single-SIM path. On other devices, the IMEI is read through CommonUtil only when
         * telephonyManager is non-null, and null, empty or failing reads give "".
         */
        fun getIMEI(context: Context, telephonyManager: TelephonyManager?): String {
            LogUtils.LOGI(TAG, " tag_unique_id_user getIMEI $context")
            val tdm = TelephonyDualSim.getInstance()
            val isDualSIM = tdm.isDualSIM(context)
            LogUtils.LOGI(TAG, "tag_unique_id_user getIMEI() isDualSIM  =  $isDualSIM")
            var value = ""
            when {
                isDualSIM -> {
                    tdm.init(context)
                    // TelephonyDualSim must be initialised with init before its ready checks and
                    // IMEI fields are read.
                    when {
                        tdm.isSIM1Ready() -> {
                            return tdm.imeiSIM1
                        }
                        tdm.isSIM2Ready() -> {
                            return tdm.imeiSIM2
                        }
                    }
                }
                telephonyManager != null -> {
                    try {
                        val imei = CommonUtil.getImeiNumber(context)
                        value = if (imei != null && imei != "") imei else ""
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            return value
        }

        /**
         * On a dual-SIM device, returns the IMSI of the first ready SIM whatever isIMSI says, and
         * "" if neither is ready. On other devices, only SIM_STATE_READY reads data: the
         * subscriber ID when isIMSI is true, otherwise the SIM serial number. Other states are
         * logged or ignored and give "".
         */
        fun getSIMID(context: Context?, isIMSI: Boolean, telephonyManager: TelephonyManager?): String {
            val tdm = TelephonyDualSim.getInstance()
            val isDualSIM = tdm.isDualSIM(context)
            LogUtils.LOGI(TAG, "tag_unique_id_user getSIMID() isDualSIM  =  $isDualSIM")
            var value = ""

            when {
                isDualSIM -> {
                    tdm.init(context)
                    when {
                        tdm.isSIM1Ready() -> {
                            return tdm.imsiSIM1
                        }
                        tdm.isSIM2Ready() -> {
                            return tdm.imsiSIM2
                        }
                    }
                }
                telephonyManager != null -> {
                    try {
                        // Exceptions from these telephony reads, such as a permission refusal, are
                        // swallowed, and value stays "".
                        when (telephonyManager.simState) {
                            (TelephonyManager.SIM_STATE_UNKNOWN) -> LogUtils.LOGI(
                                "SIMID",
                                "Transition between state"
                            )
                            (TelephonyManager.SIM_STATE_ABSENT) -> LogUtils.LOGI(
                                "SIMID",
                                "No SIM card availabe in the device"
                            )
                            (TelephonyManager.SIM_STATE_PIN_REQUIRED) -> LogUtils.LOGI(
                                "SIMID",
                                "Requries the user's SIM PIN to unlock"
                            )
                            (TelephonyManager.SIM_STATE_PUK_REQUIRED) -> LogUtils.LOGI(
                                "SIMID",
                                "Requries a user's SIM PUK to unlock"
                            )
                            (TelephonyManager.SIM_STATE_NETWORK_LOCKED) -> LogUtils.LOGI(
                                "SIMID",
                                "Requries a network PIN to unlock"
                            )
                            (TelephonyManager.SIM_STATE_READY) -> value =
                                if (isIMSI) telephonyManager.subscriberId else telephonyManager.simSerialNumber
                        }
                    } catch (ex: Exception) {
                    }
                }
            }

            LogUtils.LOGI(TAG, "tag_unique_id_user getSIMID $value")
            return value
        }

        /**
         * NFD splits accented letters into a base letter plus combining marks, and removing every
         * non-ASCII character then drops those marks and any other non-ASCII text. For example,
         * "Señal Móvil" becomes "senal movil". Lowercasing runs after the filter, so under a
         * Turkish default locale "I" becomes a non-ASCII dotless i. A null word throws.
         */
        fun textFormatAdobeAnalytics(word: String?): String {
            val temp: String = Normalizer.normalize(word, Normalizer.Form.NFD)
            val pattern = Regex("[^\\p{ASCII}]")
            return pattern.replace(temp, "").lowercase(Locale.getDefault())
        }

        fun getExternalStorageAvialable(): String {

            val statExternal = StatFs(
                CommonUtil.getExternalStorageDir(
                    AppDelegate.getApplicationContext()
                )
            )

            // Uses blockCountLong, which counts all blocks, so the result is total capacity, not
            // free space, in whole MiB with integer division. For example, 4096-byte blocks ×
            // 3,000,000 = 12,288,000,000 bytes, which gives 11718.
            val mb = (statExternal.blockSizeLong * statExternal.blockCountLong) / (1024 * 1024)

            return mb.toString()
        }

        /**
         * Re-formats time from inputPattern to outputPattern; for example, "05/03" with "dd/MM" to
         * "MM-dd" gives "03-05". Parsing reads from the start and ignores trailing text. On a
         * parse failure, the input is returned unchanged.
         */
        fun changeDateFormat(time: String, inputPattern: String, outputPattern: String): String {
            val parser = SimpleDateFormat(inputPattern, Locale.getDefault())
            val formatter = SimpleDateFormat(outputPattern, Locale.getDefault())
            var data = time
            return try {
                val date = parser.parse(time)
                date?.apply {
                    data = formatter.format(this)
                }
                data
            } catch (e: ParseException) {
                LogUtils.LOGE(TAG, "Exception in changeDateFormat: ${e.message}")
                time
            }
        }

        fun getOEM(): String {
            return Build.MANUFACTURER
        }

        fun getDeviceModel(): String {
            return Build.MODEL
        }

        /**
         * Returns the name of the first account of type com.google that this app can see, or ""
         * when there is none.
         */
        fun getEmailId(): String {
            var emailId = ""
            val manager: AccountManager = AccountManager.get(
                AppDelegate.getApplicationContext()
            )
            val accounts: Array<Account> = manager.getAccountsByType("com.google")
            if (accounts.isNotEmpty()) { //Valida que se tenga una cuenta
                emailId = accounts[0].name
            }
            return emailId
        }

        fun getStringNotNull(cad: String?): String {
            var string = ""
            if (cad != null) {
                string = cad
            }
            return string
        }

        /**
         * Despite the parameter name, this multiplies by density, so it converts dp to pixels;
         * adding 0.5 and truncating rounds positive values. For example, density 2.75 and 10 gives
         * 28. Negative input is converted too: -10 at density 2 gives -19. When AppDelegate has no
         * instance, density is 0 and any input gives 0.
         */
        fun getDpAsPixels(px: Int): Int {
            val r: Resources? = AppDelegate.getInstance()?.resources
            val density = r?.displayMetrics?.density ?: 0.0f
            return (px * density + 0.5f).toInt()
        }

        fun getPackageInfo(): PackageInfo {
            val context = AppDelegate.getApplicationContext()
            val packageManager = context.packageManager
            val packageName = context.packageName
            val flags = 0
            // From Android 13 (TIRAMISU) on, the overload taking PackageInfoFlags is used; older
            // versions use the deprecated int-flags overload. Both read this app's own package
            // with no extra flags.
            val value: PackageInfo? = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
                LogUtils.LOGV(
                    "android.content.pm",
                    ">= AND 13 getPackageInfo() :  $packageInfo"
                )
                packageInfo
            } else {
                @Suppress("DEPRECATION") val packageInfo = packageManager.getPackageInfo(packageName, flags)
                LogUtils.LOGV(
                    "android.content.pm",
                    "getPackageInfo() :  $packageInfo"
                )
                packageInfo
            }
            return value!!
        }

        /**
         * Same version split as the no-argument form, for any package. A missing package throws
         * NameNotFoundException. A null idPackage makes !! throw NullPointerException, which
         * callers that catch only NameNotFoundException will not handle.
         */
        @Suppress("DEPRECATION")
        @Throws(NameNotFoundException::class)
        fun getPackageInfo(idPackage: String?): PackageInfo {
            val pm = AppDelegate.getApplicationContext().packageManager
            val value: PackageInfo? = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val packageInfo = pm.getPackageInfo(idPackage!!, PackageManager.PackageInfoFlags.of(0))
                LogUtils.LOGV(
                    "android.content.pm",
                    ">= AND 13 getPackageInfo($idPackage) :  $packageInfo"
                )
                packageInfo
            } else {
                val packageInfo = pm.getPackageInfo(idPackage!!, 0)
                LogUtils.LOGV(
                    "android.content.pm",
                    "getPackageInfo($idPackage) :  $packageInfo"
                )
                packageInfo
            }
            return value!!
        }

        /**
         * Returns the versionName of the package, or "APP_NO_INSTALL" when it is not installed.
         */
        fun getAppVersion(idPaquete: String?): String {
            var appVersion = ""
            try {
                appVersion = getPackageInfo(idPaquete).versionName
            } catch (e: NameNotFoundException) {
                e.printStackTrace()
                appVersion = "APP_NO_INSTALL"
            }
            return appVersion
        }

        /**
         * Wrapper that picks the API-level overload; a missing package throws
         * NameNotFoundException, which isAppEnable and isAppInstalled rely on.
         */
        @Suppress("DEPRECATION")
        @Throws(NameNotFoundException::class)
        fun getApplicationInfo(idPackage: String): ApplicationInfo {
            val pm = AppDelegate.getApplicationContext().packageManager
            val value: ApplicationInfo = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val applicationInfo =
                    pm.getApplicationInfo(idPackage, PackageManager.ApplicationInfoFlags.of(0))
                LogUtils.LOGV(
                    "android.content.pm",
                    ">= AND 13 getApplicationInfo($idPackage) :  $applicationInfo"
                )
                applicationInfo
            } else {
                val applicationInfo = pm.getApplicationInfo(idPackage, 0)
                LogUtils.LOGV(
                    "android.content.pm",
                    "getApplicationInfo($idPackage) :  $applicationInfo"
                )
                applicationInfo
            }
            return value
        }

        /**
         * Like the form above, but the caller's int flags are widened to Long for the Android 13
         * flag type.
         */
        @Suppress("DEPRECATION")
        @Throws(NameNotFoundException::class)
        fun getApplicationInfo(
            idPackage: String,
            flags: Int
        ): ApplicationInfo {
            val pm = AppDelegate.getApplicationContext().packageManager
            val value: ApplicationInfo = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val applicationInfo =
                    pm.getApplicationInfo(idPackage, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
                LogUtils.LOGV(
                    "android.content.pm",
                    ">= AND 13 getApplicationInfo($idPackage , $flags) :  $applicationInfo"
                )
                applicationInfo
            } else {
                val applicationInfo = pm.getApplicationInfo(idPackage, flags)
                LogUtils.LOGV(
                    "android.content.pm",
                    "getApplicationInfo($idPackage , $flags) :  $applicationInfo"
                )
                applicationInfo
            }
            return value
        }

        /**
         * From Android 11 on, the platform returns only packages visible to this app, so the list
         * can be shorter than what is really installed.
         */
        fun getInstalledPackages(flag: Int): MutableList<PackageInfo> {
            val pm = AppDelegate.getApplicationContext().packageManager
            val value: MutableList<PackageInfo>? = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val packages = pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(flag.toLong()))
                LogUtils.LOGV(
                    "android.content.pm",
                    ">= AND 13 getInstalledPackages($flag) :  ${packages.size}"
                )
                packages
            } else {
                val packages = pm.getInstalledPackages(flag)
                LogUtils.LOGV("android.content.pm", "getInstalledPackages($flag) :  ${packages.size}")
                packages
            }
            return value!!
        }

        fun getInstalledPackages(): MutableList<PackageInfo> {
            val pm = AppDelegate.getApplicationContext().packageManager
            val value: MutableList<PackageInfo>? = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val packages = pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(0))
                LogUtils.LOGV(
                    "android.content.pm",
                    ">= AND 13 getInstalledPackages() :  ${packages.size}"
                )
                packages
            } else {
                val packages = pm.getInstalledPackages(0)
                LogUtils.LOGV("android.content.pm", "getInstalledPackages() :  ${packages.size}")
                packages
            }
            return value!!
        }

        /**
         * Both lookups must succeed; either one throwing NameNotFoundException gives false. Other
         * exceptions propagate.
         */
        fun isAppInstalled(idPaquete: String): Boolean {
            try {
                getApplicationInfo(idPaquete)
                getPackageInfo(idPaquete)
                return true
            } catch (e: NameNotFoundException) {
                return false
            }
        }

        /**
         * Returns true when the stored currentVersionApp differs from the running versionName, so
         * the caller must update that preference for the check to settle.
         */
        fun isAppWithUpdate(): Boolean {
            val preferences = UserPreferences()
            try {
                val currentVersionName = getPackageInfo().versionName
                return preferences.currentVersionApp != currentVersionName
            } catch (ex: NameNotFoundException) {
                ex.printStackTrace()
                LogUtils.LOGE(TAG, "Exception in methode isAppWithUpdate ${ex.message}")
            }
            return false
        }

        /**
         * Returns the Spanish words "Si" or "No" as text; a failure reading preferences gives
         * "No".
         */
        fun isNotificacionesHabilitadas(): String {
            var isSwitchOn = "No"
            try {
                val preferences = UserPreferences()
                if (preferences.notificacionEnable) {
                    isSwitchOn = "Si"
                }
            } catch (ex: Exception) {
                LogUtils.LOGE(TAG, "e.printStackTrace() ${ex.message}")
            }
            return isSwitchOn
        }

        /**
         * Returns one of two fixed port strings, depending on the build check in
         * GetDataByPackageSpecif.
         */
        fun getCountryPort(): String {
            return if (GetDataByPackageSpecif.isTelcel()) "8280" else "80"
        }

        fun isEmailValid(email: String): Boolean {
            // The pattern is compiled on each call. The local part allows only letters, digits,
            // underscore, dot and hyphen, so a plus sign fails. Each domain label must end with a
            // dot before a final label of 2 to 4 letters in any case, so a top-level label of five
            // letters or more fails.
            val EMAIL_ADDRESS_PATTERN = Pattern.compile("^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE)
            return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
        }

        /**
         * Hands the URL to whatever app handles its scheme, from the application context, hence
         * NEW_TASK. Any failure, including no handler or a null AppDelegate instance, is only
         * logged.
         */
        fun openBrowser(urlSite: String) {
            LogUtils.LOGV(TAG, "redirect urlApp $urlSite")
            try {
                val context = AppDelegate.getInstance()!!
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(urlSite))
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtils.LOGV(TAG, "Url no válida")
            }
        }

        /**
         * Builds an HTTP Basic header from "clientId:clientSecret" encoded as UTF-8. Both encoders
         * use the standard Base64 alphabet with padding and no line breaks, so every API level
         * gives the same text. For example, "a" and "b" join to "a:b", which encodes to "YTpi" and
         * gives "Basic YTpi".
         */
        fun generateBasicAuthHeader(clientId: String, clientSecret: String): String {
            val concatClientIdClientSecret = "$clientId:$clientSecret"

            val basicAuthHeader: String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val plainCredentialsBytes: ByteArray = concatClientIdClientSecret.toByteArray(Charsets.UTF_8)
                basicAuthHeader = "Basic " + Base64.getEncoder().encodeToString(plainCredentialsBytes)

            // Supported on the Android platform including the oldest version.
            } else {
                val plainCredentialsBytes: ByteArray = concatClientIdClientSecret.toByteArray(Charsets.UTF_8)
                basicAuthHeader = "Basic " + android.util.Base64.encodeToString(plainCredentialsBytes, android.util.Base64.NO_WRAP)
            }
            return basicAuthHeader
        }

        /**
         * Deep-copies obj through a Gson round trip, so fields Gson skips, such as transient ones,
         * come back with default values. T::class.java loses generic arguments, so nested generic
         * members may come back as Gson's map or list types rather than the original classes.
         */
        inline fun <reified T> cloneObject(obj: T): T {
            val json = GsonHelper().create().toJson(obj)
            return GsonHelper().create().fromJson(json, T::class.java)
        }

        /**
         * Maps user_country to a package name: "cl" and "ec" each have their own, "sv", "gt",
         * "hn", "ni" and "cr" share one, and any other value, including upper-case codes, gives
         * "".
         */
        fun getClaroPackageByCountry(): String {
            val countryName = AppDelegate.getAppData().user_country
            when(countryName){
                "cl" -> {
                    LogUtils.LOGV(TAG, "Get Mi claro package for $countryName: com.miclaro.app")
                    return "com.miclaro.app"
                } "sv", "gt", "hn", "ni","cr"  -> {
                    LogUtils.LOGV(TAG, "Get Mi claro package for CENAM: com.claro.miclaro")
                    return "com.claro.miclaro"
                } "ec" -> {
                LogUtils.LOGV(TAG, "Get Mi claro package for $countryName: com.claroecuador.miclaro")
                    return "com.claroecuador.miclaro"
                } else -> {
                    LogUtils.LOGV(TAG, "Pais sin version de Mi claro")
                    return ""
                }
            }
        }

        /**
         * Starts screenClass for a result with request code 0, passing bundle under "bundle". It
         * also adds an extra whose key is the caller's package name, a dot and its class simple
         * name, with the value 0. For example, from MainVC in package p, the key is "p.MainVC". A
         * null screenClass does nothing.
         */
        private fun showScreenIntent(activity: Activity, screenClass: Class<*>?, bundle: Bundle?) {
            if (screenClass != null) {
                val intent = Intent(activity, screenClass)
                intent.putExtra("bundle", bundle)
                intent.flags = 0
                intent.putExtra(activity.packageName + "." + activity.javaClass.simpleName, 0)
                activity.startActivityForResult(intent, 0)
            }
        }

        /**
         * Public entry point that passes straight to showScreenIntent, so results come back to the
         * caller's onActivityResult with code 0.
         */
        fun showScreen(context: Activity, screenClass: Class<*>?, bundle: Bundle?) {
            showScreenIntent(context, screenClass, bundle)
        }
    }
}
