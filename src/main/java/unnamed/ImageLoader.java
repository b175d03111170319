package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.ellero.contenedor.appdelegate.AppDelegate;
import com.ellero.contenedor.push.PushUtils;
import com.ellero.contenedor.utils.LogUtils;
import com.ellero.widget.WidgetController;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into views. The ads SDK's part: {@link #load(Context, File, ImageView, int, int)}
 * shows a cached ad image file, decoded no larger than needed. (The current program adds its own
 * instance methods here.)
 */
public class ImageLoader {

    /**
     * Shows the image file in the view, decoded for a width x height pixel target (at most twice
     * that, keeping the aspect ratio). A null or unreadable file leaves the view as it is.
     */
    public static void load(Context context, File file, ImageView view, int width, int height) {
        if (file == null || view == null || !file.exists()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int targetWidth = Math.max(1, (int) (width * density));
        int targetHeight = Math.max(1, (int) (height * density));
        Bitmap bitmap = SampleSizeCalculator.decodeSampledBitmap(file.getAbsolutePath(), targetWidth, targetHeight);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    // ---- the current program: images by URL, fetched in the background and kept in memory ----

    private static final String TAG = "ImageLoader";
    private static final ExecutorService downloads = Executors.newFixedThreadPool(3);
    private static final Handler mainThread = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Shows the image at url in the view; the view shows nothing until it arrives. */
    public void load(String url, ImageView view) {
        load(url, view, 0);
    }

    /** Shows the placeholder, then the image at url once it arrives (the placeholder stays if it can't be had). */
    public void load(String url, ImageView view, int placeholder) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        view.setTag(com.draralor.contenedor.R.id.image_url, url);
        fetch(url, bitmap -> {
            // a recycled view may show another url by now
            if (url.equals(view.getTag(com.draralor.contenedor.R.id.image_url))) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    /** The tab shows the default icon, then the icon at url; the listener then recolours the tabs. */
    public void loadIntoTab(String url, TabLayout.Tab tab, int defaultIcon, NotificationToolbarView listener) {
        tab.setIcon(defaultIcon);
        listener.onTabIconLoaded();
        fetch(url, bitmap -> {
            tab.setIcon(new BitmapDrawable(tab.view.getResources(), bitmap));
            listener.onTabIconLoaded();
        });
    }

    /** Downloads the image at url into the app's files, under the name WidgetUtils.sanitizeImagePath gives it. */
    public void preloadImage(Context context, String url) {
        File file = new File(context.getFilesDir(), WidgetController.WidgetUtils.sanitizeImagePath(url));
        fetch(url, bitmap -> downloads.execute(() -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                LogUtils.INSTANCE.LOGE(TAG, "preloadImage " + url + ": " + e.getMessage());
            }
        }));
    }

    /** An image preloadImage stored, by its file name; null if there is none. */
    public Bitmap loadBitmap(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Puts the image at url into a widget's view and updates the widgets. */
    public void loadWidgetImage(String url, RemoteViews views, int viewId, int[] appWidgetIds) {
        fetch(url, bitmap -> {
            views.setImageViewBitmap(viewId, bitmap);
            AppWidgetManager.getInstance(AppDelegate.Companion.getApplicationContext()).partiallyUpdateAppWidget(appWidgetIds, views);
        });
    }

    /** Downloads the image at url into the image table, where the rich notifications find it. */
    public void download(String url) {
        fetch(url, bitmap -> PushUtils.Companion.saveImagePush(url, bitmap));
    }

    private interface Loaded {
        void onLoaded(Bitmap bitmap);
    }

    /** The bitmap at url, from memory or the network, handed over on the main thread; nothing if it can't be had. */
    private static void fetch(String url, Loaded loaded) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Bitmap cached = memory.get(url);
        if (cached != null) {
            loaded.onLoaded(cached);
            return;
        }
        downloads.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                LogUtils.INSTANCE.LOGE(TAG, "load " + url + ": " + e.getMessage());
            }
            if (bitmap != null) {
                memory.put(url, bitmap);
                Bitmap result = bitmap;
                mainThread.post(() -> loaded.onLoaded(result));
            }
        });
    }
}
