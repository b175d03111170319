package com.urbanairship.push;

import android.os.Bundle;

/**
 * STAND-IN for Urban Airship's PushMessage: a push's extras. The alert text is the extra
 * {@link #EXTRA_ALERT}; a push without it is a background (silent) push.
 */
public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle != null ? pushBundle : new Bundle();
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }

    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    @Override
    public String toString() {
        return "PushMessage" + pushBundle;
    }
}
