/*
 * A RadioButton that routes every setTypeface call to a bundled raw font matching the requested
 * style. It keeps its construction context so that FontTools.getFontFromRes can open the font
 * resource.
 */
package com.ellero.sdk.sso.utils.amfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ellero.sdk.sso.R;

public class AMRadioButton extends RadioButton {
	/**
	 * Assigned after super(...), so it is still null if the superclass constructor triggers
	 * setTypeface. FontTools handles that case with its own context fallback.
	 */
	private Context context;
	
	public AMRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AMRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AMRadioButton(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		// The layout editor gets no font change. Outside it the given typeface is dropped, and
		// bold, bold-italic, italic or any other style picks one of four raw fonts.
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
