/*
 * Radio button whose typeface is always one of the bundled DINComp fonts, chosen by the style
 * number passed to setTypeface.
 */
package com.draralor.contenedor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioButton;

public class CustomFontRadioButton extends RadioButton {

  public CustomFontRadioButton(Context context) {
    super(context);
  }

  public CustomFontRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public  CustomFontRadioButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  /**
   * The requested Typeface is ignored. For example, style 3 loads fonts/DINComp-BoldIta.ttf, and
   * style 0 loads fonts/DINComp.ttf. Each call reads the asset again through createFromAsset. The
   * branch is skipped in the layout editor, so previews keep the default font.
   */
  @Override
  public void setTypeface(Typeface tf, int style) {
    Log.d("fontlog", "init typeface"+style);
    if (!isInEditMode()) {
      if(style==1){
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINComp-Bold.ttf"));
      } else if(style==3){//DINComp-BoldIta
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINComp-BoldIta.ttf"));
      } else if(style==2){//DINComp-Ita
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINComp-Ita.ttf"));
      } else{
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINComp.ttf"));
      }
    } 
  }

}
