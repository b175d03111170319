/*
 * Immutable caption colors, edge type and typeface, built either directly or from the platform
 * CaptioningManager style, chosen by SDK level. From API 21 on, each attribute the user left unset
 * falls back to DEFAULT; on older versions the raw fields are copied and the window color is
 * always transparent.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.accessibility.CaptioningManager;

public final class CaptionStyleCompat {
  public final int backgroundColor;
  public final int edgeColor;
  public final int edgeType;
  public final int foregroundColor;
  public final int windowColor;
  public final Typeface typeface;

  /**
   * Arguments follow the constructor's order: foreground white, background black, window
   * transparent, edge type 0, edge color white, no typeface.
   */
  public static final CaptionStyleCompat DEFAULT =
      new CaptionStyleCompat(
          Color.WHITE,
          Color.BLACK,
          Color.TRANSPARENT,
          0,
          Color.WHITE,
          null /*  typeface= */);

  public static CaptionStyleCompat fromSystem(CaptioningManager.CaptionStyle captionStyle) {
    return Build.VERSION.SDK_INT >= 21
        ? fromApi21(captionStyle)
        : fromLegacy(captionStyle);
  }

  private static CaptionStyleCompat fromLegacy(
      CaptioningManager.CaptionStyle captionStyle) {
    return new CaptionStyleCompat(
        captionStyle.foregroundColor,
        captionStyle.backgroundColor,
        Color.TRANSPARENT,
        captionStyle.edgeType,
        captionStyle.edgeColor,
        captionStyle.getTypeface());
  }

  private static CaptionStyleCompat fromApi21(
      CaptioningManager.CaptionStyle captionStyle) {
    // Each has* check picks the user's value or the DEFAULT one, so a style with only a foreground
    // set still gets a black background, a transparent window and edge type 0.
    return new CaptionStyleCompat(
        captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : DEFAULT.foregroundColor,
        captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : DEFAULT.backgroundColor,
        captionStyle.hasWindowColor() ? captionStyle.windowColor : DEFAULT.windowColor,
        captionStyle.hasEdgeType() ? captionStyle.edgeType : DEFAULT.edgeType,
        captionStyle.hasEdgeColor() ? captionStyle.edgeColor : DEFAULT.edgeColor,
        captionStyle.getTypeface());
  }

  public CaptionStyleCompat(
      int foregroundColor,
      int backgroundColor,
      int windowColor,
      int edgeType,
      int edgeColor,
      Typeface typeface) {
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.windowColor = windowColor;
    this.edgeType = edgeType;
    this.edgeColor = edgeColor;
    this.typeface = typeface;
  }
}
