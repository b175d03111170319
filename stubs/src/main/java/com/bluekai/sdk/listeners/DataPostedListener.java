/* STAND-IN: BlueKai SDK listener (see com.bluekai.sdk.BlueKai). */
package com.bluekai.sdk.listeners;

public interface DataPostedListener {
    void onDataPosted(boolean success, String message);
}
