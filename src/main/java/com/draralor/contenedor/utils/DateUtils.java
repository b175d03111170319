/*
 * Static helpers that parse and format dates with SimpleDateFormat, express elapsed time as a
 * short unit string, pick the latest of several dates, and render the current time in fixed
 * patterns. Each method builds its own formatter, so no formatter object is shared. The only
 * shared state is the static time-zone cache used by the three-argument parse.
 */
package com.draralor.contenedor.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

  /**
   * 86400, which is 60 s × 60 min × 24 h. It is public and not final, so any class can reassign
   * it.
   */
  public static long SECONDS_IN_DAY = 60 * 60 * 24;

  /**
   * Maps a zone ID string to its TimeZone. It is filled lazily by the three-argument parse and
   * never cleared.
   */
  private static HashMap<String, TimeZone> sTimeZones = new HashMap<String, TimeZone>();

  /**
   * Uses the device's default locale, so month or day names in dateStr must be in that language.
   * Throws ParseException when the start of dateStr does not match format.
   */
  public static Date parse(String dateStr, String format)
      throws ParseException {
    SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
    return df.parse(dateStr);
  }

  /**
   * Unlike the two-argument form, this reads names in the US locale and interprets the fields in
   * the given zone, so the same text gives different instants for different zone IDs.
   */
  public static Date parse(String dateStr, String format, String timeZone)
      throws ParseException {
    SimpleDateFormat df = new SimpleDateFormat(format, Locale.US);
    TimeZone tz = sTimeZones.get(timeZone);
    // An unrecognised ID makes TimeZone.getTimeZone return GMT, and that GMT zone is then cached
    // under the unrecognised key.
    if (tz == null) {
      tz = TimeZone.getTimeZone(timeZone);
      sTimeZones.put(timeZone, tz);
    }
    df.setTimeZone(tz);
    return df.parse(dateStr);
  }

  /**
   * The US locale keeps digits and month names fixed regardless of the device language; the time
   * zone is still the default one.
   */
  public static String format(Date date, String format) {
    return new SimpleDateFormat(format, Locale.US).format(date);
  }

  public static String format_ddmmyyHHmm(Date date) {
    DateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.US);
    return formatter.format(date);
  }

  public static String format_ddmmyy(Date date) {
    DateFormat formatter = new SimpleDateFormat("dd/MM/yy", Locale.US);
    return formatter.format(date);
  }

  /**
   * The pattern yyyy-MM-dd HH:mm:ss is rendered in the default zone. The long overload does the
   * same for epoch milliseconds.
   */
  public static String formattedSQLLiteDate(Date date) {
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    return formatter.format(date);
  }

  public static String formattedSQLLiteDate(long millis) {
    Date date = new Date(millis);
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    return formatter.format(date);
  }

  /**
   * A single S prints milliseconds unpadded, so 5 ms gives ".5" and 250 ms gives ".250". Unlike
   * its neighbours, this uses the default locale.
   */
  public static String formattedLastCallsDate(Date date) {
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault());
    return formatter.format(date);
  }

  /**
   * Truncates at each step: the absolute gap in seconds stays seconds below 60, otherwise becomes
   * minutes below 60, then hours below 24, otherwise days. For example, 5400 s becomes 90 min,
   * then 1 h, giving "1h". Future dates read the same as past ones.
   */
  public static String formattedTimeSincePeriod(Date period) {
    Date now = new Date();

    int diff = (int) Math.abs((now.getTime() - period.getTime())/1000);

    String s;

    if (diff < 60) { //Seconds
      s = diff + "s";
    } else {
      diff /= 60;
      if (diff < 60) { //Minutes
        s = diff + "m";
      } else {
        diff /= 60;
        if (diff < 24) { //Hours
          s = diff + "h";
        } else { //Days
          diff /= 24;
          s = diff + "d";
        }
      }
    }

    return s;
  }

  /**
   * Sorts the caller's array in place, so nulls go first and the last slot holds the latest date.
   * Returns null only when every entry is null. An empty call throws
   * ArrayIndexOutOfBoundsException.
   */
  public static Date laterDate(Date... dates) {
    Arrays.sort(dates, new DateComparator());
    return dates[dates.length - 1];
  }

  /**
   * Places null before any date and treats two nulls as equal; otherwise uses Date.compareTo.
   */
  @SuppressWarnings("unused")
  private static class DateComparator implements Comparator<Date> {

    @Override
    public int compare(Date lhs, Date rhs) {
      int result = 0;
      if (lhs == null && rhs == null) {
        result = 0;
      } else if (lhs == null) {
        result = -1;
      } else if (rhs == null) {
        result = 1;
      } else {
        result = lhs.compareTo(rhs);
      }
      return result;
    }

  }

  /**
   * Uses the default locale and zone, unlike format_ddmmyy, which fixes the US locale.
   */
  public static String CurrentDateAsString() {
    final Calendar c = Calendar.getInstance();
    String dateStr = "dd/MM/yy";
    SimpleDateFormat df = new SimpleDateFormat(dateStr, Locale.getDefault());

    String formattedDate = df.format(c.getTime());
    return formattedDate;
  }

  public static String CurrentYearAsString() {
    final Calendar c = Calendar.getInstance();
    String yearStr = "yyyy";
    SimpleDateFormat df = new SimpleDateFormat(yearStr, Locale.getDefault());

    String formattedDate = df.format(c.getTime());
    return formattedDate;
  }
  
  /**
   * Fourteen digits with no separators, year first, so strings made in the same zone sort in time
   * order.
   */
  public static String CurrentDateForPushStat() {
    java.util.Date date = new java.util.Date(System.currentTimeMillis());
    String dateStr = "yyyyMMddHHmmss";
    SimpleDateFormat df = new SimpleDateFormat(dateStr, Locale.getDefault());

    String formattedDate = df.format(date);
    return formattedDate;
  }
  
  /**
   * Timestamp of the current instant, with millisecond precision taken from Date.
   */
  public static Timestamp getTimestamp(){
    Calendar calendar = Calendar.getInstance();
    Date now = calendar.getTime();
    Timestamp currentTimestamp = new java.sql.Timestamp(now.getTime());
    return currentTimestamp;
  }

}
