package com.draralor.contenedor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Clase que maneja todo el proceso de las imágenes, desde la memoria caché
 * hasta la bd y descarga de internet
 */
public class ImageManager {

    // max timedout
    private static final int CONNECTION_TIMEOUT = 10000;

    // max readtimeout
    private static final int SOCKET_TIMEOUT = 10000;

    // map de las imageviews
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    // instancia de la clase que se maneja el lru cache
    private LruCache<String, Bitmap> memoryCache;

    // instancia del Contexto de Aplicación
    private Context appContext;

    /**
     * Constructor que inicializa todo lo necesario y requerido para el
     * ImageManager
     *
     * @param context the Context
     */
    public ImageManager(Context context) {
        // The cache size is derived from the device's memory class, so the constructor needs a
        // Context that can reach the activity service.
        Log.i("ImageManager", "creando instancia");
        init(context);
    }

    /**
     * Inicializa todo lo necesario y requerido para el ImageManager
     *
     * @param context the Context
     */
    private void init(Context context) {
        Log.i("ImageManager", "inicializando");
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityManager.getMemoryClass();
        // This takes one eighth of the memory class scaled by 1024 * 1024. For example, a memory
        // class of 64 gives 8,388,608.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        memoryCache = new android.support.v4.util.LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        // Background decoding of drawable resources goes through this stored context.
        appContext = context;
    }

    /**
     * Manda a desplegar una imagen dentro de la ImageView señalada
     *
     * @param url         the String
     * @param previousUrl the String
     * @param imageView   the ImageView
     * @param context     the Context
     */
    public void displayImage(String url, String previousUrl, ImageView imageView, Context context, final int defResource) {
        Log.i("ImageManager", "displayImage");
        // This is recorded before anything else, so a task still running for an older url on this
        // view sees the mismatch in imageViewReused and drops its result. The last url requested
        // for a view always wins.
        imageViews.put(imageView, url);
        Bitmap image = null;
        // A null or empty url skips the cache lookup and never queues a load; only a placeholder
        // is shown.
        if (url != null && url.length() > 0) {
            Log.i("ImageManager", "url válida: " + url);
            image = memoryCache.get(url);
        }
        if (image != null) {
            Log.i("ImageManager", "imagen " + url + " obtenida desde el LRU Caché, colocándola en la ImageView");
            imageView.setImageBitmap(image);
        } else {
            Log.i("ImageManager", "la imagen no está en LRU Caché");
            boolean previous = false;
            if (previousUrl != null && previousUrl.length() > 0) {
                Log.i("ImageManager", "la url previa es válida");
                Bitmap preImage = null;
                // A previous value containing "http" is treated as a cache key. Any other value is
                // treated as a drawable resource name.
                if (previousUrl.contains("http")) {
                    preImage = memoryCache.get(previousUrl);
                    if (preImage != null) {
                        Log.i("ImageManager", "imagen previa " + previousUrl + " obtenida desde el LRU Caché, colocándola en la ImageView");
                        imageView.setImageBitmap(preImage);
                        previous = true;
                    } else {
                        Log.i("ImageManager", "la imagen previa " + previousUrl + " no se pudo obtener desde el LRU Caché");
                    }
                } else {
                    Drawable preImageFr = null;
                    try {
                        // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws;
                        // the catch turns that into "no previous image".
                        preImageFr = context.getResources().getDrawable(context.getResources().getIdentifier(previousUrl, "drawable", appContext.getPackageName()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (preImageFr != null) {
                        Log.i("ImageManager", "imagen previa " + previousUrl + " obtenida desde archivo, colocándola en la ImageView");
                        imageView.setImageResource(context.getResources().getIdentifier(previousUrl, "drawable", context.getPackageName()));
                        previous = true;
                    } else {
                        Log.i("ImageManager", "la imagen previa " + previousUrl + " no se pudo obtener desde archivo");
                    }
                }
            }
            // The placeholder order is: previous image, then defResource, then default_ideas if
            // defResource cannot be loaded.
            if (!previous) {
                Log.i("ImageManager", "colocando una imagen default");
                try {
                    imageView.setImageDrawable(context.getResources().getDrawable(defResource));
                } catch (Exception e) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_ideas));
                }
            }
            if (url != null && url.length() > 0) {
                // The placeholder stays visible until the background task swaps in the real image.
                queuePhoto(url, previousUrl, imageView);
            }
        }
    }

    /**
     * Procesa y genera la imagen dentro del Bitmap
     *
     * @param url         the String
     * @param previousUrl the String
     * @param imageView   the ImageView
     */
    private void queuePhoto(String url, String previousUrl, ImageView imageView) {
        Log.i("ImageManager", "queuePhoto" + url);
        PhotoToLoad p = new PhotoToLoad(url, previousUrl, imageView);
        new LoadBitmapTask().execute(p);
    }

