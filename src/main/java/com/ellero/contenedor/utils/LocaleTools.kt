package com.ellero.contenedor.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.draralor.contenedor.R
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.LocaleData
import java.util.Locale
import java.util.TimeZone

/**
 * The user's country: read from the SIM, else the network, else the device locale, as a lower-case
 * ISO code ("mx"), and the locale data stored for it (phone code, language, locale, time zone).
 */
object LocaleTools {

    /** Phone country codes of the countries the picker offers (R.array.countries). */
    private val phoneCodes = mapOf(
        "ar" to "54", "br" to "55", "cl" to "56", "co" to "57", "cr" to "506", "ec" to "593",
        "sv" to "503", "gt" to "502", "hn" to "504", "mx" to "52", "ni" to "505", "pa" to "507",
        "py" to "595", "pe" to "51", "pr" to "1", "do" to "1", "uy" to "598"
    )

    val userCountry: String
        get() {
            val context = AppDelegate.getApplicationContext()
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            var country: String? = telephony?.simCountryIso
            if (country.isNullOrEmpty()) country = telephony?.networkCountryIso
            if (country.isNullOrEmpty()) country = Locale.getDefault().country
            return (country ?: "").lowercase(Locale.ROOT)
        }

    /** The name the country picker shows for a country code, "" for a country it doesn't offer. */
    fun getCountryNameFromCode(code: String): String {
        val resources = AppDelegate.getApplicationContext().resources
        val codes = resources.getStringArray(R.array.countries)
        val names = resources.getStringArray(R.array.country_names)
        val index = codes.indexOfFirst { it.isNotEmpty() && it.equals(code, ignoreCase = true) }
        return if (index >= 0) names[index] else ""
    }

    fun getLocaleData(country: String): LocaleData {
        val language = if (country == "br") "pt" else "es"
        return LocaleData(
            container_id = AppDelegate.getAppData().container_id,
            access_token = AppDelegate.getAppData().access_token,
            countryCode = phoneCodes[country] ?: "0",
            userPreferredLanguage = language,
            locale = language + "_" + country.uppercase(Locale.ROOT),
            timeZone = TimeZone.getDefault().id
        )
    }
}
