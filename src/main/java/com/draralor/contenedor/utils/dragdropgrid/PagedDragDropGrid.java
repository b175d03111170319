/*
 * Horizontal paged container that wraps one DragDropGrid child and tracks the active page index.
 * Touches pass through a GestureDetector: fast horizontal flings step one page, and on move, up or
 * cancel the scroll offset is rounded to the nearest page. Each page change, and each layout pass,
 * reports activePage to an optional OnPageChangedListener, which is how a page stored by
 * restoreCurrentPage gets announced. Constructors must run initPagedScroll and initGrid before
 * setAdapter, because setAdapter dereferences grid and hands this object to it as its
 * PagedContainer.
 */
package com.draralor.contenedor.utils.dragdropgrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.draralor.contenedor.ui.view.DragListenerInterface;

public class PagedDragDropGrid extends LinearLayout  implements PagedContainer, GestureDetector.OnGestureListener {

	/**
	 * Minimum horizontal fling speed, in the pixels per second GestureDetector reports, that
	 * counts as a page step. For example, velx -800 moves right, while 300 does nothing.
	 */
	private static final int FLING_VELOCITY = 500;
	private DragDropGrid grid;
	private OnPageChangedListener pageChangedListener;
	private PagedDragDropGridAdapter adapter;
	private int activePage = 0;
	private boolean activePageRestored = false;
	private GestureDetector gestureScanner;
	private View.OnClickListener listener;
	/**
	 * Resource ID from the android:background attribute, or -1 when it is absent. Constructors
	 * without an AttributeSet never call setBackground, so it keeps 0 and initGrid passes 0 to
	 * setBackgroundResource.
	 */
	private int xmlRes;
	private AttributeSet attrs;

	/**
	 * Builds the touch handling and the grid first, then wires the adapter into the grid.
	 */
	public PagedDragDropGrid(Context context, PagedDragDropGridAdapter adapter) {
			super(context);
			Log.i("entre a " +
					"PagedDragDropGrid(Context context, PagedDragDropGridAdapter adapter)  " ,
					"PagedDragDropGrid(Context context, PagedDragDropGridAdapter adapter) " );
			this.adapter = adapter;
			initPagedScroll();
			initGrid();
			setAdapter(adapter);
		}

	public PagedDragDropGrid(Context context, AttributeSet attrs, PagedDragDropGridAdapter adapter) {
		// setBackground must run before initGrid so the grid can pick up the background resource.
		super(context, attrs);
		setBackground(attrs);
		Log.i("entre a " +
				"PagedDragDropGrid(Context context, AttributeSet attrs, PagedDragDropGridAdapter adapter)  " ,
				"PagedDragDropGrid(Context context, AttributeSet attrs, PagedDragDropGridAdapter adapter) " );
		this.adapter = adapter;
		initPagedScroll();
		initGrid();
		setAdapter(adapter);
	}

