/*
 * Shows one tutorial page whose image is chosen to fit the screen's shape. onCreate reads the page
 * position from the arguments that newInstance sets. onCreateView measures the aspect ratio, finds
 * the closest ratio in a fixed set and takes that ratio's five images, then shows the one for this
 * position. Phones choose among four ratios and tablets among two.
 */
package com.draralor.contenedor.ui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class FirstPageFragment extends Fragment {

	/**
	 * Page index 0..4, read in onCreate; for any other value this code sets no drawable on the
	 * ImageView.
	 */
	private int position_dialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		double aspectRatio = Tools.getAspectRatio(getActivity());
		// Rounding to 7 decimals matches the precision of the candidate constants below, so an
		// exact 16:9 screen (1.77777...) becomes 1.7777778 and its distance is zero.
		aspectRatio = Tools.roundDouble(aspectRatio, 7);
		
		Log.d("Aspect Ratio", "Aspect Ratio: " + aspectRatio);
		
		// variables de decisión.
		double result1 = 1.3333333-aspectRatio;
		double result2 = 1.5-aspectRatio;
		double result3 = 1.6666667-aspectRatio;
		double result4 = 1.7777778-aspectRatio;
		double result5 = 1.6-aspectRatio;
		double result6 = 1.7066667-aspectRatio;

		List<Double> results = new ArrayList<Double>();
		
		if (result1 < 0)
			result1 = result1*(-1);

		if (result2 < 0)
			result2 = result2*(-1);

		if (result3 < 0)
			result3 = result3*(-1);

		if (result4 < 0)
			result4 = result4*(-1);

		if (result5 < 0)
			result5 = result5*(-1);

		if (result6 < 0)
			result6 = result6*(-1);
		
		int backImage1;
		int backImage2;
		int backImage3;
		int backImage4;
		int backImage5;

		// Only the candidates for this device class go into the list, so the minimum comes from
		// 1.3333333/1.5/1.6666667/1.7777778 on phones or from 1.6/1.7066667 on tablets.
		if(!AppDelegate.isTablet){

			results.add(result1);
			results.add(result2);
			results.add(result3);
			results.add(result4);

		}else{
			results.add(result5);
			results.add(result6);
		}

		Log.d("Aspect Ratio", "Result List: " + results);

		// The Double is unboxed when compared with each double, so these tests compare numbers,
		// and on equal distances the earlier branch wins. Example: a phone at 1.7 gives distances
		// 0.3666667, 0.2, 0.0333333 and 0.0777778, so the 1.6666667 set is used.
		Double smallest = Tools.findSmallest(results);
		if(smallest == result1){
			backImage1 = R.drawable.tutorial_1_3333_01;
			backImage2 = R.drawable.tutorial_1_3333_02;
			backImage3 = R.drawable.tutorial_1_3333_03;
			backImage4 = R.drawable.tutorial_1_3333_04;
			backImage5 = R.drawable.tutorial_1_3333_05;
			Log.d("Aspect Ratio", "Smallest: result1");
		}else if(smallest == result2) {
			backImage1 = R.drawable.tutorial_1_5_01;
			backImage2 = R.drawable.tutorial_1_5_02;
			backImage3 = R.drawable.tutorial_1_5_03;
			backImage4 = R.drawable.tutorial_1_5_04;
			backImage5 = R.drawable.tutorial_1_5_05;
			Log.d("Aspect Ratio", "Smallest: result2");
		}else if(smallest == result3){
			backImage1 = R.drawable.tutorial_1_6667_01;
			backImage2 = R.drawable.tutorial_1_6667_02;
			backImage3 = R.drawable.tutorial_1_6667_03;
			backImage4 = R.drawable.tutorial_1_6667_04;
			backImage5 = R.drawable.tutorial_1_6667_05;
			Log.d("Aspect Ratio", "Smallest: result3");
		}else if(smallest == result4){
			backImage1 = R.drawable.tutorial_1_7778_01;
			backImage2 = R.drawable.tutorial_1_7778_02;
			backImage3 = R.drawable.tutorial_1_7778_03;
			backImage4 = R.drawable.tutorial_1_7778_04;
			backImage5 = R.drawable.tutorial_1_7778_05;
			Log.d("Aspect Ratio", "Smallest: result4");
		}else if(smallest == result5){
			backImage1 = R.drawable.tutorial_1_6_01;
			backImage2 = R.drawable.tutorial_1_6_02;
			backImage3 = R.drawable.tutorial_1_6_03;
			backImage4 = R.drawable.tutorial_1_6_04;
			backImage5 = R.drawable.tutorial_1_6_05;
			Log.d("Aspect Ratio", "Smallest: result5");
		}else if(smallest == result6){
			backImage1 = R.drawable.tutorial_1_7067_01;
			backImage2 = R.drawable.tutorial_1_7067_02;
			backImage3 = R.drawable.tutorial_1_7067_03;
			backImage4 = R.drawable.tutorial_1_7067_04;
			backImage5 = R.drawable.tutorial_1_7067_05;
			Log.d("Aspect Ratio", "Smallest: result6");
		} else {
			backImage1 = R.drawable.tutorial_1_3333_01;
			backImage2 = R.drawable.tutorial_1_3333_02;
			backImage3 = R.drawable.tutorial_1_3333_03;
			backImage4 = R.drawable.tutorial_1_3333_04;
			backImage5 = R.drawable.tutorial_1_3333_05;
			Log.d("Aspect Ratio", "Smallest: indeterminated: " + smallest);
		}


		View v = inflater.inflate(R.layout.first_page, container, false);
		ImageView image = (ImageView) v.findViewById(R.id.changeImage);
    	
		// Only the drawable for this page is loaded, and System.gc() is called before each decode.
		if(position_dialog == 0) {
			System.gc();
    		image.setImageDrawable(getActivity().getResources().getDrawable(backImage1));
    	}else if(position_dialog == 1) {
    		System.gc();
    		image.setImageDrawable(getActivity().getResources().getDrawable(backImage2));
    	}else if(position_dialog == 2) {
    		System.gc();
    		image.setImageDrawable(getActivity().getResources().getDrawable(backImage3));
    	}else if(position_dialog == 3) {
    		System.gc();
    		image.setImageDrawable(getActivity().getResources().getDrawable(backImage4));
    	}else if(position_dialog == 4) {
    		System.gc();
    		image.setImageDrawable(getActivity().getResources().getDrawable(backImage5));
    	}
				
		return v;

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments from newInstance; without them getArguments() is null and this line
		// throws.
		position_dialog = getArguments().getInt("position");
	}

      
	/**
	 * Puts the position in the arguments bundle, which the framework keeps when it recreates the
	 * fragment.
	 */
	public static FirstPageFragment newInstance(int position) 
	{
		FirstPageFragment firstPageFragment = new FirstPageFragment();

		Bundle args = new Bundle();
		args.putInt("position", position);
		firstPageFragment.setArguments(args);
		
        return firstPageFragment;
	}

}
