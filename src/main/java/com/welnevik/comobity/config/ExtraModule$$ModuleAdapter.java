/*
 * Registers the seven providers of ExtraModule with Dagger 1's runtime graph without reflection.
 * The constructor describes the module to ModuleAdapter, newModule creates the module instance,
 * and getBindings adds one ProvidesBinding per provider method under its type-name key. Every
 * nested adapter follows the same lifecycle: the linker calls attach to request the Context
 * binding, getDependencies reports that dependency for graph validation, and get passes the
 * resolved Context to the matching ExtraModule method. All seven bindings are declared singletons,
 * so the graph reuses the first result.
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

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Module}s in {@link com.welnevik.comobity.config}.
 * <p>
 * Modules list:
 * <ul>
 * <li>{@link com.welnevik.comobity.config.ExtraModule}
 * </ul>
 */
public final class ExtraModule$$ModuleAdapter extends ModuleAdapter<ExtraModule> {
	/**
	 * Keys of the types this module may be asked to inject. Each string is a fully qualified class
	 * name and must match the key used in getBindings and in requests elsewhere, so renaming or
	 * moving a type means editing these literals too.
	 */
	private static final String[] INJECTS = new String[] {
			"com.welnevik.comobity.extra.LocationStatus",
			"com.welnevik.comobity.extra.BatteryStatus",
			"com.welnevik.comobity.extra.ConnectivityStatus",
			"com.welnevik.comobity.extra.AccelerationStatus",
			"com.welnevik.comobity.extra.Speaker",
			"com.welnevik.comobity.extra.OrientationStatus",
			"com.welnevik.comobity.extra.SignalStrengthStatus",
	};

