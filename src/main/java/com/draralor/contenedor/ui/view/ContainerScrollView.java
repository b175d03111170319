/*
 * A horizontal scroll view that pages its content in steps of its own measured width, turns taps
 * into clicks on the child items, and opens HomePagerVC when the user drags far enough to reveal a
 * pull indicator. Every touch goes through onTouchListener, which hands the event to
 * mGestureDetector first. Flings change mActiveFeature, while ACTION_UP or CANCEL either snaps to
 * the nearest page or dispatches a tap. onScrollChanged then calls switchActivity once the
 * indicator is mostly shown, and canSwitch keeps that to one call per gesture. setActivity must
 * run before a switch, and the indicator is only looked up on the first fling.
 */
package com.draralor.contenedor.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.ui.app.HomePagerVC;
import com.draralor.contenedor.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ContainerScrollView extends HorizontalScrollView {

	/**
	 * Page index the view snaps to. A left fling raises it to at most 1 and a right fling lowers
	 * it to no less than 0, while ACTION_UP recomputes it from the scroll offset; ACTION_DOWN
	 * shows the indicator only when it is 1.
	 */
	private int mActiveFeature = 0;
	/**
	 * These hold scroll offsets, not finger positions: equal values mean the content did not
	 * scroll between down and up, which is one condition for a tap.
	 */
	private int xAtDown;
	private int xAtUp;
	private float yAtDown;
	private float yAtUp;
	
	/**
	 * Bundle key that switchActivity sets to true for HomePagerVC.
	 */
	public static final String SWIPE = "swipe";
	/**
	 * A fling must move more than 5 px horizontally and reach more than 300 px/s in x, as reported
	 * by GestureDetector.
	 */
	private static final int SWIPE_MIN_DISTANCE = 5;
	private static final int SWIPE_THRESHOLD_VELOCITY = 300;

	/**
	 * Id of the third ancestor, resolved lazily by getSectionId, where 0 means not yet resolved.
	 * It selects both the indicator image and the HomePagerVC position.
	 */
	private int sectionId = 0;

	private Activity activity;
	private UpdateServicesInteface mUpdateServiceInterface;
	/**
	 * Cleared when a switch fires, so later onScrollChanged calls in the same drag don't open the
	 * screen again. It is set back on ACTION_UP or CANCEL and in initializeScrooll.
	 */
	private boolean canSwitch = true;
	/**
	 * Found by PullToSwitch.PULLID on each fling, so it stays null until the first fling.
	 */
	private View indicator = null;
	
	/**
	 * Each constructor installs onTouchListener. That instance field is already initialised here,
	 * because field initialisers run before the constructor body.
	 */
	public ContainerScrollView(Context context) {
		super(context);
		this.setOnTouchListener(onTouchListener);
		
		Log.i("ontouch ContainerScrollView", "ContainerScrollView 3");

	}

	public ContainerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(onTouchListener);
		Log.i("ontouch ContainerScrollView", "ContainerScrollView 2 ");
	}

	public ContainerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(onTouchListener);
		Log.i("ontouch ContainerScrollView", "ContainerScrollView 1");
	}
	public void setUpdateServicesInterface(UpdateServicesInteface updateServiceInterface){
		this.mUpdateServiceInterface = updateServiceInterface;
	}
	
	/**
	 * Takes the absolute difference truncated to int, and under 10 px counts as unchanged. For
	 * 100.0 and 108.7 the diff is 8, so false; for 100 and 110.2 it is 10, so true. The parameters
	 * are called with Y values.
	 */
	private boolean yHasChanged(float xAtDown, float xAtUp)
	{
		float diff = (xAtDown - xAtUp);
		if (diff < 0)
			diff = 0 - diff;
		if ((int) diff < 10)
		{
			return false;
		}	
		return true;
		
	}
	/**
	 * Fills the rect with this view's hit rect, and getLocalVisibleRect then overwrites it with
	 * the visible part of the given view. It returns true if any part is on screen.
	 */
	private boolean isViewShowing( View view )
	{
	    Rect scrollBounds = new Rect();
	    getHitRect(scrollBounds);
	    return view.getLocalVisibleRect(scrollBounds);
	}
	
	/**
	 * Requires both the VISIBLE flag and actual on-screen presence.
	 */
	private boolean isIndicatorVisible(){
		boolean isVisible = (indicator != null && indicator.getVisibility() == View.VISIBLE) ? true : false;
		
		return isVisible && isViewShowing(indicator);

	}
	
	/**
	 * Expects child 0 to be a LinearLayout. For each ViewItem child that is at least partly
	 * visible, it adds the itemId as text for Items.Item or the title for TopItem, in child order;
	 * other item types are skipped.
	 */
	public List<String> getVisibleItems(){
		List<String> visibleItems = new ArrayList<String>();
		LinearLayout linearlyt = (LinearLayout) this.getChildAt(0);
		
		for (int i = 0; i < linearlyt.getChildCount(); i++){
			View item = linearlyt.getChildAt(i);
			if (item instanceof ViewItem){
				if(isViewShowing(item)){
					ViewItem<?> viewItem = (ViewItem<?>) item;
					Object i_tem = viewItem.getItem();
					
					if(i_tem instanceof com.draralor.contenedor.model.Items.Item)
					{
						Items.Item myItem = (Items.Item) i_tem;
						
						visibleItems.add(Integer.toString(myItem.itemId));
					} else if(i_tem instanceof TopItem)
					{
						TopItem myItem = (TopItem) i_tem;
						
						visibleItems.add(myItem.getTitle());
					}
					
				}
				
			}
		}
		Log.d("Visible Items:", visibleItems.toString());
		
		
		return visibleItems;
		
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			// The last child's right edge minus the visible right edge gives the content still
			// hidden to the right. With a 200 px indicator, mWidth is 50 and a switch fires once
			// 150 px or less remains. With no indicator the threshold is 0, but isIndicatorVisible
			// is false, so nothing fires.
			View view = (View) getChildAt(getChildCount() - 1);
			int diff = 0; 
			int mWidth = 0;
			if (indicator != null){
				mWidth = indicator.getWidth()/4;
			}
			diff = (view.getRight() - (getWidth() + getScrollX()));
			// switch section once most of the pull indicator has been revealed
	        if( diff <= mWidth * 3)
	        {
	        	if (canSwitch && isIndicatorVisible()){
	        		canSwitch = false;
		        	switchActivity();
	        	}
	        }

		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Maps the five section ids to positions 1 to 5. Any other id opens nothing. It uses the
	 * activity given to setActivity.
	 */
	private void switchActivity(){
		Bundle params = new Bundle();
		getSectionId();
		switch (sectionId){
			case R.id.linear_ideas:
				params.putInt("position", 1);
				params.putBoolean(SWIPE, true);
				AppDelegate.showScreen(this.activity, HomePagerVC.class, params);
				break;
			case R.id.linear_recomender:
				params.putInt("position", 2);
				params.putBoolean(SWIPE, true);
				AppDelegate.showScreen(this.activity, HomePagerVC.class, params);
				break;
			case R.id.linear_favoritos:
				params.putInt("position", 3);
				params.putBoolean(SWIPE, true);
				AppDelegate.showScreen(this.activity, HomePagerVC.class, params);
				break;
			case R.id.linear_musica:
				params.putInt("position", 4);
				params.putBoolean(SWIPE, true);
				AppDelegate.showScreen(this.activity, HomePagerVC.class, params);
				break;
			case R.id.linear_juegos:
				params.putInt("position", 5);
				params.putBoolean(SWIPE, true);
				AppDelegate.showScreen(this.activity, HomePagerVC.class, params);
				break;
		}
	}
	
	/**
	 * Returning true consumes the event, so HorizontalScrollView's own handling does not see it.
	 * DOWN and MOVE usually return false and scroll normally, while UP returns true and is
	 * replaced by the snap or tap below.
	 */
	public OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean isme = false;
			// When the detector handles a fling on the up event, the branch below is skipped for
			// that event, so canSwitch is not reset and the indicator stays as it is.
			if (mGestureDetector.onTouchEvent(event)) {
				isme = true;

			} else if ((event.getAction() == MotionEvent.ACTION_UP)
					|| (event.getAction() == MotionEvent.ACTION_CANCEL)) {

				xAtUp = getScrollX();
				yAtUp = event.getRawY();
				canSwitch = true;
				if(indicator != null && indicator.getVisibility() == View.VISIBLE )
					indicator.setVisibility(View.GONE);
				int scrollX = getScrollX();
				int featureWidth = getMeasuredWidth();

				// Rounds to the nearest page. With a width of 720 and scrollX 400, (400+360)/720 =
				// 1, so the view scrolls to 720; with scrollX 300 the result is 660/720 = 0.
				mActiveFeature = ((scrollX + (featureWidth / 2)) / featureWidth);
				int scrollTo = mActiveFeature * featureWidth;
				// This is a tap when the scroll did not move and Y moved under 10 px. The first
				// child under the raw point gets the click: its menu icon if touched, otherwise
				// its main icon if present, otherwise the item itself. EmptyFavorites gets its own
				// handler.
				if (xAtUp == xAtDown && !yHasChanged(yAtDown, yAtUp))
				{
					LinearLayout linearlyt = (LinearLayout) getChildAt(0);
					for (int i = 0; i < linearlyt.getChildCount(); i++)
					{
						View item = linearlyt.getChildAt(i);
						if (Tools.isPointInsideView(event.getRawX(),event.getRawY(), item))
						{
							if (item instanceof ViewItem)
							{
								ViewItem<?> viewItem = (ViewItem<?>) item;
								ImageView menuIcon = (ImageView) viewItem.findViewById(R.id.menu);
								if (Tools.isPointInsideView(event.getRawX(),event.getRawY(), menuIcon))
								{
									viewItem.onClickCompound(menuIcon);
								}
								else
								{
									ImageView mainIcon = (ImageView) viewItem.findViewById(R.id.principal);
									if (mainIcon != null)
									{
										viewItem.onClickCompound(mainIcon);
									}
									else
									{
										viewItem.onClickCompound(item);
									}
								}
							}else if(item instanceof EmptyFavorites){
								EmptyFavorites emptyItem = (EmptyFavorites) item;
								emptyItem.onClickCompound();
							}
							break;
						}
					}
				}
				else
					smoothScrollTo(scrollTo, 0);
				isme = true;
			}else if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// Shows the indicator when pressing on page 1, so pulling further can reveal it.
				xAtDown = getScrollX();
				yAtDown = event.getRawY();
				if (mActiveFeature == 1 && indicator != null){
					indicator.setVisibility(View.VISIBLE);
				}
			}

			return isme;

		}

	};
	
	/**
	 * e1.getX minus e2.getX above the minimum means the finger moved left. That advances to page
	 * 1, and on page 1 the page stays without a scroll. A rightward fling hides the indicator and
	 * goes back one page. Exceptions are logged and the fling is reported as unhandled.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY)
		{
			try
			{
				indicator = (View) findViewById(PullToSwitch.PULLID);
				setIndicatorImage();
				if (((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE)
						&& (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY))
				{
					int featureWidth = getMeasuredWidth();
					if (mActiveFeature < 1)
					{
						mActiveFeature = (mActiveFeature) + 1;
						smoothScrollTo(mActiveFeature * featureWidth, 0);
					} else{
						mActiveFeature = 1;
					}
					return true;
				} else if (((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE)
						&& (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY))
				{
					if(indicator != null && indicator.getVisibility() == View.VISIBLE )
						indicator.setVisibility(View.GONE);
					int featureWidth = getMeasuredWidth();
					mActiveFeature = (mActiveFeature > 0) ? (mActiveFeature - 1)
							: 0;
					smoothScrollTo(mActiveFeature * featureWidth, 0);
					return true;
				}
			} catch (Exception e)
			{
				Log.e("Fling",
						"There was an error processing the Fling event:"
								+ e.getMessage());
			}
			return false;
		}
	}

	/**
	 * Used only from inside onTouch, so declaring it after onTouchListener causes no null access.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(
			new MyGestureDetector());
	
	/**
	 * Also resolves sectionId, so the view must already have three ancestors, because getSectionId
	 * dereferences each parent.
	 */
	public void setActivity(Activity activity){
		this.activity = activity;
		getSectionId();
	}

	/**
	 * Returns to page 0 and re-enables switching. It does nothing, not even scroll, before the
	 * first fling has found the indicator.
	 */
	public void initializeScrooll(){
		if (indicator != null){
			indicator.setVisibility(View.GONE);
			scrollTo(0, 0);
			this.mActiveFeature = 0;
			this.canSwitch = true;
		}
	}
	
	/**
	 * The result is cached while it is not 0. If the ancestor has no id, View.NO_ID (-1) is
	 * stored, no case matches and no lookup happens again.
	 */
	private void getSectionId(){
		if (this.sectionId == 0){
			View parent = (View) this.getParent();
			View superparent = (View) parent.getParent();
			View grandFather = (View) superparent.getParent();
			this.sectionId = grandFather.getId();
		}
	}
	
	/**
	 * The view found by PULLID must be a PullToSwitch for this cast. Nothing changes until the
	 * section and the indicator are both known.
	 */
	public void setIndicatorImage(){
		if (this.sectionId != 0 && indicator != null){
			PullToSwitch pullIndicator = (PullToSwitch) indicator;
			switch(this.sectionId){
				case R.id.linear_ideas:
					pullIndicator.setImage(R.drawable.ideas_gris);
					pullIndicator.setDescription("Cargando");
					break;
				case R.id.linear_recomender:
					pullIndicator.setImage(R.drawable.recomendados_gris);
					pullIndicator.setDescription("Cargando");
					break;
				case R.id.linear_favoritos:
					pullIndicator.setImage(R.drawable.favoritos_gris);
					pullIndicator.setDescription("Cargando");
					break;
				case R.id.linear_musica:
					pullIndicator.setImage(R.drawable.musica_gris);
					pullIndicator.setDescription("Cargando");
					break;
				case R.id.linear_juegos:
					pullIndicator.setImage(R.drawable.juegos_gris);
					pullIndicator.setDescription("Cargando");
					break;
			}
		}
	}
	
	
}
