// Stand-in for the PushPole push-notification SDK: the app only starts it; no push service here.
package com.pushpole.sdk;

import android.content.Context;

public final class PushPole {
    private PushPole() {
    }

    /** Starts the push service in the real SDK; here there is none to start. */
    public static void initialize(Context context, boolean showDialog) {
    }
}