	/**
	 * Empty because the module declares no static injections, so no static fields are filled from
	 * this graph.
	 */
	private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
	};

	/**
	 * Empty because ExtraModule includes no other modules, so its Context dependency must be bound
	 * by some other module in the same graph.
	 */
	private static final Class<?>[] INCLUDES = new Class<?>[] {
	};

	public ExtraModule$$ModuleAdapter() {
		// The three false flags say the module does not override other bindings, is not complete
		// (matching complete = false, which lets Context stay unbound here), and is not a library
		// module.
		super(ExtraModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
	}

	/**
	 * The single instance created here is handed to all seven adapters in getBindings, so they
	 * share one module object.
	 */
	@Override public ExtraModule newModule() {
		return new ExtraModule();
	}

	@Override public void getBindings(BindingsGroup map, ExtraModule module) {
		map.contributeProvidesBinding("com.welnevik.comobity.extra.LocationStatus", new ProvideLocationStatusManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.welnevik.comobity.extra.BatteryStatus", new ProvideBatteryStatusManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.welnevik.comobity.extra.ConnectivityStatus", new ProvideConnectivityStatusManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.welnevik.comobity.extra.AccelerationStatus", new ProvideAccelerationStatusManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.welnevik.comobity.extra.Speaker", new ProvideTextToSpeechManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.welnevik.comobity.extra.OrientationStatus", new ProvideOrientationStatusManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.welnevik.comobity.extra.SignalStrengthStatus", new ProvideSignalStrengthStatusProvidesAdapter(module));
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.extra.LocationStatus>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.ExtraModule#provideLocationStatusManager(android.content.Context)}.
	 */
	public static final class ProvideLocationStatusManagerProvidesAdapter extends ProvidesBinding<LocationStatus> implements Provider<LocationStatus> {
		/**
		 * Module whose provider method get calls. It is the same object that was passed to
		 * getBindings.
		 */
		private final ExtraModule module;
		/**
		 * Null until attach runs, so calling get before the linker has attached this binding
		 * throws a NullPointerException.
		 */
		private Binding<Context> context;

		public ProvideLocationStatusManagerProvidesAdapter(ExtraModule module) {
			// The arguments are the provided key, true to mark a singleton (matching @Singleton on
			// the module method), and the module class and method names that identify the
			// provider.
			super("com.welnevik.comobity.extra.LocationStatus", true, "com.welnevik.comobity.config.ExtraModule", "provideLocationStatusManager");
			this.module = module;
			// Marks the binding as non-library, consistent with the false library flag passed to
			// ModuleAdapter.
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			// Context is this provider's only dependency, so this is its only request. The cast is
			// unchecked because requestBinding is not typed to Context.
			context = (Binding<Context>) linker.requestBinding("android.content.Context", ExtraModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			// Reports Context as the single get-time dependency, so graph validation can see
			// whether it is bound. Nothing is member-injected, so the second set stays untouched.
			getBindings.add(context);
		}

		@Override public LocationStatus get() {
			// Each call invokes the module method anew. Later injections reuse one instance only
			// because the singleton flag lets the graph cache the first result.
			return module.provideLocationStatusManager(context.get());
		}
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.extra.BatteryStatus>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.ExtraModule#provideBatteryStatusManager(android.content.Context)}.
	 */
	public static final class ProvideBatteryStatusManagerProvidesAdapter extends ProvidesBinding<BatteryStatus> implements Provider<BatteryStatus> {
		private final ExtraModule module;
		private Binding<Context> context;

		public ProvideBatteryStatusManagerProvidesAdapter(ExtraModule module) {
			// Same pattern as the location adapter: singleton, one Context dependency, and the key
			// and method-name strings must match BatteryStatus and provideBatteryStatusManager.
			super("com.welnevik.comobity.extra.BatteryStatus", true, "com.welnevik.comobity.config.ExtraModule", "provideBatteryStatusManager");
			this.module = module;
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("android.content.Context", ExtraModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override public BatteryStatus get() {
			return module.provideBatteryStatusManager(context.get());
		}
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.extra.ConnectivityStatus>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.ExtraModule#provideConnectivityStatusManager(android.content.Context)}.
	 */
	public static final class ProvideConnectivityStatusManagerProvidesAdapter extends ProvidesBinding<ConnectivityStatus> implements Provider<ConnectivityStatus> {
		private final ExtraModule module;
		private Binding<Context> context;

		public ProvideConnectivityStatusManagerProvidesAdapter(ExtraModule module) {
			// Same pattern again. Both strings must track ConnectivityStatus and
			// provideConnectivityStatusManager if either is renamed.
			super("com.welnevik.comobity.extra.ConnectivityStatus", true, "com.welnevik.comobity.config.ExtraModule", "provideConnectivityStatusManager");
			this.module = module;
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("android.content.Context", ExtraModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override public ConnectivityStatus get() {
			return module.provideConnectivityStatusManager(context.get());
		}
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.extra.AccelerationStatus>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.ExtraModule#provideAccelerationStatusManager(android.content.Context)}.
	 */
	public static final class ProvideAccelerationStatusManagerProvidesAdapter extends ProvidesBinding<AccelerationStatus> implements Provider<AccelerationStatus> {
		private final ExtraModule module;
		private Binding<Context> context;

		public ProvideAccelerationStatusManagerProvidesAdapter(ExtraModule module) {
			// Same pattern for AccelerationStatus. The method-name string must equal the
			// ExtraModule method exactly.
			super("com.welnevik.comobity.extra.AccelerationStatus", true, "com.welnevik.comobity.config.ExtraModule", "provideAccelerationStatusManager");
			this.module = module;
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("android.content.Context", ExtraModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override public AccelerationStatus get() {
			return module.provideAccelerationStatusManager(context.get());
		}
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.extra.Speaker>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.ExtraModule#provideTextToSpeechManager(android.content.Context)}.
	 */
	public static final class ProvideTextToSpeechManagerProvidesAdapter extends ProvidesBinding<Speaker> implements Provider<Speaker> {
		private final ExtraModule module;
		private Binding<Context> context;

		public ProvideTextToSpeechManagerProvidesAdapter(ExtraModule module) {
			// The key is the Speaker type while the method name is provideTextToSpeechManager. The
			// two strings are independent, and this one must match the method in ExtraModule, not
			// the type.
			super("com.welnevik.comobity.extra.Speaker", true, "com.welnevik.comobity.config.ExtraModule", "provideTextToSpeechManager");
			this.module = module;
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("android.content.Context", ExtraModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override public Speaker get() {
			return module.provideTextToSpeechManager(context.get());
		}
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.extra.OrientationStatus>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.ExtraModule#provideOrientationStatusManager(android.content.Context)}.
	 */
	public static final class ProvideOrientationStatusManagerProvidesAdapter extends ProvidesBinding<OrientationStatus> implements Provider<OrientationStatus> {
		private final ExtraModule module;
		private Binding<Context> context;

		public ProvideOrientationStatusManagerProvidesAdapter(ExtraModule module) {
			// The key OrientationStatus and the method name provideOrientationStatusManager must
			// both match ExtraModule, as in the other adapters.
			super("com.welnevik.comobity.extra.OrientationStatus", true, "com.welnevik.comobity.config.ExtraModule", "provideOrientationStatusManager");
			this.module = module;
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("android.content.Context", ExtraModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override public OrientationStatus get() {
			return module.provideOrientationStatusManager(context.get());
		}
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.extra.SignalStrengthStatus>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.ExtraModule#provideSignalStrengthStatus(android.content.Context)}.
	 */
	public static final class ProvideSignalStrengthStatusProvidesAdapter extends ProvidesBinding<SignalStrengthStatus> implements Provider<SignalStrengthStatus> {
		private final ExtraModule module;
		private Binding<Context> context;

		public ProvideSignalStrengthStatusProvidesAdapter(ExtraModule module) {
			// Unlike the other six, this method name lacks the Manager suffix. It must still equal
			// the ExtraModule method name exactly.
			super("com.welnevik.comobity.extra.SignalStrengthStatus", true, "com.welnevik.comobity.config.ExtraModule", "provideSignalStrengthStatus");
			this.module = module;
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("android.content.Context", ExtraModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override public SignalStrengthStatus get() {
			// Last of the seven. Like the rest, it forwards the Context resolved in attach to its
			// provider.
			return module.provideSignalStrengthStatus(context.get());
		}
	}
}
