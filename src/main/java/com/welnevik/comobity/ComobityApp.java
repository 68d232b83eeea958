package com.welnevik.comobity;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.crashlytics.android.Crashlytics;
import com.welnevik.comobity.config.AppModule;
import com.welnevik.comobity.config.CoreModule;
import com.welnevik.comobity.config.ExtraModule;
import com.welnevik.comobity.config.InteractorModule;
import com.welnevik.comobity.config.NetModule;
import com.welnevik.comobity.config.StorageModule;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.receiver.ConnectivityTypeReceiver;
import com.welnevik.comobity.receiver.PhoneStateReceiver;
import com.welnevik.comobity.receiver.ScreenStateReceiver;
import com.zennetec.android.components.inject.Injector;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

/**
 * Entry point of application, this class instance will live and die with app.
 *
 * <p>
 * <br>
 */
public class ComobityApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Activate Crashlytics
        Fabric.with(this, new Crashlytics());

        initInjectionInstrument();
        registerReceivers();
    }

    /**
     * The receivers read the injector when built, so they are registered here, after the graph,
     * and not in the manifest. Screen on and off reach registered receivers only.
     */
    private void registerReceivers() {
        registerReceiver(new ConnectivityTypeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(new PhoneStateReceiver(), new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenStateReceiver(), screenFilter);
    }

    private void initInjectionInstrument() {
        // All modules go into one graph. CoreModule is marked incomplete and needs types such as
        // Storage, NetWrapper and Speaker from the other modules, so none can be dropped from this
        // list.
        InjectorHelper.initInjector(new DaggerInjector(new AppModule(this), new InteractorModule(),
            new NetModule(), new CoreModule(), new StorageModule(), new ExtraModule()));
    }

    /**
     * Implementation of {@link Injector} that uses Dagger for inject dependencies.
     *
     */
    private static class DaggerInjector implements Injector {

        private ObjectGraph objectGraph;

        /**
         * Constructor.
         *
         * @param modules
         *            modules to provide dependencies.
         */
        DaggerInjector(Object... modules) {
            // Built once per application; @Singleton instances are cached in this graph and last
            // as long as it does.
            objectGraph = ObjectGraph.create(modules);
        }

        /**
         * {@inheritDoc}
         *
         * @see Injector#inject(Class)
         */
        @Override
        public <T> T inject(Class<T> objectClass) {
            // For a @Singleton binding, every call returns the same instance.
            return objectGraph.get(objectClass);
        }
    }
}
