/*
 * Picks three background drawables for the screen shape. It measures the absolute gap between the
 * device aspect ratio and several reference ratios, keeping only the four for phones or the four
 * for tablets. It takes the smallest gap and looks up three numbered drawable names for that ratio
 * by resource name. The type argument selects a suffix, and both suffix choices are "_blur2", so
 * login and other screens resolve the same names.
 */
package com.ellero.sdk.sso.utils;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ImageSizeLogic {
	
	public static List<Integer> getImages(Activity activity, String type){
		
		double aspectRatio = Tools.getAspectRatio(activity);
		
		// The 7 passed to Tools.roundDouble matches the seven decimal places of the reference
		// ratios below.
		aspectRatio = Tools.roundDouble(aspectRatio, 7);		
		
		Log.d("Aspect Ratio", "Aspect Ratio: "+aspectRatio);
		
		// Each check is the signed gap to one reference ratio. For example, a phone ratio of 1.7
		// gives gaps of 0.3666667, 0.2, 0.0333333 and 0.0777778 after the sign flips, so the 5:3
		// check is the closest.
		double check = 1.3333333 - aspectRatio; //4:3
		double check2 = 1.5 - aspectRatio; //3:2
		double check3 = 1.6666667 - aspectRatio; //5:3
		double check4 = 1.7777778 - aspectRatio; //16:9
		double check5 = 1.6 - aspectRatio; // 16:10
		double check6 = 1.7066667 - aspectRatio;
		double check7 = 0.625 - aspectRatio; // 1024x552
		double check8 = 0.5859375 - aspectRatio; // 1280x752
		
		// resultList receives only the phone or only the tablet distances, made non-negative by
		// the sign flips below. The nearest ratio is therefore chosen within one device class,
		// whether the screen is wider or narrower than the reference.
		List<Double> resultList = new ArrayList<Double>();
		List<Integer> images = new ArrayList<Integer>();
		
		//Abs for equations
		
		if(check < 0){ check = check * -1;}
		if(check2 < 0){ check2 = check2 * -1;}
		if(check3 < 0){ check3 = check3 * -1;}
		if(check4 < 0){ check4 = check4 * -1;}
		if(check5 < 0){ check5 = check5 * -1;}
		if(check6 < 0){ check6 = check6 * -1;}
		if(check7 < 0){ check7 = check7 * -1;}
		if(check8 < 0){ check8 = check8 * -1;}			
		
		//es tableta?
		
		if(!Tools.isTabletDevice(activity))
		{
			//Phones
			resultList.add(check); //4:3
			resultList.add(check2); //3:2
			resultList.add(check3); //5:3
			resultList.add(check4); //16:9
		}
		else
		{
			//Tablets
			resultList.add(check5); // 16:10
			// The reference 1.7066667 has no label, and its branch resolves the same 800x1255
			// drawables as the 16:10 branch.
			resultList.add(check6);
			resultList.add(check7); // 1024x552
			resultList.add(check8); // 1280x752
		}	
		
		Log.d("Aspect Ratio", "Result List: "+resultList);
		
		// The branches below compare smallest with each check by value after unboxing, and the
		// first equal check wins. Equal distances therefore resolve to the earlier branch. If
		// smallest matches none of the checks, the final else falls back to the 360x615 images.
		Double smallest = Tools.findSmallest(resultList);
		
		String suffix = "";
		
		String suffixLogin = "_blur2";
		String suffixRegUser = "_blur2";
		
		// Only an exact "login" selects suffixLogin. Any other value, including a different
		// casing, selects suffixRegUser, and a null type throws NullPointerException.
		if(type.compareTo("login") == 0)
		{
			suffix = suffixLogin;
		}
		else
		{
			suffix = suffixRegUser;
		}
		
		if(smallest == check)
		{ 
			// getIdentifier finds a drawable by name at run time and returns 0 when no resource
			// has that name. A missing asset therefore appears as a 0 in the list rather than as a
			// build error.
			images.add(activity.getResources().getIdentifier("base480x602_1" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base480x602_2" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base480x602_3" + suffix, "drawable", activity.getPackageName()));	
			Log.d("Aspect Ratio", "Smallest: result1");			
		}
		else if(smallest == check2)
		{ 
			images.add(activity.getResources().getIdentifier("base480x682_1" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base480x682_2" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base480x682_3" + suffix, "drawable", activity.getPackageName()));
			Log.d("Aspect Ratio", "Smallest: result2");	
		}
		else if (smallest == check3)
		{ 
			images.add(activity.getResources().getIdentifier("base480x762_1" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base480x762_2" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base480x762_3" + suffix, "drawable", activity.getPackageName()));
			Log.d("Aspect Ratio", "Smallest: result3");	
		}
		else if (smallest == check4)
		{
			images.add(activity.getResources().getIdentifier("base360x615_1" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base360x615_2" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base360x615_3" + suffix, "drawable", activity.getPackageName()));
			Log.d("Aspect Ratio", "Smallest: result4");	
		}
		else if(smallest == check5)
		{ 
			images.add(activity.getResources().getIdentifier("base_tablet800x1255_1" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base_tablet800x1255_2" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base_tablet800x1255_3" + suffix, "drawable", activity.getPackageName()));
			Log.d("Aspect Ratio", "Smallest: result5");	
		}
		else if(smallest == check6)
		{ 
			images.add(activity.getResources().getIdentifier("base_tablet800x1255_1" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base_tablet800x1255_2" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base_tablet800x1255_3" + suffix, "drawable", activity.getPackageName()));
			Log.d("Aspect Ratio", "Smallest: result6");	
		}
		else if(smallest == check7)
		{ 
			images.add(activity.getResources().getIdentifier("base_tablet1024x552_1" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base_tablet1024x552_2" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base_tablet1024x552_3" + suffix, "drawable", activity.getPackageName()));
			Log.d("Aspect Ratio", "Smallest: result6");	
		}
		else if(smallest == check8)
		{ 
			images.add(activity.getResources().getIdentifier("base_tablet1280x752_1" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base_tablet1280x752_2" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base_tablet1280x752_3" + suffix, "drawable", activity.getPackageName()));
			Log.d("Aspect Ratio", "Smallest: result6");	
		}
		else
		{ 
			//default
			images.add(activity.getResources().getIdentifier("base360x615_1" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base360x615_2" + suffix, "drawable", activity.getPackageName()));
			images.add(activity.getResources().getIdentifier("base360x615_3" + suffix, "drawable", activity.getPackageName()));	
			Log.d("Aspect Ratio", "Smallest: indeterminated: "+smallest);
		}		
		
		return images;
		
	}

}
