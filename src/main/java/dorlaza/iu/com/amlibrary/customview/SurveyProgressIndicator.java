/*
 * Custom View that draws a horizontal row of rounded bars as survey progress. Bars before
 * selectedPosition are filled, the selected bar is filled a tenth of its width (or fully once
 * initializedDot is set), and the remaining bars show only the unselected color. onMeasure derives
 * the view width from dotAmount, dotWidth and dotSpacing. setWidthIndicator and setmDotAmount
 * change those values and request a new layout, while setInitializedDot only redraws.
 */
package dorlaza.iu.com.amlibrary.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorResources;

public class SurveyProgressIndicator extends View {

    public int selectedPosition = 0;
    public boolean initializedDot = false;
    public int dotAmount = 10;
    public float cornerRadius = 32;
    public int dotWidth = 20;
    public int dotSpacing = 10;
    private int droppedDotSpacing = -1;

    public SurveyProgressIndicator(Context context) {
        super(context);
    }

    public SurveyProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurveyProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming measure specs are ignored. With the defaults this gives a width of 10*20 +
        // 10*10 + 2*10 = 320 and a fixed height of 10.
        setMeasuredDimension(((dotAmount * dotWidth) + (dotAmount * dotSpacing)) + (dotSpacing * 2), 10);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both paints and their resource colors are built anew on every draw: one for filled
        // progress and one for the unselected background.
        Paint paint = new Paint();
        Paint paint_rest = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        paint_rest.setStyle(Paint.Style.FILL);
        paint_rest.setAntiAlias(true);

        paint.setColor(getResources().getColor(ColorResources.survey_fields));
        paint_rest.setColor(getResources().getColor(ColorResources.survey_unselected_radio_button));

        //* Temp var to draw
        float left = 0;
        float right = dotWidth;

        for (int i = 0; i < dotAmount; i++) {

            RectF rect = new RectF(left, (float) 0, right, (float) 10);

            // Every bar is drawn first in the unselected color. Filled parts are then drawn over
            // it, so a partly filled bar shows both colors.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint_rest);

            float position_width = 0.1f;

            // Draws current element (Selected position)
            // And then shows full for the previous elements
            if (i < selectedPosition) {
                rect = new RectF(left, (float) 0, right, (float) 10);
                // Draw the previous one
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

            } else if (i == selectedPosition) {
                // Calculate difference for
                // Left and Right
                int distLeft = 0;
                int distRight = dotWidth;

                // If it is first initialized
                // Fill it full
                if (initializedDot) {
                    // With dotWidth 20, the selected bar fills 0.1*20 = 2 px, or the full 20 px
                    // once initialized.
                    position_width = 1f;
                }

                // Calculate difference of left and right
                float full = (distRight - distLeft);

                // Positional width
                float positional = position_width * full;

                // Draw rectangle with new rounded coordinates
                rect = new RectF(left, (float) 0, left + positional, (float) 10);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

            }

            // Each bar starts dotSpacing after the previous one ends. With width 20 and spacing
            // 10, bars span 0–20, 30–50, 60–80, and so on.
            left = dotSpacing + right;
            right = left + dotWidth;
        }
    }

    public void setInitializedDot(boolean initDot) {
        initializedDot = initDot;
        // Only a redraw is needed, because this flag does not affect the measured size.
        invalidate();
    }

    // Estimated from 3/4
    public void setWidthIndicator(int width) {
        // This restores the spacing that an earlier call dropped, because that call could not fit
        // the bars.
        if (droppedDotSpacing >= 0 && dotSpacing == 0) {
            dotSpacing = droppedDotSpacing;
        }
        droppedDotSpacing = -1;
        // Bars share three quarters of the given width. For example, width 400, 10 bars and
        // spacing 10 give (int)(300/10) - 10 = 20. Width 100 gives 7 - 10 = -3, so spacing is
        // dropped and each bar becomes 1 px wide.
        int evenDotWidth = (int) ((0.75 * width) / dotAmount) - dotSpacing;
        if (evenDotWidth < 0) {
            droppedDotSpacing = dotSpacing;
            dotSpacing = 0;
            evenDotWidth = 1;
        }
        this.dotWidth = evenDotWidth;
        requestLayout();
    }


    public void setmDotAmount(int amount) {
        // A survey without a max level still shows one bar.
        dotAmount = Math.max(1, amount);
        // dotWidth keeps its old value here. Only setWidthIndicator derives it from dotAmount.
        requestLayout();
    }
}
