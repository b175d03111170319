package com.ellero.sdk.sso.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class Tools {
	/**
	 * Get a drawable from the resources
	 * @param ctx A context.
	 * @param name Drawable's name.
	 * @return A drawable, or null if there is none with that name.
	 */
	public static Drawable getResourceWithName(Context ctx, String name) {
		int iconID = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
		return iconID == 0 ? null : ctx.getResources().getDrawable(iconID);
	}
	
	/**
	 * Returns "0.00" for null or unparseable input. Otherwise it always gives two decimals with
	 * '.' as separator, whatever the device locale, e.g. "1234.5" gives "1234.50". The pattern
	 * "0.00" has no grouping, so no ',' is inserted.
	 */
	public static String formatDoubleValue(String importeString){
		String result = "0.00";
		if (importeString != null) {
			try {
				final double importe = Double.parseDouble(importeString);
				final DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("es", "MX"));
				symbols.setDecimalSeparator('.');
				symbols.setGroupingSeparator(',');
				final DecimalFormat nf = new DecimalFormat("0.00", symbols);
				nf.setMinimumFractionDigits(2);
				nf.setMaximumFractionDigits(2);
				result = nf.format(importe);
			} catch(Exception e) {
				Log.d("SDK Autenticación", "Couldn't parse or retrieve double string from value: " + importeString);
			}
		}
	    return result;
	}

	/**
	 * Null gives "$ -". The literal "No Disponible" is returned without a dollar sign. Anything
	 * else gets a "$" prefix, e.g. "12.3" with format true gives "$12.30".
	 */
	public static String stringForCashValue(String importe, boolean format) {
		String result = "$ -";
		if (importe != null) {
			result = importe;
			if(!importe.equals("No Disponible"))
				result = "$" + (format?formatDoubleValue(importe):importe);
		}
		return result;
	}

	public static String stringForCashValue(String importe) {
		return stringForCashValue(importe, true);
	}
