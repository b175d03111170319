package unnamed

import com.ellero.contenedor.receivers.ImageDownloader
import com.ellero.contenedor.utils.LogUtils
import kotlinx.coroutines.runBlocking

/**
 * One image download of ImageDownloader, run on the caller's (background) thread: the image from
 * the database or the web; a failure schedules a retry unless the download was cancelled
 * meanwhile. Either way the URL's entry is cleared when the flow ends.
 */
class ImageDownloadWorker {

    fun execute(params: ImageDownloader.ImageParams) {
        // Lowered so image fetching yields to other work on the device.
        Thread.currentThread().priority = Thread.MIN_PRIORITY
        val bitmap = runBlocking { ImageDownloader.getBitmap(params) }
        if (bitmap == null) {
            LogUtils.LOGD(TAG, "La imagen es nula")
            if (ImageDownloader.goAhead(params.url)) {
                ImageDownloader.retryDownloadImage(params)
            } else {
                ImageDownloader.urls.remove(params.url)
            }
        } else {
            LogUtils.LOGD(TAG, "Flujo concluído exitosamente")
            ImageDownloader.urls.remove(params.url)
        }
    }

    companion object {
        private const val TAG = "ImageDownloader"
    }
}
