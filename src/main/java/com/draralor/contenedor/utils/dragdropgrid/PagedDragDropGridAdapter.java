/*
 * Supplies the paged grid with its shape and content: page, row and column counts, per-page item
 * counts and views, plus callbacks for moving, swapping and deleting items. Pages and positions
 * are zero-based indices, and PagedDragDropGrid reads pageCount to bound forward scrolling.
 */
package com.draralor.contenedor.utils.dragdropgrid;

import android.view.View;

public interface PagedDragDropGridAdapter {

	public static final int AUTOMATIC = -1;

	public static final int TOP = 1;
	public static final int BOTTOM = 2;

	public int pageCount();

	public int columnCount();

	public int rowCount();

	public int itemCountInPage(int page);

	public Object getItemAt(int page, int position);

	public void moveItemToNextPage(int currentPage, int currentPosition);

	public void moveItemToPreviousPage(int currentPage, int currentPosition);

	public void swapItems(int page, int currentPosition, int newPosition);

	public void printLayout();

	public View view(int page, int position);

	public void deleteItem(int page, int position);

	public boolean showRemoveDropZone();

	public int deleteDropZoneLocation();

	// Gets the width of the page
	public int getPageWidth(int page);

	public boolean disableZoomAnimationsOnChangePage();
}
