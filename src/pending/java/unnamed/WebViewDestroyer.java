/*
 * Runnable that destroys the WebView its controller held when the runnable was created.
 */
package unnamed;

import android.webkit.WebView;

final class WebViewDestroyer implements Runnable {
    private final WebView webView;
    final WebViewController owner;

    WebViewDestroyer(WebViewController controller) {
        this.owner = controller;
        // The view is captured now, so a later change to controller.webView does not change which
        // view run destroys.
        this.webView = controller.webView;
    }

    @Override
    public final void run() {
        this.webView.destroy();
    }
}
