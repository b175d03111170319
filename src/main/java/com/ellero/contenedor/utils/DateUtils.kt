/*
 * Formats and parses dates with SimpleDateFormat and builds a Timestamp of the current time.
 */
package com.ellero.contenedor.utils

import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    fun formattedSQLLiteDate(millis: Long): String {
        val d = Date(millis)
        // The digits are always ASCII, whatever the device locale.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(d)
    }

    fun getTimestamp() = Timestamp(Calendar.getInstance().time.time)

    /**
     * A null dateString gives null, but text that doesn't match format throws ParseException; this
     * parser uses the device locale, unlike the fixed US formatter above.
     */
    @Throws(ParseException::class)
    fun parse(dateString: String?, format: String): Date?
            = dateString?.let { SimpleDateFormat(format, Locale.getDefault()).parse(it) }
}
