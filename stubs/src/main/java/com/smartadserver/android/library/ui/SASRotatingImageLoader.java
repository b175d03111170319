/* STAND-IN: Smart AdServer display SDK (not served by any registry here). Only the members the current program calls, under the names it calls them; no ad server is reached: every ad request fails with "no ad", as when the server has none to serve. */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.view.View;

/** The view a banner shows while it loads. */
public class SASRotatingImageLoader extends View {
    public SASRotatingImageLoader(Context context) {
        super(context);
    }
}
