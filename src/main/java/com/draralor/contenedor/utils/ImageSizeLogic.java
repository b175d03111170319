/*
 * Maps the screen's aspect ratio to an integer size category by picking the nearest of several
 * reference ratios. The ratio comes from Tools, is rounded, and its absolute distance to each of
 * six fixed ratios is computed. Tablets compare only the 1.6 and 1.7066667 distances, other
 * devices only the four remaining ones, and the smallest candidate selects the code returned.
 */
package com.draralor.contenedor.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ImageSizeLogic {
	
	/**
	 * Return the category screen size definition.
	 * 
	 * @param conetxt = context use to calculate the category screen size.
	 * @return int = the category screen size.
	 */
	public static int getCategoryScreenSize(Context conetxt) {
		
		double category_size = 0;
		double aspectRatio = Tools.getAspectRatio(conetxt);
		// Rounded to seven decimal places, the same precision as the reference constants below.
		aspectRatio = Tools.roundDouble(aspectRatio, 7);
		Log.d("Aspect Ratio", "Aspect Ratio: " + aspectRatio);
		
		// Distance to each reference aspect ratio
		double result1 = 1.3333333 - aspectRatio;
		double result2 = 1.5 - aspectRatio;
		double	result3 = 1.6666667 - aspectRatio;
		double result4 = 1.7777778 - aspectRatio;
		double result5 = 1.6 - aspectRatio;
		double result6 = 1.7066667 - aspectRatio;
		
		List<Double> resultList = new ArrayList<Double>();
		
		// If negative, multiply by -1.
		
		if (result1 < 0)
			result1 *= -1;
		if (result2 < 0)
			result2 *= -1;
		if (result3 < 0)
			result3 *= -1;
		if (result4 < 0)
			result4 *= -1;
		if (result5 < 0)
			result5 *= -1;
		if (result6 < 0)
			result6 *= -1;
		
		// Apply the Logic for every device Type
		
		if (Tools.isTabletDevice()) {
			
			resultList.add(result5);
			resultList.add(result6);
			
		} else {
			
			resultList.add(result1);
			resultList.add(result2);
			resultList.add(result3);
			resultList.add(result4);
			
		}
		
		Log.d("Aspect Ratio", "Result List: " + resultList);
		
		Double smallest = Tools.findSmallest(resultList);
		
		// smallest is unboxed and compared by value, and the checks run in order, so on a tie the
		// first matching result wins. Example: a phone at 1.7 gives distances 0.3666667, 0.2,
		// 0.0333333 and 0.0777778, so result3 wins and 3 is returned; a tablet at 1.7 gives 0.1
		// and 0.0066667, returning 4.
		if (smallest == result1){
			category_size = 1;	// 4:3
			Log.d("Aspect Ratio", "Smallest: result1");
		} else if(smallest == result2) {
			category_size = 2;
			Log.d("Aspect Ratio", "Smallest: result2");
		} else if(smallest == result3) {		 
			category_size = 3;
			Log.d("Aspect Ratio", "Smallest: result3");
		} else if(smallest == result4) {
			category_size = 0;
			Log.d("Aspect Ratio", "Smallest: result4");
		} else if(smallest == result5) {
			category_size = 5;	// 16:10	
			Log.d("Aspect Ratio", "Smallest: result5");
		} else if(smallest == result6) {
			category_size = 4;
			Log.d("Aspect Ratio", "Smallest: result6");
		} else {
			category_size = 1;
			Log.d("Aspect Ratio", "Smallest: indeterminated: " + smallest);
		}
		
		return (int) category_size;
	}

}
