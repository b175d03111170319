/*
 * A TextView whose typeface always comes from a bundled raw font picked by the requested style.
 * The font is loaded through FontTools.getFontFromRes using the context saved at construction.
 */
package com.ellero.sdk.sso.utils.amfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ellero.sdk.sso.R;

public class AMTextView extends TextView {
	/**
	 * Null while the superclass constructor runs, because it is set after super(...); a
	 * setTypeface call made then leaves FontTools to find a context.
	 */
	private Context context;
	
	public AMTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AMTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AMTextView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		if (!isInEditMode()) {
			if (style == Typeface.BOLD) {
				final Typeface myFont = FontTools.getFontFromRes(context, R.raw.din_comp_bold);
				super.setTypeface(myFont);
			} else if (style == Typeface.BOLD_ITALIC) {
				final Typeface myFont = FontTools.getFontFromRes(context, R.raw.din_comp_bold_ita);
				super.setTypeface(myFont);
			} else if (style == Typeface.ITALIC) {
				// Unlike the other font widgets, italic here maps to the medium face. Bold and
				// bold-italic match the others, and any other style uses the regular font.
				final Typeface myFont = FontTools.getFontFromRes(context, R.raw.din_comp_medium);
				super.setTypeface(myFont);
			} else {
				final Typeface myFont = FontTools.getFontFromRes(context, R.raw.din_comp);
				super.setTypeface(myFont);
			}
		}
	}

	
}
