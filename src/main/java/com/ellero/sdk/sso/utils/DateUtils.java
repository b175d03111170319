/*
 * Parses and formats dates with SimpleDateFormat, creating a new formatter on every call, and also
 * computes relative ages and the latest of several dates. The fixed patterns are "dd/MM/yy
 * HH:mm:ss" for cookie values and "yyyy-MM-dd HH:mm:ss" for SQLite text. The cookie pair uses the
 * default locale, so the writer and the reader must share it.
 */
package com.ellero.sdk.sso.utils;

import android.annotation.SuppressLint;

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

	public static long SECONDS_IN_DAY = 86400;

	/**
	 * Caches TimeZone lookups by ID for the three-argument parse. An unknown ID resolves to GMT
	 * through TimeZone.getTimeZone, and that GMT zone is then cached under the unknown ID.
	 */
	private static HashMap<String, TimeZone> sTimeZones = new HashMap<String, TimeZone>();	

	@SuppressLint("SimpleDateFormat")
	public static Date parse(String aDate, String aFormat)
			throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat(aFormat, Locale.getDefault());
		Date myDate = df.parse(aDate);
		return myDate;
	}

	@SuppressLint("SimpleDateFormat")
	public static Date parse(String aDateString, String aFormat, String aTimeZone) throws ParseException{
        SimpleDateFormat df = new SimpleDateFormat(aFormat, Locale.US);
        TimeZone tz = sTimeZones.get(aTimeZone);
        
        if (tz == null) {
            tz = TimeZone.getTimeZone(aTimeZone);
            sTimeZones.put(aTimeZone, tz);
        }
        
        df.setTimeZone(tz);
        return df.parse(aDateString);
    }
	
	public static String format(Date date, String aFormat) {
	    SimpleDateFormat df = new SimpleDateFormat(aFormat, Locale.US);
		return df.format(date);
	}
	public static String formatForCookieStorage(Date aDate) {		
		DateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm:ss",Locale.getDefault());
		return formatter.format(aDate);	
	}
	public static Date dateFromCookie(String aStringDate)
			throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy HH:mm:ss",Locale.getDefault());
		Date myDate = df.parse(aStringDate);
		return myDate;
	}
public static String formattedSQLLiteDate(Date aDate){
	DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
	return formatter.format(aDate);	
}
public static String formattedTimeSincePeriod(Date aDate){
	Date now = new Date();
	// Math.abs makes future dates count the same as past ones. The cast to int happens after
	// dividing by 1000. For 3725 s, the value becomes 62 minutes and then 1 hour, giving "1h".
	// Integer division truncates, so 119 s gives "1m".
	int period = Math.abs((int) ((now.getTime() - aDate.getTime())/1000));
	if(Math.abs(period) < 60){
		return String.valueOf(period)+"s";
	}
	
	period/= 60;//in mins
	if(Math.abs(period) < 60){
		return String.valueOf(period)+"m";
	}
	
	period/= 60;//in hours
	if(Math.abs(period) < 24){
		return String.valueOf(period)+"h";
	}
	
	period/= 24;//in days
	return String.valueOf(period)+"d";
	
	
}
    public static Date laterDate(Date...aDates){
        // Sorts the passed array in place with nulls first, so the last element is the latest
        // date. It is null only when every entry is null. An empty array throws
        // ArrayIndexOutOfBoundsException.
        Arrays.sort(aDates, new DateComparator());
        return aDates[aDates.length-1];
    }
    private static class DateComparator implements Comparator<Date> {
        public int compare(Date aFirstDate, Date aSecondDate) {
            return aFirstDate == null && aSecondDate == null ? 0 : 
                        aFirstDate == null ? -1 : 
                            aSecondDate == null ? 1 : aFirstDate.compareTo(aSecondDate);
        }
    }

    public static String CurrentDateAsString() {
        Calendar c = Calendar.getInstance();
        String format = "dd/MM/yy";
        @SuppressLint("SimpleDateFormat")
		SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    public static String CurrentYearAsString() {
        Calendar c = Calendar.getInstance();
        String format = "yyyy";
        @SuppressLint("SimpleDateFormat")
		SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }
}
