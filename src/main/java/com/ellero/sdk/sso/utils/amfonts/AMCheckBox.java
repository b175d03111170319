/*
 * A CheckBox whose label font always comes from the bundled raw fonts: setTypeface maps the
 * requested style to a font file and loads it through FontTools.getFontFromRes.
 */
package com.ellero.sdk.sso.utils.amfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.ellero.sdk.sso.R;

public class AMCheckBox extends CheckBox {
	/**
	 * Kept for font loading. It is assigned after super(...), so it is null during any setTypeface
	 * call made from the superclass constructor.
	 */
	private Context context;
	
	public AMCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AMCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AMCheckBox(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		// Skipped in edit mode, so layout previews keep the default font. The incoming typeface is
		// never used, and unknown styles fall to the regular font.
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
