/*
 * Compound LinearLayout that inflates pull_to_switch into itself and exposes setters for its icon
 * and caption. Its click handler is empty, so clicks registered with it do nothing.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.contenedor.R;

public class PullToSwitch extends LinearLayout implements View.OnClickListener
{	
	public static int 			PULLID = 900009;
	
	private View 				view;
	private LayoutInflater 		inflater;
	private ImageView 			imgView;
	private TextView 			txtView;
	
	public PullToSwitch(Context context) 
	{
		super(context);
		
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the inflated children are added to this layout and the returned
		// view is this layout itself.
		view=inflater.inflate(R.layout.pull_to_switch, this, true);
		
		imgView = (ImageView) view.findViewById(R.id.imageViewPull);
		txtView = (TextView) view.findViewById(R.id.textPull);
	}
	
	/**
	 * @param v the selected view
	 */
	@Override
	public void onClick(View v) 
	{

	}
	
	public void setImage(int resid) 
	{
		// Looks up the drawable by resource id on each call, so an invalid id throws at this
		// point.
		Drawable d = getResources().getDrawable(resid);		  
		imgView.setImageDrawable(d);
	}
	
	public void setDescription(String desc) 
	{
		txtView.setText(desc);
	}
}