	@SuppressLint("NewApi")
	public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle, PagedDragDropGridAdapter adapter) {
		super(context, attrs, defStyle);
		setBackground(attrs);
		Log.i("entre a " +
				"PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle, PagedDragDropGridAdapter adapter)  " ,
				"PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle, PagedDragDropGridAdapter adapter) " );
		this.adapter = adapter;
		initPagedScroll();
		initGrid();
		setAdapter(adapter);
	}

	/**
	 * Without an adapter, the grid has none until setAdapter is called, and canScrollToNextPage
	 * needs one.
	 */
	public PagedDragDropGrid(Context context) {
		super(context);
		Log.i("entre a " +
				"PagedDragDropGrid(Context context)  " ,
				"PagedDragDropGrid(Context context)  " );
		initPagedScroll();
		initGrid();
	}

	public PagedDragDropGrid(Context context, AttributeSet attrs) {
		// attrs must be non-null here, because setBackground and the log call both read it.
		super(context, attrs);
		setBackground(attrs);
		Log.i("entre a " +
				"PagedDragDropGrid(Context context, AttributeSet attrs) "  ,
				"PagedDragDropGrid(Context context, AttributeSet attrs) " +
						attrs.getAttributeCount() + " "  +
						attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") + " " +
						attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width") + " " +
						attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height") + " " +
						attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id")) ;
		this.attrs = attrs;
		initPagedScroll();
		initGrid();
	}

	@SuppressLint("NewApi")
	public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setBackground(attrs);
		Log.i("entre a " +
				"PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle) "  ,
                "PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle)"
			);
		initPagedScroll();
		initGrid();
}

	public void setDragListenerInterface(DragListenerInterface dragListenerInterface ) {
		if(grid != null) grid.setDragListenerInterface(dragListenerInterface);		
	}

	/**
	 * Creates the single child view. The background resource goes on the grid rather than this
	 * container, unless it is -1.
	 */
	private void initGrid() {
		grid = new DragDropGrid(this.getContext());
		Log.i("lib xmlRes"  , " "  + xmlRes  ) ;
		if( xmlRes != -1 )
		grid.setBackgroundResource( xmlRes );

		addView(grid);
	}

	private void setBackground(AttributeSet attrs) {
		// Returns -1 when android:background is missing or is not a resource reference.
		xmlRes = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", 
				"background", 
				-1);
		Log.i("entre xmlRes " , xmlRes + " xmlns : " + "http://schemas.android.com/apk/res/android" + " attrs : " + attrs.getAttributeCount());
	}

	public void initPagedScroll() {
		Log.i("library initPagedScroll" , " initPagedScroll" + this.isInEditMode());
			// The detector forwards flings from this view's touches to onFling on this object.
			gestureScanner = new GestureDetector(this.getContext(), this);
			this.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean specialEventUsed = gestureScanner.onTouchEvent(event);
					Log.i("library initPagedScroll onTouch" , " initPagedScroll" + event.getAction() + " specialEventUsed: " + specialEventUsed);
					// Move events are handled here as well as up and cancel, so every move snaps
					// the page index and consumes the event.
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_MOVE) {
						int scrollX = PagedDragDropGrid.this.getScrollX();
						int onePageWidth = v.getMeasuredWidth();
						// Rounds to the nearest page. With width 480 and scrollX 700, (700 + 240)
						// / 480 = 1, while scrollX 200 gives 440 / 480 = 0.
						int page = (scrollX + (onePageWidth / 2)) / onePageWidth;
						Log.i("library initPagedScroll scrollX" , " initPagedScroll" + scrollX + " onePageWidth "  +onePageWidth + " " + page);
						PagedDragDropGrid.this.scrollToPage(page);
						Log.i("library initPagedScroll scrollX" , " initPagedScroll" + scrollX);
						// The event counts as consumed whenever a page was recomputed, whatever
						// the detector returned.
						specialEventUsed = true;
					}
					return specialEventUsed;
				}
			});

	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		this.pageChangedListener = listener;
	}

	/**
	 * Hands this object to the grid as its PagedContainer, so the grid can call back into the
	 * paging methods below.
	 */
	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		grid.setAdapter(this.adapter); 
		grid.setContainer(this);
	}

	public void setClickListener(View.OnClickListener l) {
		this.listener  = l;
		grid.setOnClickListener(l);
	}

	public boolean onLongClick(View v) {
		return grid.onLongClick(v);
	}

	public void removeItemAndReorder(int position) {
		grid.reorderChildrenWhenFavoriteIsDeletedFromMenu(position);
	}

	public void removeAllItems() { 
		grid.reorderChildrenAgain();
	}

	public void removeItem(int page, int position) {
		grid.removeItem(page, position);
	}

	public void notifyDataSetChanged() {
		grid.reloadViews();
	}

	/**
	 * Records newPage and notifies the listener without any bounds check, so scrollLeft and
	 * scrollRight check first. The listener fires even when newPage equals the current page.
	 */
	@Override
	public void scrollToPage(int newPage) {
		activePage = newPage;
		int pageWidth = this.getMeasuredWidth();
		int newX = pageWidth * newPage;
		if (pageChangedListener != null) {
			// notifies about changed page
			pageChangedListener.onPageChanged(this, newPage); 
		}
	}

	@Override
	public void scrollLeft() {
		// At page 0, canScrollToPreviousPage is false and nothing happens.
		int newPage = activePage - 1;

		if (canScrollToPreviousPage()) {
			scrollToPage(newPage);
		}
	}

	@Override
	public void scrollRight() {
		// With 3 pages and activePage 2, newPage 3 is not below pageCount, so nothing happens.
		int newPage = activePage + 1;

		if (canScrollToNextPage()) {
			scrollToPage(newPage);
		}
	}

	@Override
	public int currentPage() {
		return activePage; 
	}

	@Override
	public void enableScroll() {
		Log.i("lib enableScroll" , "enableScroll" );
		// Passing false lets ancestors intercept touches again after disableScroll.
		this.requestDisallowInterceptTouchEvent(false);
	}

	@Override
	public void disableScroll() {
		Log.i("lib disableScroll" , "disableScroll" );
		// Asks ancestors not to intercept the rest of the current gesture, for example while an
		// item is being dragged.
		this.requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public boolean canScrollToNextPage() {
		Log.i("lib canScrollToNextPage" , "canScrollToNextPage" );
		int newPage = activePage + 1;
		return  newPage < adapter.pageCount();
	}

	@Override
	public boolean canScrollToPreviousPage() {
		Log.i("lib canScrollToPreviousPage" , "canScrollToPreviousPage" );
		int newPage = activePage - 1;
		return newPage >= 0;
	}

	/**
	 * Only stores the index; the page is announced on the next layout through
	 * scrollToRestoredPage.
	 */
	public void restoreCurrentPage(int currentPage) {
		Log.i("lib restoreCurrentPage" , "" + currentPage );
		activePage = currentPage;
		activePageRestored = true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs on every layout pass, not just the first, so the listener hears activePage again
		// after each layout.
		super.onLayout(changed, l, t, r, b);
		Log.i("lib onLayout" , "" + changed + l + " " + t + " " + r + " " + b);
		scrollToRestoredPage();
	}

	private void scrollToRestoredPage() {
		Log.i("lib scrollToRestoredPage" , "scrollToRestoredPage" );
		scrollToPage(activePage);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		Log.i("lib onDown" , "" + arg0);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent evt1, MotionEvent evt2, float velx,
			float vely) {
		Log.i("lib onFling" , evt1 + " " + evt2 + " " + velx + " " + vely);
		boolean res = true;
		// A negative velx is a leftward swipe, which moves to the next page. Slower flings return
		// false so they are not treated as handled.
		if (velx < -FLING_VELOCITY) {
			scrollRight();
		} else if (velx > FLING_VELOCITY) {
			scrollLeft();
		} else {
			res = false;
		}
		return res;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		Log.i("lib onScroll" , "" + arg0 + " " + arg1 + " " + arg2 + " " + arg3);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		Log.i("lib onShowPress" , "" + arg0);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		Log.i("lib onSingleTapUp" , "" + arg0);
		return false;
	}
}
