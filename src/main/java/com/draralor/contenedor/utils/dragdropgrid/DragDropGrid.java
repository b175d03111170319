package com.draralor.contenedor.utils.dragdropgrid;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.draralor.contenedor.ui.view.DragListenerInterface;

/**
 * The grid inside a PagedDragDropGrid: it lays out the adapter's views of the current page in rows
 * (as many columns as fit, unless the adapter fixes them). A long click on an item starts a drag:
 * the item follows the finger, dropping it on another item swaps the two (adapter.swapItems),
 * dropping it in the delete zone at the bottom of the screen deletes it (deleteItemAtPosition,
 * adapter.deleteItem). The listener hears the drag's start, end and the delete zone.
 */
public class DragDropGrid extends ViewGroup {

	private PagedDragDropGridAdapter adapter;
	private PagedContainer container;
	private DragListenerInterface dragListener;
	private int dragged = -1;
	private float touchX;
	private float touchY;
	private float rawY;
	private boolean inDeleteZone;

	public DragDropGrid(Context context) {
		super(context);
	}

	public void setDragListenerInterface(DragListenerInterface dragListenerInterface) {
		dragListener = dragListenerInterface;
	}

	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		reloadViews();
	}

	public void setContainer(PagedContainer container) {
		this.container = container;
	}

	private int currentPage() {
		return container != null ? container.currentPage() : 0;
	}

	/** Views again from the adapter, for the current page. */
	public void reloadViews() {
		removeAllViews();
		if (adapter == null) return;
		int page = currentPage();
		for (int i = 0; i < adapter.itemCountInPage(page); i++) {
			addView(adapter.view(page, i));
		}
	}

	/** Empties the grid (before a new adapter is set). */
	public void reorderChildrenAgain() {
		dragged = -1;
		removeAllViews();
	}

	/** The item was deleted through its menu: it leaves the page and the next ones move up. */
	public void reorderChildrenWhenFavoriteIsDeletedFromMenu(int position) {
		removeItem(currentPage(), position);
	}

	public void removeItem(int page, int position) {
		if (adapter != null && position >= 0 && position < adapter.itemCountInPage(page)) {
			adapter.deleteItem(page, position);
			reloadViews();
		}
	}

	/** Starts dragging the item that holds v. */
	public boolean onLongClick(View v) {
		int index = indexOfItemHolding(v);
		if (index < 0) return false;
		dragged = index;
		inDeleteZone = false;
		getChildAt(index).bringToFront();
		if (container != null) container.disableScroll();
		getParent().requestDisallowInterceptTouchEvent(true);
		if (dragListener != null) dragListener.onLongTouch();
		return true;
	}

	private int indexOfItemHolding(View v) {
		View view = v;
		while (view != null && view.getParent() != this) {
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return view == null ? -1 : indexOfItem(view);
	}

	/** The item's position in the page: its view id (set by the adapter), else its index. */
	private int indexOfItem(View item) {
		return item.getId() >= 0 && item.getId() < getChildCount() ? item.getId() : indexOfChild(item);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		rawY = event.getRawY();
		return dragged >= 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragged < 0) {
			return false;
		}
		View view = childForPosition(dragged);
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				view.setTranslationX(view.getTranslationX() + event.getX() - touchX);
				view.setTranslationY(view.getTranslationY() + event.getY() - touchY);
				touchX = event.getX();
				touchY = event.getY();
				rawY = event.getRawY();
				boolean deleteZone = isInDeleteZone(rawY);
				if (deleteZone != inDeleteZone && dragListener != null) {
					if (deleteZone) dragListener.onDeleteZone();
					else dragListener.onNotDeleteZone();
				}
				inDeleteZone = deleteZone;
				return true;
			case MotionEvent.ACTION_UP:
				drop(event.getX(), event.getY(), isInDeleteZone(event.getRawY()));
				return true;
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				return true;
			default:
				return true;
		}
	}

	private View childForPosition(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			if (indexOfItem(getChildAt(i)) == position) return getChildAt(i);
		}
		return getChildAt(position);
	}

	/** The delete zone: the bottom sixth of the screen, where the delete icon shows. */
	private boolean isInDeleteZone(float screenY) {
		int height = getResources().getDisplayMetrics().heightPixels;
		return adapter != null && adapter.showRemoveDropZone() && screenY > height - height / 6;
	}

	private void drop(float x, float y, boolean deleteZone) {
		int page = currentPage();
		int from = dragged;
		if (deleteZone) {
			if (dragListener != null) dragListener.deleteItemAtPosition(from);
			adapter.deleteItem(page, from);
		} else {
			int target = positionAt(x, y);
			if (target >= 0 && target != from) {
				adapter.swapItems(page, from, target);
			}
		}
		endDrag();
		reloadViews();
	}

	private void endDrag() {
		if (dragged >= 0 && dragged < getChildCount()) {
			View view = childForPosition(dragged);
			view.setTranslationX(0);
			view.setTranslationY(0);
		}
		dragged = -1;
		inDeleteZone = false;
		if (container != null) container.enableScroll();
		if (dragListener != null) dragListener.onActionUp();
		requestLayout();
	}

	/** The position of the item whose cell holds (x, y), or -1. */
	private int positionAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				int position = indexOfItem(child);
				if (position != dragged) return position;
			}
		}
		return -1;
	}

	private int columns(int width, int childWidth) {
		if (adapter != null && adapter.columnCount() > 0) return adapter.columnCount();
		return Math.max(1, childWidth > 0 ? width / childWidth : 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidth = 0;
		int childHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			childWidth = Math.max(childWidth, child.getMeasuredWidth());
			childHeight = Math.max(childHeight, child.getMeasuredHeight());
		}
		int columns = columns(width, childWidth);
		int rows = (getChildCount() + columns - 1) / columns;
		setMeasuredDimension(width, resolveSize(rows * childHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) return;
		int childWidth = 0;
		int childHeight = 0;
		for (int i = 0; i < count; i++) {
			childWidth = Math.max(childWidth, getChildAt(i).getMeasuredWidth());
			childHeight = Math.max(childHeight, getChildAt(i).getMeasuredHeight());
		}
		int columns = columns(r - l, childWidth);
		int cellWidth = (r - l) / columns;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int position = indexOfItem(child);
			int left = (position % columns) * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
			int top = (position / columns) * childHeight;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}
