package com.draralor.contenedor.utils.dragdropgrid;

/** What a DragDropGrid asks of the pager around it while an item is dragged. */
public interface PagedContainer {
	void scrollToPage(int page);

	void scrollLeft();

	void scrollRight();

	int currentPage();

	void enableScroll();

	void disableScroll();

	boolean canScrollToNextPage();

	boolean canScrollToPreviousPage();
}
