package com.draralor.contenedor.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews on background threads. The placeholder shows until the
 * image arrives; an ImageView that has been asked for another URL meanwhile keeps that one. Loaded
 * images are kept (softly) by URL.
 */
public class DrawableBackgroundDownloader {

	private final Map<String, SoftReference<Drawable>> cache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService threadPool = Executors.newFixedThreadPool(4);

	public void loadDrawable(final String url, final ImageView imageView, Drawable placeholder) {
		Drawable cached = getDrawableFromCache(url);
		if (cached != null) {
			synchronized (requested) {
				requested.remove(imageView);
			}
			imageView.setImageDrawable(cached);
			return;
		}
		synchronized (requested) {
			requested.put(imageView, url);
		}
		imageView.setImageDrawable(placeholder);
		final ExecutorService pool = threadPool;
		pool.submit(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = download(url);
				if (drawable == null) {
					return;
				}
				synchronized (cache) {
					if (pool.isShutdown()) {
						return;
					}
					cache.put(url, new SoftReference<Drawable>(drawable));
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (requested) {
							if (url.equals(requested.get(imageView))) {
								imageView.setImageDrawable(drawable);
								requested.remove(imageView);
							}
						}
					}
				});
			}
		});
	}

	public Drawable getDrawableFromCache(String url) {
		SoftReference<Drawable> reference = cache.get(url);
		return reference != null ? reference.get() : null;
	}

	/** Forgets every image and drops the loads under way. */
	public void Reset() {
		threadPool.shutdownNow();
		threadPool = Executors.newFixedThreadPool(4);
		synchronized (cache) {
			cache.clear();
		}
		synchronized (requested) {
			requested.clear();
		}
	}

	private static Drawable download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (InputStream in = connection.getInputStream()) {
				return Drawable.createFromStream(in, url);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.w("DrawableDownloader", "No image from " + url + ": " + e);
			return null;
		}
	}
}
