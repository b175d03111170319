package com.draralor.contenedor.utils.dragdropgrid;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pager around the favourites grid: how it is built and what its grid shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)  // the views need no program started
public class PagedDragDropGridTest {

    /** One page of two plain views. */
    private static class TwoItems implements PagedDragDropGridAdapter {
        public int pageCount() { return 1; }
        public int columnCount() { return 0; }
        public int rowCount() { return 0; }
        public int itemCountInPage(int page) { return page == 0 ? 2 : 0; }
        public Object getItemAt(int page, int position) { return null; }
        public void moveItemToNextPage(int currentPage, int currentPosition) { }
        public void moveItemToPreviousPage(int currentPage, int currentPosition) { }
        public void swapItems(int page, int currentPosition, int newPosition) { }
        public void printLayout() { }
        public View view(int page, int position) { return new View(RuntimeEnvironment.getApplication()); }
        public void deleteItem(int page, int position) { }
        public boolean showRemoveDropZone() { return false; }
        public int deleteDropZoneLocation() { return BOTTOM; }
        public int getPageWidth(int page) { return 0; }
        public boolean disableZoomAnimationsOnChangePage() { return false; }
    }

    @Test
    public void anAdapterGivenToTheConstructorFillsTheGrid() {
        PagedDragDropGrid pager = new PagedDragDropGrid(RuntimeEnvironment.getApplication(), new TwoItems());

        assertEquals(2, ((ViewGroup) pager.getChildAt(0)).getChildCount());
    }

    @Test
    public void aLayoutElementWithTwoAttributesInflates() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .build();

        PagedDragDropGrid pager = new PagedDragDropGrid(RuntimeEnvironment.getApplication(), attrs);

        assertEquals(1, pager.getChildCount());
    }
}
