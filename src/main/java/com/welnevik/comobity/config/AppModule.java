/*
 * Supplies application-wide objects to the Dagger graph: the ComobityApp given to the constructor
 * serves as the Context and feeds AppNavigator, while Logger and NotificationBuilder are single
 * per graph. The NotificationBuilder provider gets its Context from the graph, which resolves it
 * back to provideAppContext.
 */
package com.welnevik.comobity.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welnevik.comobity.ComobityApp;
import com.welnevik.comobity.logger.Logger;
import com.welnevik.comobity.ui.nav.AppNavigator;
import com.welnevik.comobity.ui.notification.NotificationBuilder;
import com.welnevik.comobity.ui.notification.NotificationBuilderImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application module, used by ObjectGraph to provide app dependencies. This module's dependencies
 * are necessary to build or provides other modules.
 *
 * <p>
 * <br>
 */
@Module(injects = { Context.class, AppNavigator.class, Logger.class,NotificationBuilder.class})
public class AppModule {

    private ComobityApp app;

    public AppModule(ComobityApp app) {
        this.app = app;
    }

    @Provides
    public Context provideAppContext() {
        return app;
    }

    @Provides
    @Singleton
    public AppNavigator provideAppNavigator() {
        return new AppNavigator(app);
    }

    @Provides
    @Singleton
    public Logger provideLogger() { return new LoggerImpl(); }

    @Provides
    @Singleton
    public NotificationBuilder provideNotificationBuilder(Context appContext) { return new NotificationBuilderImpl(appContext);}

    // Logger whose v and d calls are discarded; only errors reach the Android log.
    public static class LoggerImpl implements Logger {

        @Override
        public void v(String tag, String message) {
        }

        @Override
        public void d(String tag, String message) {
        }

        @Override
        public void e(String tag, String message, Exception exception) {
            // TextUtils.isEmpty treats null as empty, so an error with a null or empty tag or
            // message is dropped unlogged.
            if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message))
                Log.e(tag, message, exception);
        }
    }
}
