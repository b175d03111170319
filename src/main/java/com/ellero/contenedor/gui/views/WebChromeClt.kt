package com.ellero.contenedor.gui.views

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.ellero.contenedor.utils.LogUtils

/**
 * Clase para el progreso del WebView
 * @param progressBar ProgressBar
 */
class WebChromeClt(private var progressBar: ProgressBar?) : WebChromeClient(){

    /**
     * TAG para Logs, Inicializado con el nombre de la clase WebChromeClt
     */
    val TAG = WebChromeClt::class.java.simpleName
    /**
     * Evento al cargar la pagina web
     * @param view WebView cargado
     * @param newProgress Integer progreso de carga
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Any exception from updating the bar is logged and kept out of the WebView callback.
        try {
            // With no progress bar this is a no-op. newProgress runs 0-100.
            progressBar?.progress = newProgress
        } catch (e: Exception) {
            LogUtils.LOGE(TAG, "Excepcion al ocultar progress bar " + e.message)
        }
    }
}
