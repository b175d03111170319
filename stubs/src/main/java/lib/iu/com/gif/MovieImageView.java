package lib.iu.com.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * STAND-IN for the `lib.iu.com` GIF view (not served by any registry here): the ads SDK's
 * animated GIF view for platforms before Android P (later ones use AnimatedImageDrawable): plays
 * the Movie set in {@link #movie} in a loop, scaled to fit the view and centred.
 */
public class MovieImageView extends View {

    /** The decoded GIF; null draws nothing. */
    public Movie movie;
    private long movieStart;

    public MovieImageView(Context context) {
        this(context, null);
    }

    public MovieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie does not draw on a hardware canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            int width = resolveSize(movie.width(), widthMeasureSpec);
            int height = resolveSize(movie.height(), heightMeasureSpec);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - movieStart) % duration));
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        float left = (getWidth() - movie.width() * scale) / 2f / scale;
        float top = (getHeight() - movie.height() * scale) / 2f / scale;
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, left, top);
        canvas.restore();
        invalidate();
    }
}
