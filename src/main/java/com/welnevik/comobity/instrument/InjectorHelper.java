package com.welnevik.comobity.instrument;

import com.zennetec.android.components.inject.Injector;

/**
 * Holds the application's one {@link Injector}, so classes that Android builds with no arguments
 * (presenters, interactors, receivers) can reach the object graph.
 */
public final class InjectorHelper {

    /**
     * Volatile, because interactors and receivers may read it from other threads than the one
     * that set it.
     */
    private static volatile Injector injector;

    private InjectorHelper() {
    }

    /**
     * Called once from ComobityApp.onCreate; a later call replaces the injector.
     *
     * @param appInjector
     *            the injector built on the application's object graph.
     */
    public static void initInjector(Injector appInjector) {
        injector = appInjector;
    }

    /**
     * @return the injector set by {@link #initInjector(Injector)}.
     */
    public static Injector getInjector() {
        return injector;
    }
}
