/*
 * Stand-in for Kommander's KommandDeliverer (not served by any registry): decides on which
 * thread results are delivered, written from the app's InteractorModule.
 */
package com.wokdsem.android.kommander;

/**
 * Hands each delivery to the thread that must run it; the app's one posts to the main thread.
 */
public interface KommandDeliverer {

    /**
     * @param runnable calls the run's listener; must be run exactly once
     */
    void deliver(Runnable runnable);
}
