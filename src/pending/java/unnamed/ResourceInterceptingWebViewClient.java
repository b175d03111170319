/*
 * WebView client for API 21 and later that hands each resource request's URL and headers to
 * interceptRequest in its base class.
 */
package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

@TargetApi(21)
public final class ResourceInterceptingWebViewClient extends InterceptingClientBase {
  public ResourceInterceptingWebViewClient(AdWebView adWebView, ResourceLoader resourceLoader, boolean enabled) {
    super(adWebView, resourceLoader, enabled);
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
    // Returning null lets the WebView load the resource itself, so a request without a URL passes
    // through untouched.
    if (webResourceRequest == null || webResourceRequest.getUrl() == null) {
      return null;
    }
    return interceptRequest(webView, webResourceRequest.getUrl().toString(), webResourceRequest.getRequestHeaders());
  }
}
