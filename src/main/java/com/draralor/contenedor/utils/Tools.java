package com.draralor.contenedor.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.LocaleData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers of the container: screen sizes and units, the device's identifiers, the user's
 * country and its container data, and small list and text helpers.
 */
public class Tools {

	private static final Pattern YOUTUBE_ID = Pattern.compile("(?:v=|youtu\\.be/|/embed/|/v/)([A-Za-z0-9_-]{11})");

	private static Context context() {
		return AppDelegate.getInstance().getApplicationContext();
	}

	private static DisplayMetrics metrics() {
		return context().getResources().getDisplayMetrics();
	}

	/** Density-independent pixels to pixels, e.g. 10 dp at density 3 gives 30 px. */
	public static int dpToPx(int dp) {
		return Math.round(dp * metrics().density);
	}

	/** Pixels to density-independent pixels, e.g. 1080 px at density 3 gives 360 dp. */
	public static int pxToDp(int px) {
		return Math.round(px / metrics().density);
	}

	/** The display's full width in pixels. */
	public static int getDeviceWidth() {
		return com.ellero.sdk.sso.utils.Tools.getDeviceWidth(context());
	}

	/** The display's full height in pixels. */
	public static int getDeviceHeight() {
		return com.ellero.sdk.sso.utils.Tools.getDeviceHeight(context());
	}

	public static int getDeviceDPsWidth() {
		return pxToDp(getDeviceWidth());
	}

	/** The longer side over the shorter one, e.g. 1920 x 1080 gives 1.7777778. */
	public static double getAspectRatio(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double longer = Math.max(dm.widthPixels, dm.heightPixels);
		double shorter = Math.min(dm.widthPixels, dm.heightPixels);
		return longer / shorter;
	}

	/** Rounds half up to the given number of decimals, e.g. (1.77777777, 7) gives 1.7777778. */
	public static double roundDouble(double value, int decimals) {
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	/** A tablet has a screen of at least the large size class and a smallest width of 600 dp. */
	public static boolean isTabletDevice() {
		Configuration configuration = context().getResources().getConfiguration();
		boolean large = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		return large && configuration.smallestScreenWidthDp >= 600;
	}

	/** True when the screen point (x, y) lies within the view's bounds on screen. */
	public static boolean isPointInsideView(float x, float y, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return x >= location[0] && x <= location[0] + view.getWidth()
				&& y >= location[1] && y <= location[1] + view.getHeight();
	}

	/** True when the view fits entirely inside the container's height. */
	public static boolean isViewShowing(View view, View container) {
		return view.getHeight() <= container.getHeight();
	}

	/** The 11-character id of a YouTube link (watch?v=, youtu.be/, embed/), or null. */
	public static String getYoutubeVideoId(String url) {
		if (url == null) return null;
		Matcher matcher = YOUTUBE_ID.matcher(url);
		return matcher.find() ? matcher.group(1) : null;
	}

	/** The preview image of a YouTube link, or null when the link names no video. */
	public static String getThumbnailVideo(String url) {
		String id = getYoutubeVideoId(url);
		return id == null ? null : "http://img.youtube.com/vi/" + id + "/0.jpg";
	}

	public static Double findSmallest(List<Double> values) {
		Double smallest = null;
		for (Double value : values) {
			if (smallest == null || value < smallest) smallest = value;
		}
		return smallest;
	}

	/** Index of the first smallest value, or -1 for an empty list. */
	public static int findPositionOfSmallest(List<Integer> values) {
		int position = -1;
		for (int i = 0; i < values.size(); i++) {
			if (position == -1 || values.get(i) < values.get(position)) position = i;
		}
		return position;
	}

	/** Index of the first biggest value, or -1 for an empty list. */
	public static int findPositionOfBiggest(List<Integer> values) {
		int position = -1;
		for (int i = 0; i < values.size(); i++) {
			if (position == -1 || values.get(i) > values.get(position)) position = i;
		}
		return position;
	}

	/**
	 * The text without the control characters and spaces at its ends, or null when nothing is
	 * left: " x " gives "x", "  " and null give null.
	 */
	public static String getValidString(String target) {
		if (target == null) return null;
		String trimmed = target.trim();
		return trimmed.isEmpty() ? null : trimmed;
	}

	/**
	 * The user's country as a lower-case ISO code. Source 1 asks the SIM first, then the mobile
	 * network; any other source asks the network first. The device's locale is the last resort.
	 */
	public static String getUserCountry(int source) {
		String country = null;
		try {
			TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
			String sim = tm.getSimCountryIso();
			String network = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA ? tm.getNetworkCountryIso() : null;
			country = source == 1 ? firstValid(sim, network) : firstValid(network, sim);
		} catch (Exception e) {
			Log.w("Tools", "No country from telephony: " + e);
		}
		if (country == null) {
			country = Locale.getDefault().getCountry();
		}
		return country.toLowerCase(Locale.US);
	}

	private static String firstValid(String a, String b) {
		if (a != null && a.length() == 2) return a;
		if (b != null && b.length() == 2) return b;
		return null;
	}

	/**
	 * The container id and access token of a country, from the arrays locale_countries,
	 * locale_container_ids and locale_access_tokens. A country not listed gets the first entry, the
	 * container's home country.
	 */
	public static LocaleData getLocaleData(String country) {
		Resources res = context().getResources();
		String[] countries = res.getStringArray(R.array.locale_countries);
		int[] containerIds = res.getIntArray(R.array.locale_container_ids);
		String[] tokens = res.getStringArray(R.array.locale_access_tokens);
		int index = 0;
		for (int i = 0; i < countries.length; i++) {
			if (countries[i].equalsIgnoreCase(country)) {
				index = i;
				break;
			}
		}
		LocaleData data = new LocaleData();
		data.container_id = containerIds[index];
		data.access_token = tokens[index];
		return data;
	}

	/**
	 * The SIM's identifier while the SIM is ready: the IMSI when isIMSI, else the SIM serial
	 * number. "" otherwise, also when the app may not read it.
	 */
	public static String getSIMID(Context context, boolean isIMSI, TelephonyManager tm) {
		String value = "";
		try {
			if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
				String id = isIMSI ? tm.getSubscriberId() : tm.getSimSerialNumber();
				if (id != null) value = id;
			}
		} catch (Exception e) {
			Log.w("Tools", "No SIM id: " + e);
		}
		return value;
	}

	/** The line's phone number as the SIM gives it, or "" when unknown or not allowed. */
	public static String getMSISDN(Context context, TelephonyManager tm) {
		String value = "";
		try {
			if (tm != null && tm.getLine1Number() != null) value = tm.getLine1Number();
		} catch (Exception e) {
			Log.w("Tools", "No MSISDN: " + e);
		}
		return value;
	}

	/** The device's IMEI, or "" when unknown or not allowed. */
	public static String getIMEI(Context context, TelephonyManager tm) {
		String value = "";
		try {
			if (tm != null && tm.getImei() != null) value = tm.getImei();
		} catch (Exception e) {
			Log.w("Tools", "No IMEI: " + e);
		}
		return value;
	}
}
