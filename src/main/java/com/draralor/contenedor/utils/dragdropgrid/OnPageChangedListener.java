/*
 * Callback that PagedDragDropGrid calls with itself and the new page index.
 */
package com.draralor.contenedor.utils.dragdropgrid;

public interface OnPageChangedListener {

	public void onPageChanged(PagedDragDropGrid pagedScroller, int newPage);
	
}
