/*
 * Registers AppModule's four provider methods with a Dagger object graph under string keys built
 * from each type's full name. getBindings adds one adapter per key, and each adapter's get() calls
 * the matching AppModule method on the module instance it was built with. Only the
 * NotificationBuilder adapter has a dependency: the linker calls attach to resolve the Context
 * binding, getDependencies reports it for graph checks, and get() then passes the resolved Context
 * on, so attach must run before get().
 */
package com.welnevik.comobity.config;

import android.content.Context;

import com.welnevik.comobity.logger.Logger;
import com.welnevik.comobity.ui.nav.AppNavigator;
import com.welnevik.comobity.ui.notification.NotificationBuilder;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link AppModule}.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
    /**
     * Entry points the graph accepts; the Context and AppNavigator entries carry the members/
     * prefix, while Logger and NotificationBuilder are plain keys.
     */
    private static final String[] INJECTS = { "members/android.content.Context", "members/com.welnevik.comobity.ui.nav.AppNavigator", "com.welnevik.comobity.logger.Logger", "com.welnevik.comobity.ui.notification.NotificationBuilder", };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { };

    public AppModule$$ModuleAdapter() {
        // Marked complete, so every key requested here must be bound within this module; newModule
        // is not overridden, so the graph works from the AppModule instance it is given, as
        // ComobityApp does.
        super(AppModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete*/ true, /*library*/ false);
    }

    @Override
    public void getBindings(BindingsGroup map, AppModule module) {
        // Each key string must equal the key in the adapter's constructor and in any
        // requestBinding call for that type, or lookups by type will not find the binding.
        map.contributeProvidesBinding("android.content.Context", new ProvideAppContextProvidesAdapter(module));
        map.contributeProvidesBinding("com.welnevik.comobity.ui.nav.AppNavigator", new ProvideAppNavigatorProvidesAdapter(module));
        map.contributeProvidesBinding("com.welnevik.comobity.logger.Logger", new ProvideLoggerProvidesAdapter(module));
        map.contributeProvidesBinding("com.welnevik.comobity.ui.notification.NotificationBuilder", new ProvideNotificationBuilderProvidesAdapter(module));
    }

    /**
     * A {@code Binding<Context>} which implements
     * {@link com.welnevik.comobity.config.AppModule#provideAppContext()}.
     */
    public static final class ProvideAppContextProvidesAdapter extends ProvidesBinding<Context>
            implements Provider<Context> {
        private final AppModule module;

        public ProvideAppContextProvidesAdapter(AppModule module) {
            // The false flag leaves this binding unscoped, so each request calls provideAppContext
            // again; it returns the same application object every time anyway.
            super("android.content.Context", false, "com.welnevik.comobity.config.AppModule", "provideAppContext");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public Context get() {
            return module.provideAppContext();
        }
    }

    /**
     * A {@code Binding<AppNavigator>} which implements
     * {@link com.welnevik.comobity.config.AppModule#provideAppNavigator()}.
     */
    public static final class ProvideAppNavigatorProvidesAdapter extends ProvidesBinding<AppNavigator>
            implements Provider<AppNavigator> {
        private final AppModule module;

        public ProvideAppNavigatorProvidesAdapter(AppModule module) {
            // The true flag marks the binding singleton, matching @Singleton on
            // provideAppNavigator, so one AppNavigator is created and reused; the Logger and
            // NotificationBuilder adapters below use the same flag.
            super("com.welnevik.comobity.ui.nav.AppNavigator", true, "com.welnevik.comobity.config.AppModule", "provideAppNavigator");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public AppNavigator get() {
            return module.provideAppNavigator();
        }
    }

    /**
     * A {@code Binding<Logger>} which implements
     * {@link com.welnevik.comobity.config.AppModule#provideLogger()}.
     */
    public static final class ProvideLoggerProvidesAdapter extends ProvidesBinding<Logger>
            implements Provider<Logger> {
        private final AppModule module;

        public ProvideLoggerProvidesAdapter(AppModule module) {
            super("com.welnevik.comobity.logger.Logger", true, "com.welnevik.comobity.config.AppModule",
                    "provideLogger");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public Logger get() {
            return module.provideLogger();
        }
    }

    /**
     * A {@code Binding<NotificationBuilder>} which implements
     * {@link com.welnevik.comobity.config.AppModule#provideNotificationBuilder(android.content.Context)}.
     */
    public static final class ProvideNotificationBuilderProvidesAdapter extends ProvidesBinding<NotificationBuilder>
            implements Provider<NotificationBuilder> {
        private final AppModule module;
        /**
         * Set by attach; it stays null until the linker has run, so get() only works after
         * linking.
         */
        private Binding<Context> context;

        public ProvideNotificationBuilderProvidesAdapter(AppModule module) {
            super("com.welnevik.comobity.ui.notification.NotificationBuilder", true, "com.welnevik.comobity.config.AppModule",
                    "provideNotificationBuilder");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Looks up the Context key, which resolves to the ProvideAppContextProvidesAdapter
            // contributed in getBindings.
            context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class,
                    getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
            // Declaring Context lets the graph verify it is bound; injectMembers stays empty
            // because nothing is injected into fields.
            get.add(context);
        }

        @Override
        public NotificationBuilder get() {
            // Resolves the Context binding first and hands its value to
            // provideNotificationBuilder, which wraps it in a NotificationBuilderImpl.
            return module.provideNotificationBuilder(context.get());
        }
    }
}
