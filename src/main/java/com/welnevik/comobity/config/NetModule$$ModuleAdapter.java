/*
 * Registers NetModule's three providers with Dagger 1's runtime graph: Net from a Context,
 * Endpoint with no dependencies, and NetWrapper built from Net, Endpoint and Logger. Each adapter
 * requests its dependencies in attach and calls the NetModule method in get. The NetWrapper
 * adapter depends on the other two bindings in this file plus a Logger bound elsewhere.
 */
package com.welnevik.comobity.config;

import android.content.Context;

import com.welnevik.comobity.core.comunication.Endpoint;
import com.welnevik.comobity.logger.Logger;
import com.welnevik.comobity.net.NetWrapper;
import com.zennetec.android.net.Net;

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
 * <li>{@link com.welnevik.comobity.config.NetModule}
 * </ul>
 */
public final class NetModule$$ModuleAdapter extends ModuleAdapter<NetModule> {
	/**
	 * The order here differs from getBindings; only the key strings matter, and each must match
	 * the key used there.
	 */
	private static final String[] INJECTS = new String[] {
			"com.welnevik.comobity.net.NetWrapper",
			"com.welnevik.comobity.core.comunication.Endpoint",
			"com.zennetec.android.net.Net",
	};

	private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
	};

	private static final Class<?>[] INCLUDES = new Class<?>[] {
	};

	public NetModule$$ModuleAdapter() {
		// complete is false because Context and Logger come from other modules.
		super(NetModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
	}

	@Override public NetModule newModule() {
		return new NetModule();
	}

	@Override public void getBindings(BindingsGroup map, NetModule module) {
		map.contributeProvidesBinding("com.zennetec.android.net.Net", new ProvidesNetProvidesAdapter(module));
		map.contributeProvidesBinding("com.welnevik.comobity.core.comunication.Endpoint", new ProvideEndpointProvidesAdapter(module));
		map.contributeProvidesBinding("com.welnevik.comobity.net.NetWrapper", new ProvideNetWrapperProvidesAdapter(module));
	}

	/**
	 * A {@code Binding<com.zennetec.android.net.Net>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.NetModule#providesNet(android.content.Context)}.
	 */
	public static final class ProvidesNetProvidesAdapter extends ProvidesBinding<Net> implements Provider<Net> {
		private final NetModule module;
		private Binding<Context> context;

		public ProvidesNetProvidesAdapter(NetModule module) {
			// false here, unlike the other two in this file, because providesNet has no
			// @Singleton. Each get builds a new Net, so each injection point receives its own
			// instance.
			super("com.zennetec.android.net.Net", false, "com.welnevik.comobity.config.NetModule", "providesNet");
			this.module = module;
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("android.content.Context", NetModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override public Net get() {
			return module.providesNet(context.get());
		}
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.core.comunication.Endpoint>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.NetModule#provideEndpoint()}.
	 */
	public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint> implements Provider<Endpoint> {
		private final NetModule module;

		public ProvideEndpointProvidesAdapter(NetModule module) {
			// Endpoint has no dependencies, so this adapter keeps the inherited attach and
			// getDependencies and overrides only get.
			super("com.welnevik.comobity.core.comunication.Endpoint", true, "com.welnevik.comobity.config.NetModule", "provideEndpoint");
			this.module = module;
			setLibrary(false);
		}

		@Override public Endpoint get() {
			return module.provideEndpoint();
		}
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.net.NetWrapper>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.NetModule#provideNetWrapper(com.zennetec.android.net.Net, com.welnevik.comobity.core.comunication.Endpoint, com.welnevik.comobity.logger.Logger)}.
	 */
	public static final class ProvideNetWrapperProvidesAdapter extends ProvidesBinding<NetWrapper> implements Provider<NetWrapper> {
		private final NetModule module;
		private Binding<Net> net;
		private Binding<Endpoint> endpoint;
		private Binding<Logger> logger;

		public ProvideNetWrapperProvidesAdapter(NetModule module) {
			// Singleton, matching @Singleton on provideNetWrapper.
			super("com.welnevik.comobity.net.NetWrapper", true, "com.welnevik.comobity.config.NetModule", "provideNetWrapper");
			this.module = module;
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			// Requests Net, Endpoint and Logger by key. Logger has no binding in this module, so
			// another module in the graph must supply it.
			net = (Binding<Net>) linker.requestBinding("com.zennetec.android.net.Net", NetModule.class, getClass().getClassLoader());
			endpoint = (Binding<Endpoint>) linker.requestBinding("com.welnevik.comobity.core.comunication.Endpoint", NetModule.class, getClass().getClassLoader());
			logger = (Binding<Logger>) linker.requestBinding("com.welnevik.comobity.logger.Logger", NetModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(net);
			getBindings.add(endpoint);
			getBindings.add(logger);
		}

		@Override public NetWrapper get() {
			// Because NetWrapper is a singleton, the graph reuses its first result. The wrapper
			// therefore keeps the one Net built at that moment, even though Net itself is not a
			// singleton.
			return module.provideNetWrapper(net.get(), endpoint.get(), logger.get());
		}
	}
}