    /**
     * Obtiene el Bitmap
     *
     * @param photoToLoad the PhotoToLoad
     * @return the Bitmap
     */
    private Bitmap getBitmap(PhotoToLoad photoToLoad) {
        Bitmap ret = null;
        Log.i("ImageManager", "getBitmap" + photoToLoad.url);
        Log.i("ImageManager", "obteniendo imagen desde base de datos" + photoToLoad.url);
        // The database is tried before the network. A hit refreshes the image's used date.
        ret = DatabaseManager.getImageFromDB(photoToLoad.url);
        if (ret != null) {
            Log.i("ImageManager", "imagen obtenida exitosamente" + photoToLoad.url);
            DatabaseManager.updateImageUsedDate(photoToLoad.url);
        } else {
            Log.i("ImageManager", "la imagen no existe en base de datos" + photoToLoad.url);
            try {
                Log.i("ImageManager", "descargando imagen" + photoToLoad.url);
                // A successful download returns right away; processImageFromWeb has already stored
                // the bytes in the database.
                ret = processImageFromWeb(photoToLoad.url);
                if (ret != null) {
                    return ret;
                } else {
                    Log.i("ImageManager", "no se pudo descargar la imagen" + photoToLoad.url);
                }
            } catch (Exception ex) {
                Log.i("ImageManager", "no se pudo descargar la imagen (hubo una excepción)" + photoToLoad.url);
                ex.printStackTrace();
            }

            // When both the database and the download fail, the previous image is returned as a
            // fallback. It comes from the database or from the drawable resources.
            if (photoToLoad.previousUrl != null && photoToLoad.previousUrl.length() > 0) {
                photoToLoad.fallback = true;
                if (photoToLoad.previousUrl.contains("http")) {
                    Log.i("ImageManager", "obteniendo imagen previa desde base de datos" + photoToLoad.url);
                    ret = DatabaseManager.getImageFromDB(photoToLoad.previousUrl);
                } else {
                    if (appContext != null) {
                        try {
                            ret = BitmapFactory.decodeResource(appContext.getResources(),
                                    appContext.getResources().getIdentifier(photoToLoad.previousUrl, "drawable", appContext.getPackageName()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ret = null;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Decodifica la imagen en file para escalarla y reducir el consumo de memoria
     *
     * @param f the file
     * @return the Bitmap
     */
    private Bitmap decodeFile(File f) {
        Log.i("ImageManager", "decodificando imagen para escalarla y reducir el consumo de memoria");
        Bitmap ret = null;
        try {
            ret = BitmapFactory.decodeStream(new FileInputStream(f), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Valida si el ImageView es reciclado o no
     *
     * @param photoToLoad the PhotoToLoad
     * @return true, if successful
     */
    private boolean imageViewReused(PhotoToLoad photoToLoad) {
        String tag = imageViews.get(photoToLoad.imageView);
        // A view whose map entry was removed, or now points at another url, counts as reused.
        if (tag == null || !tag.equals(photoToLoad.url)) {
            Log.i("ImageManager", "ImageView reciclada");
            return true;
        }
        Log.i("ImageManager", "la ImageView no es reciclada");
        return false;
    }

    /**
     * Descarga la imagen dada desde internet y la regresa en bytes de imagen
     *
     * @param imageUrl el url de la imagen a descargar
     * @return the blob de la imagen
     */
    private byte[] downloadImageFromWeb(String imageUrl) {
        Log.i("ImageManager", "downloadImageFromWeb");
        byte[] blobImage = null;
        long start = new Date().getTime();
        HttpURLConnection conn = null;
        try {
            Log.i("ImageManager", "creando HttpURLConnection");
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(SOCKET_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setUseCaches(false);
            conn.connect();

            int response = conn.getResponseCode();
            // Any status other than 200 is turned into an exception, so the method returns null.
            if (response == HttpURLConnection.HTTP_OK) {
                Log.i("ImageManager", "descarga exitosa de imagen");
                long duration = new Date().getTime() - start;
                // The response is decoded and then re-encoded, so the stored bytes are PNG rather
                // than the served format. The quality value 100 is ignored for PNG.
                Bitmap bm = BitmapFactory.decodeStream(conn.getInputStream());
                ByteArrayOutputStream blob = new ByteArrayOutputStream();
                if (bm.compress(Bitmap.CompressFormat.PNG, 100, blob)) {
                    blobImage = blob.toByteArray();
                } else if (bm.compress(Bitmap.CompressFormat.JPEG, 100, blob)) {
                    blobImage = blob.toByteArray();
                }
            } else {
                throw new IOException(conn.getErrorStream().toString());
            }
        } catch (Exception e) {
            Log.i("ImageManager", "error en la descarga de imagen");
            e.printStackTrace();
        } finally {
            // The connection is released on every path, including errors.
            if (conn != null)
                conn.disconnect();
        }
        return blobImage;
    }

    /**
     * Convierte a bitmap los bytes de una imagen
     *
     * @param blobImage los bytes de una imagenes
     * @return the Bitmap
     */
    private Bitmap convertToBitmap(byte[] blobImage) {
        Log.i("ImageManager", "convirtiendo a bitmap");
        Bitmap bitmapIcon = null;
        try {
            // decodeByteArray returns null for bytes it cannot decode.
            bitmapIcon = BitmapFactory.decodeByteArray(blobImage, 0, blobImage.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapIcon;
    }

    /**
     * Procesa la descarga de los bytes de una imagen dado su url, y los guarda en la base de datos, y lo convierte en un Bitmap para obtenerlo.
     *
     * @param url el url de la imagen
     * @return the Bitmap
     */
    private Bitmap processImageFromWeb(String url) {
        Log.i("ImageManager", "obteniendo imagen en bytes " + url);
        byte[] blobImage = downloadImageFromWeb(url);
        Bitmap image = null;
        if (blobImage != null) {
            Log.i("ImageManager", "la imagen no es nula, convirtiendo a bitmap" + url);
            image = convertToBitmap(blobImage);
        }
        // Only bytes that decode into a Bitmap are saved, so the database never receives an
        // undecodable blob from here.
        if (image != null) {
            Log.i("ImageManager", "conversión exitosa, salvando bytes en BD" + url);
            DatabaseManager.saveImageInDB(url, blobImage, 0);
        }
        return image;
    }


    /**
     * Representa la imagen que se va a cargar
     */
    private class PhotoToLoad {


        public String url;
        public String previousUrl;
        public ImageView imageView;
        public boolean fallback;

        public PhotoToLoad(String u, String previous, ImageView i) {
            url = u;
            previousUrl = previous;
            imageView = i;
        }
    }

    /**
     * Background Async Task to Load Bitmap by sending url
     */
    class LoadBitmapTask extends AsyncTask<PhotoToLoad, Void, TransitionDrawable> {


        /**
         * This is set in doInBackground and read in onPostExecute; AsyncTask orders those two
         * calls.
         */
        private PhotoToLoad mPhoto;

        @Override
        protected TransitionDrawable doInBackground(PhotoToLoad... params) {
            TransitionDrawable td = null;
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            Log.i("ImageManager", "doInBackground");
            mPhoto = params[0];
            // Checking before loading skips database and network work for views already rebound to
            // another url.
            if (!imageViewReused(mPhoto)) {
                Bitmap bmp = getBitmap(mPhoto);
                if (bmp != null) {
                    // Whatever getBitmap returns is cached under the requested url, except a
                    // previous-image fallback.
                    if (!mPhoto.fallback) {
                        memoryCache.put(mPhoto.url, bmp);
                    }
                    td = null;
                }
                if (bmp != null) {
                    Log.i("ImageManager", "imagen correcta, creando transition drawable" + mPhoto.url);
                    Drawable drawables[] = new Drawable[2];
                    if (mPhoto.imageView.getDrawable() == null) {
                        mPhoto.imageView.setImageResource(R.drawable.default_favoritos);
                    }
                    drawables[0] = mPhoto.imageView.getDrawable();
                    drawables[1] = new BitmapDrawable(AppDelegate.getInstance().getResources(), bmp);
                    // The cross-fade runs from whatever the view currently shows to the loaded
                    // bitmap.
                    td = new TransitionDrawable(drawables);
                    td.setCrossFadeEnabled(true);
                }
            }
            return td;
        }

        @Override
        protected void onPostExecute(TransitionDrawable td) {
            Log.i("ImageManager", "post onPostExecute");
            // This is checked again because the view may have been rebound while the load was
            // running.
            if (!imageViewReused(mPhoto)) {
                if (td != null) {
                    Log.i("ImageManager", "transition drawable válido, colocándolo en la ImageView");
                    mPhoto.imageView.setImageDrawable(td);
                    mPhoto.imageView.setTag(null);
                    // The cross-fade lasts 200 ms.
                    td.startTransition(200);
                } else {
                    // After a failed load the url is left in the view's tag; after a successful
                    // one the tag is cleared.
                    mPhoto.imageView.setTag(mPhoto.url);
                }
            }
        }
    }

}
