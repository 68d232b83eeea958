/*
 * Registers CoreModule's six engine providers with a Dagger graph, each keyed by the full name of
 * the interface it returns. For every adapter the linker first calls attach to look up the
 * provider method's parameter bindings by key, getDependencies reports those same bindings so the
 * graph can check them, and get() fetches each one and calls the CoreModule method with them in
 * parameter order. Storage, NetWrapper, Speaker and the six status types are requested but not
 * bound here, so other modules in the same graph have to supply them.
 */
package com.welnevik.comobity.config;

import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.core.comunication.event.EventTracker;
import com.welnevik.comobity.core.comunication.information.Information;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.extra.speaker.Speecher;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.extra.AccelerationStatus;
import com.welnevik.comobity.extra.BatteryStatus;
import com.welnevik.comobity.extra.ConnectivityStatus;
import com.welnevik.comobity.extra.LocationStatus;
import com.welnevik.comobity.extra.OrientationStatus;
import com.welnevik.comobity.extra.SignalStrengthStatus;
import com.welnevik.comobity.extra.Speaker;
import com.welnevik.comobity.net.NetWrapper;
import com.welnevik.comobity.storage.Storage;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CoreModule}.
 */
public final class CoreModule$$ModuleAdapter extends ModuleAdapter<CoreModule> {
    /**
     * Entry points exposed by the graph, one per interface in CoreModule's injects list, all plain
     * keys without the members/ prefix.
     */
    private static final String[] INJECTS = { "com.welnevik.comobity.core.repository.Repository", "com.welnevik.comobity.core.comunication.information.Information", "com.welnevik.comobity.core.comunication.event.EventTracker", "com.welnevik.comobity.core.extra.sensor.Sensor", "com.welnevik.comobity.core.comunication.data.CentralData", "com.welnevik.comobity.core.extra.speaker.Speecher", };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { };

    public CoreModule$$ModuleAdapter() {
        // complete is false because several requested keys are bound by other modules, so missing
        // keys are not reported when this module is validated on its own.
        super(CoreModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete*/ false, /*library*/ false);
    }

    /**
     * CoreModule has a no-argument constructor, so the graph can build the module itself when no
     * instance is passed in.
     */
    @Override public CoreModule newModule() {
        return new CoreModule();
    }

    /**
     * Keys here must match the constructor keys and the requestBinding strings of the adapters;
     * the Repository key, for example, is requested by three adapters below and bound only by
     * ProvideConfigEngineProvidesAdapter.
     */
    @Override
    public void getBindings(BindingsGroup map, CoreModule module) {
        map.contributeProvidesBinding("com.welnevik.comobity.core.repository.Repository", new ProvideConfigEngineProvidesAdapter(module));
        map.contributeProvidesBinding("com.welnevik.comobity.core.comunication.event.EventTracker", new ProvideEventTrackerProvidesAdapter(module));
        map.contributeProvidesBinding("com.welnevik.comobity.core.comunication.information.Information", new ProvideInformationTrackerProvidesAdapter(module));
        map.contributeProvidesBinding("com.welnevik.comobity.core.extra.sensor.Sensor", new ProvideSensorProvidesAdapter(module));
        map.contributeProvidesBinding("com.welnevik.comobity.core.comunication.data.CentralData", new ProvideCentralDataProvidesAdapter(module));
        map.contributeProvidesBinding("com.welnevik.comobity.core.extra.speaker.Speecher", new ProvideSpeecherProvidesAdapter(module));
    }

