package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * WebView client that hands {@link #shouldInterceptRequest(WebView, String)} to the interception
 * logic of {@link BaseWebViewClient}.
 */
@TargetApi(11)
public final class InterceptingWebViewClient extends BaseWebViewClient {
    public InterceptingWebViewClient(AdWebView adWebView,
                              RequestInterceptor interceptor, boolean useDroPink) {
      super(adWebView, interceptor, useDroPink);
    }

    /**
     * This is the API 11 overload of shouldInterceptRequest. A null return lets the WebView load
     * the URL itself; a response replaces the load.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      return interceptRequest(view, url, null);
    }
}
