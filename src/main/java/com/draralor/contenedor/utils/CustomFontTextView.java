package com.draralor.contenedor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text always uses one of the DINComp fonts from assets, picked by the requested
 * style, as CustomFontButton does.
 */
public class CustomFontTextView extends TextView {

  public CustomFontTextView(Context context) {
    super(context);
  }

  public CustomFontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setTypeface(Typeface tf, int style) {
    if (!isInEditMode()) {
      if (style == Typeface.BOLD) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINComp-Bold.ttf"));
      } else if (style == Typeface.BOLD_ITALIC) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINComp-BoldIta.ttf"));
      } else if (style == Typeface.ITALIC) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINComp-Ita.ttf"));
      } else {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINComp.ttf"));
      }
    }
  }
}
