package com.draralor.contenedor.utils;

/**
 * Protocolo para declarar las funciones que
 * se ejecutan ante eventos de las vistas web.
 */
public interface WebViewListener {

    /**
     * WebViewHandler implements both as no-ops; neither callback takes arguments.
     */
    public void onTouchWebview();
    public void onLoadURL();

}
