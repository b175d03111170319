/*
 * A Button that swaps every typeface request for one of the bundled raw fonts, chosen by the
 * requested style and loaded through FontTools.getFontFromRes with the stored context.
 */
package com.ellero.sdk.sso.utils.amfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.ellero.sdk.sso.R;

public class AMButton extends Button {
	/**
	 * Set only after super(...) returns, so it is still null if the superclass constructor calls
	 * setTypeface; FontTools then falls back to its own context.
	 */
	private Context context;
	
	public AMButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AMButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AMButton(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public void setTypeface(Typeface tf, int style) {
		// The tf argument is ignored. Styles other than bold, bold-italic and italic get the
		// regular font, and in layout preview nothing is applied.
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
