/*
 * Stand-in for Fabric (not served by any registry): the crash-reporting service's entry point,
 * with only the call the app makes. Nothing is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts crash-reporting kits. This stand-in has no service behind it, so starting them does
 * nothing and the app runs on.
 */
public final class Fabric {

    private Fabric() {
    }

    /**
     * @param context the application's context
     * @param kits    the kits to start, such as a Crashlytics instance
     */
    public static void with(Context context, Object... kits) {
    }
}
