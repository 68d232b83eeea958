/*
 * Stand-in for Crashlytics (not served by any registry): the crash-report kit handed to
 * Fabric.with, with nothing behind it.
 */
package com.crashlytics.android;

/**
 * The crash-report kit that ComobityApp hands to {@link io.fabric.sdk.android.Fabric#with}.
 */
public class Crashlytics {
}
