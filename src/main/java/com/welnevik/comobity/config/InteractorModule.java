/*
 * Declares how the app's interactor interfaces are built for a Dagger 1 graph: each provide method
 * takes its collaborators as parameters and wraps them in a concrete entity class. Kommander is
 * the only singleton, and it delivers work by posting it to the Android main thread. The
 * collaborators themselves, such as CentralData, Repository, Sensor, Speecher and Information, are
 * bound by other modules, which is why the module is declared incomplete.
 */
package com.welnevik.comobity.config;

import android.os.Handler;
import android.os.Looper;

import com.welnevik.comobity.contract.interactor.IncidentActivateInteractor;
import com.welnevik.comobity.contract.interactor.InfoFragmentInteractor;
import com.welnevik.comobity.contract.interactor.Interactor;
import com.welnevik.comobity.contract.interactor.KamikazeInteractor;
import com.welnevik.comobity.contract.interactor.NotificationInteractor;
import com.welnevik.comobity.contract.interactor.RadarInteractor;
import com.welnevik.comobity.contract.interactor.SplashFragmentInteractor;
import com.welnevik.comobity.contract.interactor.VehicleChooserInteractor;
import com.welnevik.comobity.contract.interactor.activity.ActivityInteractor;
import com.welnevik.comobity.contract.interactor.activity.ChooserInteractor;
import com.welnevik.comobity.contract.interactor.activity.HomeInteractor;
import com.welnevik.comobity.contract.interactor.receiver.ConnectivityInteractor;
import com.welnevik.comobity.contract.interactor.receiver.PhoneStateInteractor;
import com.welnevik.comobity.contract.interactor.receiver.ScreenStateInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.core.comunication.information.Information;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.extra.speaker.Speecher;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.interactor.BaseInteractor;
import com.welnevik.comobity.interactor.IncidentActivatorInteractorEntity;
import com.welnevik.comobity.interactor.InfoFragmentEntity;
import com.welnevik.comobity.interactor.KamikazeInteractorEntity;
import com.welnevik.comobity.interactor.NotificationInteractorEntity;
import com.welnevik.comobity.interactor.RadarInteractorEntity;
import com.welnevik.comobity.interactor.SplashFragmentEntity;
import com.welnevik.comobity.interactor.VehicleChooserInteractorEntity;
import com.welnevik.comobity.interactor.activity.ActivityInteractorEntity;
import com.welnevik.comobity.interactor.activity.ChooserInteractorEntity;
import com.welnevik.comobity.interactor.activity.HomeInteractorEntity;
import com.welnevik.comobity.interactor.receiver.ConnectivityInteractorEntity;
import com.welnevik.comobity.interactor.receiver.PhoneStateInteractorEntity;
import com.welnevik.comobity.interactor.receiver.ScreenStateInteractorEntity;
import com.wokdsem.android.kommander.KommandDeliverer;
import com.wokdsem.android.kommander.Kommander;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets provide methods take types this module does not bind, and injects names
 * the types callers may request straight from the graph.
 */
@Module(
        complete = false,
        injects = {
                Kommander.class,
                Interactor.class,
                ActivityInteractor.class,
                SplashFragmentInteractor.class,
                InfoFragmentInteractor.class, ConnectivityInteractor.class,
                ScreenStateInteractor.class, VehicleChooserInteractor.class,
                NotificationInteractor.class, RadarInteractor.class,
                IncidentActivateInteractor.class, HomeInteractor.class,
                ChooserInteractor.class, PhoneStateInteractor.class,
                KamikazeInteractor.class
        }
)
public class InteractorModule {


    // Annotated @Singleton, so the graph builds one Kommander and hands that same instance to
    // every consumer.
    @Singleton
    @Provides
    public Kommander provideMKommandExecutor() {
        // Kommander.getInstance receives a deliverer that decides the thread on which delivered
        // runnables run; this one picks the main thread.
        return Kommander.getInstance(new KommandDeliverer() {

            // Bound to the main looper explicitly, so creating it works on any thread, including
            // one that has no looper of its own.
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void deliver(Runnable runnable) {
                // Queues the runnable on the main thread's message queue and returns at once; the
                // runnable runs later on that thread, never inline on the caller's thread.
                handler.post(runnable);
            }
        });
    }

    // Neither this method nor the ones below carries @Singleton, so each request for an interactor
    // runs the method again and gets a new entity.
    @Provides
    public Interactor provideInteractor() {
        return new BaseInteractor();
    }

    @Provides
    public ActivityInteractor provideActivityInteractor(CentralData centralData) {
        return new ActivityInteractorEntity(centralData);
    }

    @Provides
    public SplashFragmentInteractor provideSplashInteractor(Repository repository) {
        return new SplashFragmentEntity(repository);
    }

    @Provides
    public InfoFragmentInteractor provideInfoInteractor(Information informationTracker) {
        return new InfoFragmentEntity(informationTracker);
    }

    @Provides
    public ConnectivityInteractor provideConnectivtyInteractor(CentralData centralData) {
        return new ConnectivityInteractorEntity(centralData);
    }

    @Provides
    public ScreenStateInteractor provideScreenStateInteractor(CentralData centralData) {
        return new ScreenStateInteractorEntity(centralData);
    }

    @Provides
    public VehicleChooserInteractor provideVehicleChooserInteractor(Repository repository) {
        return new VehicleChooserInteractorEntity(repository);
    }

    @Provides
    public NotificationInteractor provideNotificationInteractor(CentralData centralData) {
        return new NotificationInteractorEntity(centralData);
    }

    // Takes four collaborators, the most of any method here, and the adapter resolves them in this
    // parameter order.
    @Provides
    public RadarInteractor provideRadarInteractor(Speecher speecher, CentralData centralData,
                                                  Sensor sensor, Repository repository) {
        return new RadarInteractorEntity(speecher, centralData, sensor, repository);
    }

    @Provides
    public IncidentActivateInteractor provideIncidentActivateInteractor(
            CentralData centralData, Information information, Repository repository) {
        return new IncidentActivatorInteractorEntity(centralData, information, repository);
    }

    // Takes the same collaborator types as the radar method except Speecher.
    @Provides
    public HomeInteractor provideHomeInteractor(
            CentralData centralData, Sensor sensor, Repository repository) {
        return new HomeInteractorEntity(centralData, sensor, repository);
    }

    @Provides
    public ChooserInteractor provideChooserInteractor(CentralData centralData) {
        return new ChooserInteractorEntity(centralData);
    }

    // The only provide method whose sole collaborator is a Speecher.
    @Provides
    public PhoneStateInteractor providePhoneStateInteractor(Speecher speecher) {
        return new PhoneStateInteractorEntity(speecher);
    }

    @Provides
    public KamikazeInteractor provideKamikazeInteractor(CentralData centralData) {
        return new KamikazeInteractorEntity(centralData);
    }
}
