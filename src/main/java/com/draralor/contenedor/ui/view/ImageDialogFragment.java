/*
 * Full-screen dialog that pages through a list of screenshot strings, one ImageFragment per page,
 * starting at a given index. newInstance stores the list and index in the arguments. onCreate
 * copies them into static fields that the pager adapter reads, and publishes the running dialog
 * through instance so pages can dismiss it. A tap on the root layout or on a page closes the
 * dialog.
 */
package com.draralor.contenedor.ui.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.draralor.contenedor.R;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class ImageDialogFragment extends DialogFragment
{

	/**
	 * Static, so every instance shares these fields; the most recent onCreate overwrites them.
	 */
	static ArrayList<String> screenshots;
	static ImageDialogFragment instance;
	static int position;

	PageIndicator mIndicator;

	static ImageDialogFragment newInstance(ArrayList<String> images, int pos) 
	{  
		ImageDialogFragment imageDialogFragment = new ImageDialogFragment();

		Bundle args = new Bundle();
		args.putStringArrayList("screenshots", images);
		args.putInt("position", pos);

		imageDialogFragment.setArguments(args);

		return imageDialogFragment;
	}

	/**
	 * Lets ImageFragment pages dismiss the dialog. Returns null unless some dialog has run
	 * onCreate and not yet onDestroy.
	 */
	public static ImageDialogFragment getInstance() 
	{
		return instance;
	}
	
	@Override
	public View onCreateView(  LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) 
	{  		  		
		View view = inflater.inflate(R.layout.fragmen_dialog_images, container);
		
		RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root_fragment_dialog_images);
		root.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});

		ViewPager viewpager = (ViewPager) view.findViewById( R.id.viewPager );		
		MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());		
		viewpager.setAdapter(adapter);
		// Opens on the page index passed to newInstance.
		viewpager.setCurrentItem(position);
		
		// Removes the title bar and stretches the dialog window to fill the screen.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				
		return view;
	} 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Sets the NewDialog style in onCreate, before the dialog itself is built.
		setStyle(STYLE_NORMAL, R.style.NewDialog);

		screenshots = new ArrayList<String>();	
		screenshots = getArguments().getStringArrayList("screenshots");
		position = getArguments().getInt("position");

		instance = this;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears only its own reference, so destroying an older dialog does not erase a newer one
		// that has already run onCreate.
		if (instance == this)
		{
			instance = null;
		}
	}

	/**
	 * Uses the child fragment manager so the page fragments belong to this dialog; the page count
	 * and contents come from the static screenshots list.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter 
	{		
		public MyPagerAdapter(FragmentManager fm) 
		{
			super(fm);  
		}  

		@Override  
		public Fragment getItem(int pos) 
		{  				
			return ImageFragment.newInstance(screenshots.get(pos));
		}  

		@Override  
		public int getCount() 
		{  		
			return screenshots.size();  
		}  
	}  

}