/**
	 * Convert dp to pixels by the activity/fragment caller
	 * @param dp 
	 * @param activityContext context of the calling activity/fragment
	 * @return int
	 */
	public static int dpToPx(int dp, Context activityContext) {
		DisplayMetrics displayMetrics = activityContext.getResources().getDisplayMetrics();
		// 160 dpi is the baseline density, e.g. 10dp at 480 dpi is 30px. The cast truncates toward
		// zero.
		return (int) (dp * (displayMetrics.densityDpi / 160d));
	}
	
	
	/**
	 * Convert pixels to dp by the activity/fragment caller
	 * @param px 
	 * @param activityContext context of the calling activity/fragment
	 * @return int
	 */
	public static int pxToDp(int px, Context activityContext) {
		DisplayMetrics displayMetrics = activityContext.getResources().getDisplayMetrics();
		// Inverse of dpToPx, e.g. 1080px at 480 dpi is 360dp, truncated.
		return (int) (px / (displayMetrics.densityDpi / 160d));
	}
	
	/**
	 * Returns "" for null input. Returns null when the algorithm is unknown or null. Otherwise
	 * returns the lowercase hex digest of the UTF-8 bytes of the input.
	 */
	public static String computeHash(String input, String algorithm) {
		if (input == null) {
			return "";
		}
		MessageDigest md = null;
		try	{
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}
		byte[] md5input = null;
		if( md != null ) {
			md.reset();
			try {
				md5input = md.digest(input.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		}
		StringBuffer sb = new StringBuffer();
		if( md5input != null ) {
			for (int i = 0; i < md5input.length; i++) {
				// Adding 0x100 forces three hex digits so substring(1) keeps the leading zero,
				// e.g. 0x0a becomes "10a" and then "0a".
				sb.append(Integer.toString((md5input[i] & 0xff) + 0x100, 16).substring(1));
			}
			return sb.toString();
		}
		return null;
	}
	
	/**
	 * A device counts as a tablet only if its screen layout is at least LARGE and the shorter side
	 * of the real display is at least 600dp.
	 */
	public static boolean isTabletDevice(Context activityContext) {
	    // Verifies if the Generalized Size of the device is at least LARGE to be considered a Tablet
	    boolean xlarge = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	    
	    // If large, checks that the shorter screen side is at least 600dp
	    if (xlarge) {
	    	int heightPx = getDeviceHeight(activityContext);
	    	int widthPx = getDeviceWidth(activityContext);
	        
	        int height = pxToDp(heightPx, activityContext);
	        int width = pxToDp(widthPx, activityContext);
	        int orientation = activityContext.getResources().getConfiguration().orientation;
	        
	        // In landscape the height is the shorter side; in portrait it is the width.
	        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
	        	xlarge = (height >= 600 );
	        else
	        	xlarge = (width >= 600);
	    }
	    // Returns true if it is a tablet
	    return xlarge;
	}
	
	/**
	 * Returns 0 if getRealSize throws NoSuchMethodError. On API 17 and above this is the real
	 * display size; below that it comes from the resource display metrics.
	 */
	@SuppressLint("NewApi") 
	public static int getDeviceWidth(Context activityContext) {
		int width = 0;
		if (Build.VERSION.SDK_INT >= 17) 
		{
			Point size = new Point();
			try {
				WindowManager w = ((WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE));
				Display d = w.getDefaultDisplay();
				d.getRealSize(size);
				width = size.x;
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
		else
		{
			DisplayMetrics metrics = activityContext.getResources().getDisplayMetrics();
			width = metrics.widthPixels;
		}
		return width;
	}
	
	@SuppressLint("NewApi") 
	public static int getDeviceHeight(Context activityContext) {
		int height = 0;
		if (Build.VERSION.SDK_INT >= 17) {
			Point size = new Point();
			try {
			WindowManager w = ((WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE));
			Display d = w.getDefaultDisplay();
			d.getRealSize(size);
			height = size.y;
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
		else {
			DisplayMetrics metrics = activityContext.getResources().getDisplayMetrics();
			height = metrics.heightPixels;
		}
		return height;
	}
	
	/**
	 * Uses the deprecated Display.getWidth rather than getRealSize, so the result can differ from
	 * getDeviceWidth converted to dp.
	 */
	public static int getDeviceDPsWidth(Context activityContext) {
		@SuppressWarnings("deprecation")
		Display display = ((WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		int width = Tools.pxToDp(display.getWidth(), activityContext);
		return width;
	}
	
	public static int getDeviceDPsHeight(Context activityContext) {
		@SuppressWarnings("deprecation")
		Display display = ((WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		int height = Tools.pxToDp(display.getHeight(), activityContext);
		return height;
	}
	
	/**
	 * Scales by 10^decimalPlaces and lets Math.round round halves up, e.g. 1.25 with 1 place gives
	 * round(12.5)=13, then 1.3. Zero or negative places give whole numbers.
	 */
	public static double roundDouble(double valueToRound, int decimalPlaces) {
		int decimals = 1;
		for (int i = 0; i < decimalPlaces; i++)
			decimals *= 10;
		return (double) Math.round(valueToRound * decimals) / (double) decimals;
	}
	
	/**
	 * Get the aspect ratio of the device
	 * @param activityContext A context.
	 * @return Display height divided by display width.
	 */
	@SuppressWarnings("deprecation")
	public static float getAspectRatio(Context activityContext) {
		Display display = ((WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int wWidth = display.getWidth();
        int wHeight = display.getHeight();
        // Height over width, e.g. 1920/1080 is about 1.78. Portrait gives a value above 1,
        // landscape below 1.
        float aspectRatio = (float) wHeight / (float) wWidth;
        return aspectRatio;
	}
	
	/**
	 * Returns 0.0 for a null or empty list. Otherwise starts from Double.MAX_VALUE, so the first
	 * element always replaces it.
	 */
	public static Double findSmallest(List<Double> ranges) {
		Double s = 0.0d;
        if (ranges == null || ranges.isEmpty() || ranges.size() <= 0) {
            return s; //instead of null, just return a default
        }
        s = Double.MAX_VALUE;
        for (int i = 0; i < ranges.size(); i++) {
            if (s > ranges.get(i)) {
                s = ranges.get(i);
            }
        }
        return s;
    }
}
