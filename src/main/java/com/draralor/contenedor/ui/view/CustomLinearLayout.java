/*
 * A compound view that inflates custom_layout into itself and binds its title, icon, error text,
 * progress bar, ContainerScrollView and an inner LinearLayout that holds content children. Callers
 * add or clear children, toggle the spinner and show an error message chosen by connectivity. Only
 * the two-argument constructor binds these views, and every method depends on them.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.io.Server;

public class CustomLinearLayout extends LinearLayout {
  
  TextView title, no_conection;
  LinearLayout secciones, ln_scrollview;
  ImageView icon_img,img_refresh;
  ProgressBar loadingBar;
  ContainerScrollView containerScroll;
  
  

  public CustomLinearLayout(Context context) {
    super(context);
  }

  /**
   * Inflating with attachToRoot true makes the layout's views children of this, so findViewById
   * finds them. Styleable index 0 is read as the icon and index 1 as the title; recycle comes
   * after both values are taken.
   */
  public CustomLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    li.inflate( R.layout.custom_layout, this, true);
    
      secciones = (LinearLayout) findViewById( R.id.secciones );
      title = (TextView) findViewById( R.id.title );
      icon_img = (ImageView) findViewById( R.id.icon );
      no_conection = (TextView) findViewById(R.id.no_internet_conection);
      ln_scrollview = (LinearLayout) findViewById(R.id.ln_scrollview);
      containerScroll = (ContainerScrollView) findViewById(R.id.containerScrollView);
      loadingBar = (ProgressBar) findViewById(R.id.loading);
      
      no_conection.setVisibility(View.GONE);
      
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomLinearLayout);
      Drawable icon = a.getDrawable(0);
      String titleText = a.getString(1);
      setFocusable(false);
      
      a.recycle();
      setIcon(icon);
      setTitle(titleText);
 
  }

  public void setIcon(Drawable icon)
  {
	  icon_img.setImageDrawable(icon);
  }
  public void setTitle(String caption) {
	    title.setText(caption);
	  }
  
  public void addObject(View child)
  {
	  ln_scrollview.addView(child);
  }
  
  /**
   * With errorResponse true, an online device shows the unavailable message and an offline one
   * shows the no-connection message. With false, the text is left as it was but is still shown.
   */
  public void setVisibleTxtNoConection(boolean errorResponse){
	  if (errorResponse){
		 if (Server.isOnline(getContext())){
			 no_conection.setText(R.string.error_no_disponible);
		 }else{
			 no_conection.setText(R.string.no_internet_conection);
		 } 
	  }
	  no_conection.setVisibility(View.VISIBLE);
	  Log.i("child NO CONECTION VISIBLE",no_conection+"");
  }
  
  public void setGoneTxtNoConection(){
	  
	  no_conection.setVisibility(View.GONE);
	  Log.i("child NO CONECTION gone",no_conection+"");
  }
  
  public void removeObjects(){
	  ln_scrollview.removeAllViews();
  }

  public void setDoneState(){
	  loadingBar.setVisibility(View.GONE);
  }
  
  public void setLoadingState(){
	  loadingBar.setVisibility(View.VISIBLE);
  }
  
  public ContainerScrollView getContainerScrollView()
  {
	  return containerScroll;
  }
  
  /**
   * Removes every child only when there are more than one, so a single child stays. With three
   * children it removes indices 2, 1 and 0, and going backwards keeps the remaining indices valid.
   */
  public void clearContent(){
	  Log.d("ClearContent", "Clear Content");
	  if (ln_scrollview.getChildCount()>1){
		  for (int i = ln_scrollview.getChildCount()-1; i >-1; i--){
			  ln_scrollview.removeViewAt(i); 
		  }
	  }
  }
  
	
}
