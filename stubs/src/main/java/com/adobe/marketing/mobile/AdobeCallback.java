/* STAND-IN: Adobe Mobile callback interface (see MobileCore). */
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
