/*
 * Binds each of seven status and speech interfaces to a concrete manager built from an Android
 * Context, so callers depend only on the interfaces. Context is not provided here, which is why
 * the module is declared incomplete and another module in the graph must bind it.
 */
package com.welnevik.comobity.config;

import android.content.Context;

import com.welnevik.comobity.extra.AccelerationStatus;
import com.welnevik.comobity.extra.BatteryStatus;
import com.welnevik.comobity.extra.ConnectivityStatus;
import com.welnevik.comobity.extra.LocationStatus;
import com.welnevik.comobity.extra.OrientationStatus;
import com.welnevik.comobity.extra.SignalStrengthStatus;
import com.welnevik.comobity.extra.Speaker;
import com.ixvoza.target.extra.AccelerationStatusManager;
import com.ixvoza.target.extra.BatteryStatusManager;
import com.ixvoza.target.extra.ConnectivityStatusManager;
import com.ixvoza.target.extra.LocationStatusManager;
import com.ixvoza.target.extra.OrientationManager;
import com.ixvoza.target.extra.SignalStrengthManager;
import com.ixvoza.target.extra.SpeakerManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module providing singletons of the extra managers
 */
@Module(
        complete = false,
        injects = {
                LocationStatus.class,
                BatteryStatus.class,
                ConnectivityStatus.class,
                AccelerationStatus.class,
                Speaker.class,
                OrientationStatus.class,
                SignalStrengthStatus.class
        }
)
public class ExtraModule {
    // Singleton means the graph builds one LocationStatusManager and hands the same instance to
    // every injection point. All seven providers here follow this rule.
    @Provides @Singleton
    public LocationStatus provideLocationStatusManager(Context context) {
        return new LocationStatusManager(context);
    }
    @Provides @Singleton
    public BatteryStatus provideBatteryStatusManager(Context context) {
        return new BatteryStatusManager(context);
    }
    @Provides @Singleton
    public ConnectivityStatus provideConnectivityStatusManager(Context context) {
        return new ConnectivityStatusManager(context);
    }
    @Provides @Singleton
    public AccelerationStatus provideAccelerationStatusManager(Context context) {
        return new AccelerationStatusManager(context);
    }
    // Returns SpeakerManager under the Speaker interface. ExtraModule$$ModuleAdapter refers to
    // this method by its name string, so renaming it means updating that adapter too.
    @Provides @Singleton
    public Speaker provideTextToSpeechManager(Context context) {
        return new SpeakerManager(context);
    }
    @Provides @Singleton
    public OrientationStatus provideOrientationStatusManager(Context context) {
        return new OrientationManager(context);
    }
    @Provides @Singleton
    public SignalStrengthStatus provideSignalStrengthStatus(Context context) {
        return new SignalStrengthManager(context);
    }
}
