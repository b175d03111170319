/*
 * An EditText whose typeface is always replaced by a bundled raw font picked from the requested
 * style. FontTools.getFontFromRes loads the font using the context saved by each constructor.
 */
package com.ellero.sdk.sso.utils.amfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ellero.sdk.sso.R;

public class AMEditText extends EditText {
	/**
	 * Null until the superclass constructor has returned. Any setTypeface call made during
	 * construction therefore hands null to FontTools, which then looks up a context itself.
	 */
	private Context context;
	
	public AMEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AMEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AMEditText(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		// Only the style decides the font; tf is discarded. Normal or any unlisted style maps to
		// the regular face, and preview mode sets no font at all.
		if (!isInEditMode()) {
			if (style == Typeface.BOLD) {
				final Typeface myFont = FontTools.getFontFromRes(context, R.raw.din_comp_bold);
				super.setTypeface(myFont);
			} else if (style == Typeface.BOLD_ITALIC) {
				final Typeface myFont = FontTools.getFontFromRes(context, R.raw.din_comp_bold_ita);
				super.setTypeface(myFont);
			} else if (style == Typeface.ITALIC) {
				final Typeface myFont = FontTools.getFontFromRes(context, R.raw.din_comp_ita);
				super.setTypeface(myFont);
			} else {
				final Typeface myFont = FontTools.getFontFromRes(context, R.raw.din_comp);
				super.setTypeface(myFont);
			}
		}
	}
	
}