    /**
     * A {@code Binding<Repository>} which implements
     * {@link com.welnevik.comobity.config.CoreModule#provideConfigEngine(com.welnevik.comobity.storage.Storage)}.
     */
    public static final class ProvideConfigEngineProvidesAdapter extends ProvidesBinding<Repository>
            implements Provider<Repository> {
        private final CoreModule module;
        /**
         * Resolved in attach from the Storage key, which no adapter in this module contributes.
         */
        private Binding<Storage> storage;

        public ProvideConfigEngineProvidesAdapter(CoreModule module) {
            // Registered under the Repository key although the module method is
            // provideConfigEngine; the true flag makes the graph keep one Repository for all
            // consumers.
            super("com.welnevik.comobity.core.repository.Repository", true, "com.welnevik.comobity.config.CoreModule", "provideConfigEngine");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            storage = (Binding<Storage>) linker.requestBinding("com.welnevik.comobity.storage.Storage", CoreModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
            // Reporting Storage lets graph validation detect when no module binds it.
            get.add(storage);
        }

        @Override
        public Repository get() {
            // Builds the Repository from whatever Storage the linked binding yields.
            return module.provideConfigEngine(storage.get());
        }
    }

    /**
     * A {@code Binding<EventTracker>} which implements
     * {@link com.welnevik.comobity.config.CoreModule#provideEventTracker(com.welnevik.comobity.net.NetWrapper, com.welnevik.comobity.core.repository.Repository)}.
     */
    public static final class ProvideEventTrackerProvidesAdapter extends ProvidesBinding<EventTracker>
            implements Provider<EventTracker> {
        private final CoreModule module;
        private Binding<NetWrapper> netWrapper;
        private Binding<Repository> repository;

        public ProvideEventTrackerProvidesAdapter(CoreModule module) {
            super("com.welnevik.comobity.core.comunication.event.EventTracker", true, "com.welnevik.comobity.config.CoreModule", "provideEventTracker");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // NetWrapper comes from another module, while the Repository key below resolves to
            // ProvideConfigEngineProvidesAdapter in this same module.
            netWrapper = (Binding<NetWrapper>) linker.requestBinding("com.welnevik.comobity.net.NetWrapper", CoreModule.class, getClass().getClassLoader());
            repository = (Binding<Repository>) linker.requestBinding("com.welnevik.comobity.core.repository.Repository", CoreModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
            get.add(netWrapper);
            // Both dependencies are listed so the graph checks they are bound before an
            // EventTracker is created.
            get.add(repository);
        }

        @Override
        public EventTracker get() {
            // Each call resolves the singleton Repository, so EventTracker shares the instance
            // given to Information and CentralData.
            return module.provideEventTracker(netWrapper.get(), repository.get());
        }
    }

    /**
     * A {@code Binding<Information>} which implements
     * {@link com.welnevik.comobity.config.CoreModule#provideInformationTracker(com.welnevik.comobity.core.extra.sensor.Sensor, com.welnevik.comobity.net.NetWrapper, com.welnevik.comobity.core.repository.Repository)}.
     */
    public static final class ProvideInformationTrackerProvidesAdapter extends ProvidesBinding<Information>
            implements Provider<Information> {
        private final CoreModule module;
        /**
         * Sensor is bound in this module by ProvideSensorProvidesAdapter, so Information depends
         * indirectly on all six status bindings.
         */
        private Binding<Sensor> sensor;
        private Binding<NetWrapper> netWrapper;
        private Binding<Repository> repository;

        public ProvideInformationTrackerProvidesAdapter(CoreModule module) {
            super("com.welnevik.comobity.core.comunication.information.Information", true, "com.welnevik.comobity.config.CoreModule", "provideInformationTracker");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // These three lookups mirror the parameters of provideInformationTracker; a new
            // parameter there needs a new field, lookup, dependency entry and argument here.
            sensor = (Binding<Sensor>) linker.requestBinding("com.welnevik.comobity.core.extra.sensor.Sensor", CoreModule.class, getClass().getClassLoader());
            netWrapper = (Binding<NetWrapper>) linker.requestBinding("com.welnevik.comobity.net.NetWrapper", CoreModule.class, getClass().getClassLoader());
            repository = (Binding<Repository>) linker.requestBinding("com.welnevik.comobity.core.repository.Repository", CoreModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
            get.add(sensor);
            get.add(netWrapper);
            get.add(repository);
        }

        @Override
        public Information get() {
            // Arguments go in the method's parameter order: sensor, network wrapper, repository.
            return module.provideInformationTracker(sensor.get(), netWrapper.get(), repository.get());
        }
    }

    /**
     * A {@code Binding<Sensor>} which implements
     * {@link com.welnevik.comobity.config.CoreModule#provideSensor(com.welnevik.comobity.extra.LocationStatus, com.welnevik.comobity.extra.AccelerationStatus, com.welnevik.comobity.extra.BatteryStatus, com.welnevik.comobity.extra.ConnectivityStatus, com.welnevik.comobity.extra.OrientationStatus, com.welnevik.comobity.extra.SignalStrengthStatus)}.
     */
    public static final class ProvideSensorProvidesAdapter extends ProvidesBinding<Sensor>
            implements Provider<Sensor> {
        private final CoreModule module;
        /**
         * Six status bindings, one per parameter of provideSensor, all resolved from other
         * modules.
         */
        private Binding<LocationStatus> locationStatus;
        private Binding<AccelerationStatus> accelerationStatus;
        private Binding<BatteryStatus> batteryStatus;
        private Binding<ConnectivityStatus> connectivityStatus;
        private Binding<OrientationStatus> orientationStatus;
        private Binding<SignalStrengthStatus> signalStrengthStatus;

        public ProvideSensorProvidesAdapter(CoreModule module) {
            super("com.welnevik.comobity.core.extra.sensor.Sensor", true, "com.welnevik.comobity.config.CoreModule", "provideSensor");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Each lookup names CoreModule as the requesting class, which the linker uses when
            // reporting a key it cannot resolve.
            locationStatus = (Binding<LocationStatus>) linker.requestBinding("com.welnevik.comobity.extra.LocationStatus", CoreModule.class, getClass().getClassLoader());
            accelerationStatus = (Binding<AccelerationStatus>) linker.requestBinding("com.welnevik.comobity.extra.AccelerationStatus", CoreModule.class, getClass().getClassLoader());
            batteryStatus = (Binding<BatteryStatus>) linker.requestBinding("com.welnevik.comobity.extra.BatteryStatus", CoreModule.class, getClass().getClassLoader());
            connectivityStatus = (Binding<ConnectivityStatus>) linker.requestBinding("com.welnevik.comobity.extra.ConnectivityStatus", CoreModule.class, getClass().getClassLoader());
            orientationStatus = (Binding<OrientationStatus>) linker.requestBinding("com.welnevik.comobity.extra.OrientationStatus", CoreModule.class, getClass().getClassLoader());
            signalStrengthStatus = (Binding<SignalStrengthStatus>) linker.requestBinding("com.welnevik.comobity.extra.SignalStrengthStatus", CoreModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
            get.add(locationStatus);
            get.add(accelerationStatus);
            get.add(batteryStatus);
            get.add(connectivityStatus);
            get.add(orientationStatus);
            // All six are reported so a missing status binding shows up during graph validation
            // rather than at the first get().
            get.add(signalStrengthStatus);
        }

        @Override
        public Sensor get() {
            // Arguments follow provideSensor's parameter order; since every status type differs, a
            // mismatch fails to compile instead of passing the wrong object.
            return module.provideSensor(locationStatus.get(), accelerationStatus.get(), batteryStatus.get(), connectivityStatus.get(), orientationStatus.get(), signalStrengthStatus.get());
        }
    }

    /**
     * A {@code Binding<CentralData>} which implements
     * {@link com.welnevik.comobity.config.CoreModule#provideCentralData(com.welnevik.comobity.net.NetWrapper, com.welnevik.comobity.core.repository.Repository, com.welnevik.comobity.core.extra.sensor.Sensor, com.welnevik.comobity.core.extra.speaker.Speecher, com.welnevik.comobity.core.comunication.event.EventTracker)}.
     */
    public static final class ProvideCentralDataProvidesAdapter extends ProvidesBinding<CentralData>
            implements Provider<CentralData> {
        private final CoreModule module;
        /**
         * CentralData has the widest dependency set: four of its five bindings (Repository,
         * Sensor, Speecher, EventTracker) are produced by this module, and only NetWrapper comes
         * from elsewhere.
         */
        private Binding<NetWrapper> netWrapper;
        private Binding<Repository> repository;
        private Binding<Sensor> sensor;
        private Binding<Speecher> speecher;
        private Binding<EventTracker> eventTracker;

        public ProvideCentralDataProvidesAdapter(CoreModule module) {
            super("com.welnevik.comobity.core.comunication.data.CentralData", true, "com.welnevik.comobity.config.CoreModule", "provideCentralData");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Requested in the same order as provideCentralData's parameters.
            netWrapper = (Binding<NetWrapper>) linker.requestBinding("com.welnevik.comobity.net.NetWrapper", CoreModule.class, getClass().getClassLoader());
            repository = (Binding<Repository>) linker.requestBinding("com.welnevik.comobity.core.repository.Repository", CoreModule.class, getClass().getClassLoader());
            sensor = (Binding<Sensor>) linker.requestBinding("com.welnevik.comobity.core.extra.sensor.Sensor", CoreModule.class, getClass().getClassLoader());
            speecher = (Binding<Speecher>) linker.requestBinding("com.welnevik.comobity.core.extra.speaker.Speecher", CoreModule.class, getClass().getClassLoader());
            // EventTracker itself depends on Repository, so CentralData reaches the shared
            // Repository both directly and through the tracker.
            eventTracker = (Binding<EventTracker>) linker.requestBinding("com.welnevik.comobity.core.comunication.event.EventTracker", CoreModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
            get.add(netWrapper);
            get.add(repository);
            get.add(sensor);
            get.add(speecher);
            get.add(eventTracker);
        }

        @Override
        public CentralData get() {
            // Resolves each singleton dependency and hands them to provideCentralData, which wraps
            // them in a CentralDataEngine.
            return module.provideCentralData(netWrapper.get(), repository.get(), sensor.get(), speecher.get(), eventTracker.get());
        }
    }

    /**
     * A {@code Binding<Speecher>} which implements
     * {@link com.welnevik.comobity.config.CoreModule#provideSpeecher(com.welnevik.comobity.extra.Speaker)}.
     */
    public static final class ProvideSpeecherProvidesAdapter extends ProvidesBinding<Speecher>
            implements Provider<Speecher> {
        private final CoreModule module;
        /**
         * Holds the Speaker binding, which comes from another module.
         */
        private Binding<Speaker> speaker;

        public ProvideSpeecherProvidesAdapter(CoreModule module) {
            super("com.welnevik.comobity.core.extra.speaker.Speecher", true, "com.welnevik.comobity.config.CoreModule",
                    "provideSpeecher");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Speaker is looked up by its full class name; no adapter in this module contributes
            // it.
            speaker = (Binding<Speaker>) linker.requestBinding("com.welnevik.comobity.extra.Speaker", CoreModule.class,
                    getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
            // Reporting Speaker lets the graph check it is bound before a Speecher is created.
            get.add(speaker);
        }

        @Override
        public Speecher get() {
            // Passes the resolved Speaker to provideSpeecher; the true flag in the constructor
            // keeps the resulting Speecher single per graph.
            return module.provideSpeecher(speaker.get());
        }
    }
}
