package com.draralor.contenedor.ui.view;

import android.support.v4.app.Fragment;

/** Base of the section screens that live in the pager. */
public abstract class SectionFragment extends Fragment {
}
