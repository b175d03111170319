package com.draralor.contenedor.utils;

/**
 * Implementación de eventos para detectar carga de contenido en WebView.
 */
public class WebViewHandler implements WebViewListener {
    /**
     * Both callbacks do nothing; replace this to react to touches and loads.
     */
    @Override
    public void onTouchWebview() {
    }

    @Override
    public void onLoadURL() {

    }

}
