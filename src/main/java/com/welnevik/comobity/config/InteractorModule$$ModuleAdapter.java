/*
 * Registers this module's provide methods with a Dagger 1 object graph under string keys, so the
 * graph can build each interactor on demand. The constructor hands the superclass the injectable
 * keys and module flags, and getBindings then contributes one adapter per key, each holding the
 * same module instance. At link time each adapter's attach looks up the bindings it needs by key,
 * and getDependencies reports them for graph validation. Its get resolves those bindings and calls
 * the matching provide method. attach must therefore run before get, since the dependency fields
 * stay null until then.
 */
package com.welnevik.comobity.config;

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
import com.wokdsem.android.kommander.Kommander;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class InteractorModule$$ModuleAdapter extends ModuleAdapter<InteractorModule> {
    /**
     * Keys the graph may be asked for directly, in the same order as the injects list on
     * InteractorModule. The Kommander entry carries the members/ prefix that Dagger 1 uses for
     * members-injection keys of a concrete class. The interface types are plain provision keys
     * that name the fully qualified type.
     */
    private static final String[] INJECTS = {
            "members/com.wokdsem.android.kommander.Kommander",
            "com.welnevik.comobity.contract.interactor.Interactor",
            "com.welnevik.comobity.contract.interactor.activity.ActivityInteractor",
            "com.welnevik.comobity.contract.interactor.SplashFragmentInteractor",
            "com.welnevik.comobity.contract.interactor.InfoFragmentInteractor",
            "com.welnevik.comobity.contract.interactor.receiver.ConnectivityInteractor",
            "com.welnevik.comobity.contract.interactor.receiver.ScreenStateInteractor",
            "com.welnevik.comobity.contract.interactor.VehicleChooserInteractor",
            "com.welnevik.comobity.contract.interactor.NotificationInteractor",
            "com.welnevik.comobity.contract.interactor.RadarInteractor",
            "com.welnevik.comobity.contract.interactor.IncidentActivateInteractor",
            "com.welnevik.comobity.contract.interactor.activity.HomeInteractor",
            "com.welnevik.comobity.contract.interactor.activity.ChooserInteractor",
            "com.welnevik.comobity.contract.interactor.receiver.PhoneStateInteractor",
            "com.welnevik.comobity.contract.interactor.KamikazeInteractor",
    };

    /**
     * Empty, so the module asks for no static field injection and the graph injects nothing into
     * static members on its behalf.
     */
    private static final Class<?>[] STATIC_INJECTIONS = {
    };

    /**
     * Empty, so no other modules are pulled in; every binding this module relies on but does not
     * provide, such as CentralData or Repository, has to come from a module added to the same
     * graph.
     */
    private static final Class<?>[] INCLUDES = {
    };

    public InteractorModule$$ModuleAdapter() {
        // The three false arguments are overrides, complete and library. complete false matches
        // complete = false on the module annotation and lets validation accept keys this module
        // requests but does not bind.
        super(InteractorModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
    }

    @Override
    public InteractorModule newModule() {
        return new InteractorModule();
    }

    @Override
    public void getBindings(BindingsGroup bindings, InteractorModule module) {
        bindings.contributeProvidesBinding("com.wokdsem.android.kommander.Kommander", new ProvideMKommandExecutorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.Interactor", new ProvideInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.activity.ActivityInteractor", new ProvideActivityInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.SplashFragmentInteractor", new ProvideSplashInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.InfoFragmentInteractor", new ProvideInfoInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.receiver.ConnectivityInteractor", new ProvideConnectivtyInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.receiver.ScreenStateInteractor", new ProvideScreenStateInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.VehicleChooserInteractor", new ProvideVehicleChooserInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.NotificationInteractor", new ProvideNotificationInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.RadarInteractor", new ProvideRadarInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.IncidentActivateInteractor", new ProvideIncidentActivateInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.activity.HomeInteractor", new ProvideHomeInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.activity.ChooserInteractor", new ProvideChooserInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.receiver.PhoneStateInteractor", new ProvidePhoneStateInteractorProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.welnevik.comobity.contract.interactor.KamikazeInteractor", new ProvideKamikazeInteractorProvidesAdapter(module));
    }

    /**
     * Binding for the Kommander key. It takes no dependencies, so unlike most adapters below it
     * overrides neither attach nor getDependencies.
     */
    public static final class ProvideMKommandExecutorProvidesAdapter extends ProvidesBinding<Kommander> implements Provider<Kommander> {
        private final InteractorModule module;

        public ProvideMKommandExecutorProvidesAdapter(InteractorModule module) {
            // Arguments are key, singleton flag, module class name and method name. The flag is
            // true here, following @Singleton on provideMKommandExecutor, so the graph keeps the
            // first Kommander built; every other adapter in this class passes false.
            super("com.wokdsem.android.kommander.Kommander", true, "com.welnevik.comobity.config.InteractorModule", "provideMKommandExecutor");
            this.module = module;
            // Not marked as a library binding, which matches the module-level library flag of
            // false given to the superclass.
            setLibrary(false);
        }

        @Override
        public Kommander get() {
            // Delegates to the module; because the binding is flagged singleton, repeated lookups
            // of Kommander reuse the first result instead of calling provideMKommandExecutor
            // again.
            return module.provideMKommandExecutor();
        }
    }

    /**
     * Binding for the base Interactor key, which also has no dependencies.
     */
    public static final class ProvideInteractorProvidesAdapter extends ProvidesBinding<Interactor> implements Provider<Interactor> {
        private final InteractorModule module;

        public ProvideInteractorProvidesAdapter(InteractorModule module) {
            // Singleton flag false, so each get builds a new BaseInteractor through
            // provideInteractor.
            super("com.welnevik.comobity.contract.interactor.Interactor", false, "com.welnevik.comobity.config.InteractorModule", "provideInteractor");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public Interactor get() {
            return module.provideInteractor();
        }
    }

    /**
     * Binding for ActivityInteractor, which needs one CentralData; the same single-CentralData
     * shape recurs for the connectivity, screen state, notification, chooser and kamikaze adapters
     * below.
     */
    public static final class ProvideActivityInteractorProvidesAdapter extends ProvidesBinding<ActivityInteractor> implements Provider<ActivityInteractor> {
        /**
         * Null until attach runs, so a get call made before linking throws a NullPointerException.
         */
        private Binding<CentralData> centralData;
        private final InteractorModule module;

        public ProvideActivityInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.activity.ActivityInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideActivityInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            // Looks up the CentralData binding by its key, naming InteractorModule as the
            // requester and loading the type with this class's loader. Because the module is
            // incomplete, that binding has to be supplied by another module in the graph.
            centralData = (Binding<CentralData>) linker.requestBinding("com.welnevik.comobity.core.comunication.data.CentralData", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Adds the dependency to the get set rather than the members-injection set, because it
            // is passed to the provide method instead of being injected into fields. The graph
            // uses these sets to check for missing or cyclic bindings.
            getBindings.add(centralData);
        }

        @Override
        public ActivityInteractor get() {
            // Resolves CentralData on every call. Whether all ActivityInteractor instances share
            // one CentralData depends on how that type is bound elsewhere.
            return module.provideActivityInteractor(centralData.get());
        }
    }

    /**
     * Binding for SplashFragmentInteractor, fed by a Repository; the vehicle chooser adapter
     * follows the same pattern.
     */
    public static final class ProvideSplashInteractorProvidesAdapter extends ProvidesBinding<SplashFragmentInteractor> implements Provider<SplashFragmentInteractor> {
        private Binding<Repository> repository;
        private final InteractorModule module;

        public ProvideSplashInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.SplashFragmentInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideSplashInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            // Repository is not bound in this module, so this request relies on another module in
            // the same graph supplying that key.
            repository = (Binding<Repository>) linker.requestBinding("com.welnevik.comobity.core.repository.Repository", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(repository);
        }

        @Override
        public SplashFragmentInteractor get() {
            // A new SplashFragmentEntity is built on every get, since this binding is not a
            // singleton.
            return module.provideSplashInteractor(repository.get());
        }
    }

    /**
     * Binding for InfoFragmentInteractor. The field is named informationTracker after the provide
     * method's parameter, but the key it requests is the Information type.
     */
    public static final class ProvideInfoInteractorProvidesAdapter extends ProvidesBinding<InfoFragmentInteractor> implements Provider<InfoFragmentInteractor> {
        private Binding<Information> informationTracker;
        private final InteractorModule module;

        public ProvideInfoInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.InfoFragmentInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideInfoInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            informationTracker = (Binding<Information>) linker.requestBinding("com.welnevik.comobity.core.comunication.information.Information", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(informationTracker);
        }

        @Override
        public InfoFragmentInteractor get() {
            return module.provideInfoInteractor(informationTracker.get());
        }
    }

    /**
     * Binding for ConnectivityInteractor. The method name string passed to the superclass has to
     * match the module method's name exactly as declared there.
     */
    public static final class ProvideConnectivtyInteractorProvidesAdapter extends ProvidesBinding<ConnectivityInteractor> implements Provider<ConnectivityInteractor> {
        private Binding<CentralData> centralData;
        private final InteractorModule module;

        public ProvideConnectivtyInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.receiver.ConnectivityInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideConnectivtyInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            centralData = (Binding<CentralData>) linker.requestBinding("com.welnevik.comobity.core.comunication.data.CentralData", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(centralData);
        }

        @Override
        public ConnectivityInteractor get() {
            return module.provideConnectivtyInteractor(centralData.get());
        }
    }

    /**
     * Binding for ScreenStateInteractor, with the same CentralData-only shape as the activity
     * adapter.
     */
    public static final class ProvideScreenStateInteractorProvidesAdapter extends ProvidesBinding<ScreenStateInteractor> implements Provider<ScreenStateInteractor> {
        private Binding<CentralData> centralData;
        private final InteractorModule module;

        public ProvideScreenStateInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.receiver.ScreenStateInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideScreenStateInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            centralData = (Binding<CentralData>) linker.requestBinding("com.welnevik.comobity.core.comunication.data.CentralData", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(centralData);
        }

        @Override
        public ScreenStateInteractor get() {
            return module.provideScreenStateInteractor(centralData.get());
        }
    }

    /**
     * Binding for VehicleChooserInteractor, which requests Repository like the splash adapter.
     */
    public static final class ProvideVehicleChooserInteractorProvidesAdapter extends ProvidesBinding<VehicleChooserInteractor> implements Provider<VehicleChooserInteractor> {
        private Binding<Repository> repository;
        private final InteractorModule module;

        public ProvideVehicleChooserInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.VehicleChooserInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideVehicleChooserInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            repository = (Binding<Repository>) linker.requestBinding("com.welnevik.comobity.core.repository.Repository", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(repository);
        }

        @Override
        public VehicleChooserInteractor get() {
            return module.provideVehicleChooserInteractor(repository.get());
        }
    }

    /**
     * Binding for NotificationInteractor over CentralData.
     */
    public static final class ProvideNotificationInteractorProvidesAdapter extends ProvidesBinding<NotificationInteractor> implements Provider<NotificationInteractor> {
        private Binding<CentralData> centralData;
        private final InteractorModule module;

        public ProvideNotificationInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.NotificationInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideNotificationInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            centralData = (Binding<CentralData>) linker.requestBinding("com.welnevik.comobity.core.comunication.data.CentralData", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(centralData);
        }

        @Override
        public NotificationInteractor get() {
            return module.provideNotificationInteractor(centralData.get());
        }
    }

    /**
     * Binding for RadarInteractor, the widest adapter here with four dependencies, each held in
     * its own Binding field.
     */
    public static final class ProvideRadarInteractorProvidesAdapter extends ProvidesBinding<RadarInteractor> implements Provider<RadarInteractor> {
        private Binding<Speecher> speecher;
        private Binding<CentralData> centralData;
        private Binding<Sensor> sensor;
        private Binding<Repository> repository;
        private final InteractorModule module;

        public ProvideRadarInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.RadarInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideRadarInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            // Each lookup uses the same requester and class loader. The order of the requests here
            // has no bearing on the order of arguments in get.
            speecher = (Binding<Speecher>) linker.requestBinding("com.welnevik.comobity.core.extra.speaker.Speecher", InteractorModule.class, getClass().getClassLoader());
            centralData = (Binding<CentralData>) linker.requestBinding("com.welnevik.comobity.core.comunication.data.CentralData", InteractorModule.class, getClass().getClassLoader());
            sensor = (Binding<Sensor>) linker.requestBinding("com.welnevik.comobity.core.extra.sensor.Sensor", InteractorModule.class, getClass().getClassLoader());
            repository = (Binding<Repository>) linker.requestBinding("com.welnevik.comobity.core.repository.Repository", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Reports all four bindings, so validation sees every edge leading out of
            // RadarInteractor.
            getBindings.add(speecher);
            getBindings.add(centralData);
            getBindings.add(sensor);
            getBindings.add(repository);
        }

        @Override
        public RadarInteractor get() {
            // Arguments are resolved left to right in the module method's parameter order:
            // speecher, centralData, sensor, then repository.
            return module.provideRadarInteractor(speecher.get(), centralData.get(), sensor.get(), repository.get());
        }
    }

    /**
     * Binding for IncidentActivateInteractor over CentralData, Information and Repository; the
     * provide method builds an IncidentActivatorInteractorEntity.
     */
    public static final class ProvideIncidentActivateInteractorProvidesAdapter extends ProvidesBinding<IncidentActivateInteractor> implements Provider<IncidentActivateInteractor> {
        private Binding<CentralData> centralData;
        private Binding<Information> information;
        private Binding<Repository> repository;
        private final InteractorModule module;

        public ProvideIncidentActivateInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.IncidentActivateInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideIncidentActivateInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            centralData = (Binding<CentralData>) linker.requestBinding("com.welnevik.comobity.core.comunication.data.CentralData", InteractorModule.class, getClass().getClassLoader());
            information = (Binding<Information>) linker.requestBinding("com.welnevik.comobity.core.comunication.information.Information", InteractorModule.class, getClass().getClassLoader());
            repository = (Binding<Repository>) linker.requestBinding("com.welnevik.comobity.core.repository.Repository", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(centralData);
            getBindings.add(information);
            getBindings.add(repository);
        }

        @Override
        public IncidentActivateInteractor get() {
            // All three lookups finish before the entity is constructed, so an exception from any
            // of them propagates before provideIncidentActivateInteractor runs.
            return module.provideIncidentActivateInteractor(centralData.get(), information.get(), repository.get());
        }
    }

    /**
     * Binding for HomeInteractor over CentralData, Sensor and Repository.
     */
    public static final class ProvideHomeInteractorProvidesAdapter extends ProvidesBinding<HomeInteractor> implements Provider<HomeInteractor> {
        private Binding<CentralData> centralData;
        private Binding<Sensor> sensor;
        private Binding<Repository> repository;
        private final InteractorModule module;

        public ProvideHomeInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.activity.HomeInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideHomeInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            centralData = (Binding<CentralData>) linker.requestBinding("com.welnevik.comobity.core.comunication.data.CentralData", InteractorModule.class, getClass().getClassLoader());
            sensor = (Binding<Sensor>) linker.requestBinding("com.welnevik.comobity.core.extra.sensor.Sensor", InteractorModule.class, getClass().getClassLoader());
            repository = (Binding<Repository>) linker.requestBinding("com.welnevik.comobity.core.repository.Repository", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(centralData);
            getBindings.add(sensor);
            getBindings.add(repository);
        }

        @Override
        public HomeInteractor get() {
            // Resolves the three dependencies in parameter order on every call. HomeInteractor is
            // not a singleton, so each injection point gets its own entity.
            return module.provideHomeInteractor(centralData.get(), sensor.get(), repository.get());
        }
    }

    /**
     * Binding for ChooserInteractor over CentralData.
     */
    public static final class ProvideChooserInteractorProvidesAdapter extends ProvidesBinding<ChooserInteractor> implements Provider<ChooserInteractor> {
        private Binding<CentralData> centralData;
        private final InteractorModule module;

        public ProvideChooserInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.activity.ChooserInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideChooserInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            centralData = (Binding<CentralData>) linker.requestBinding("com.welnevik.comobity.core.comunication.data.CentralData", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(centralData);
        }

        @Override
        public ChooserInteractor get() {
            return module.provideChooserInteractor(centralData.get());
        }
    }

    /**
     * Binding for PhoneStateInteractor, the only single-dependency adapter that needs a Speecher.
     */
    public static final class ProvidePhoneStateInteractorProvidesAdapter extends ProvidesBinding<PhoneStateInteractor> implements Provider<PhoneStateInteractor> {
        private Binding<Speecher> speecher;
        private final InteractorModule module;

        public ProvidePhoneStateInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.receiver.PhoneStateInteractor", false, "com.welnevik.comobity.config.InteractorModule", "providePhoneStateInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            speecher = (Binding<Speecher>) linker.requestBinding("com.welnevik.comobity.core.extra.speaker.Speecher", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(speecher);
        }

        @Override
        public PhoneStateInteractor get() {
            return module.providePhoneStateInteractor(speecher.get());
        }
    }

    /**
     * Binding for KamikazeInteractor over CentralData, the last key contributed in getBindings.
     */
    public static final class ProvideKamikazeInteractorProvidesAdapter extends ProvidesBinding<KamikazeInteractor> implements Provider<KamikazeInteractor> {
        private Binding<CentralData> centralData;
        private final InteractorModule module;

        public ProvideKamikazeInteractorProvidesAdapter(InteractorModule module) {
            super("com.welnevik.comobity.contract.interactor.KamikazeInteractor", false, "com.welnevik.comobity.config.InteractorModule", "provideKamikazeInteractor");
            this.module = module;
            setLibrary(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            centralData = (Binding<CentralData>) linker.requestBinding("com.welnevik.comobity.core.comunication.data.CentralData", InteractorModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(centralData);
        }

        @Override
        public KamikazeInteractor get() {
            return module.provideKamikazeInteractor(centralData.get());
        }
    }
}
