package com.draralor.contenedor.utils.dragdropgrid;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;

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
