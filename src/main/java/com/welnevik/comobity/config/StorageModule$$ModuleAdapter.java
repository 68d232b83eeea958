/*
 * Registers StorageModule's single provider with Dagger 1's runtime graph. The adapter resolves
 * Context in attach and forwards it to provideConfigStorage in get.
 */
package com.welnevik.comobity.config;

import android.content.Context;

import com.welnevik.comobity.storage.Storage;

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
 * <li>{@link com.welnevik.comobity.config.StorageModule}
 * </ul>
 */
public final class StorageModule$$ModuleAdapter extends ModuleAdapter<StorageModule> {
	private static final String[] INJECTS = new String[] {
			"com.welnevik.comobity.storage.Storage",
	};

	private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
	};

	private static final Class<?>[] INCLUDES = new Class<?>[] {
	};

	public StorageModule$$ModuleAdapter() {
		// complete is false because Context is bound by another module.
		super(StorageModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
	}

	@Override public StorageModule newModule() {
		return new StorageModule();
	}

	@Override public void getBindings(BindingsGroup map, StorageModule module) {
		// The key must equal the Storage class name listed in INJECTS.
		map.contributeProvidesBinding("com.welnevik.comobity.storage.Storage", new ProvideConfigStorageProvidesAdapter(module));
	}

	/**
	 * A {@code Binding<com.welnevik.comobity.storage.Storage>} implementation which satisfies
	 * Dagger's requirements for binding to {@code com.welnevik.comobity.config.StorageModule#provideConfigStorage(android.content.Context)}.
	 */
	public static final class ProvideConfigStorageProvidesAdapter extends ProvidesBinding<Storage> implements Provider<Storage> {
		private final StorageModule module;
		private Binding<Context> context;

		public ProvideConfigStorageProvidesAdapter(StorageModule module) {
			// false matches the missing @Singleton on provideConfigStorage, so each get creates a
			// new DataStorage and two injection points never share one.
			super("com.welnevik.comobity.storage.Storage", false, "com.welnevik.comobity.config.StorageModule", "provideConfigStorage");
			this.module = module;
			setLibrary(false);
		}

		@Override public void attach(Linker linker) {
			// The Context binding is set only here, so calling get before attach would throw a
			// NullPointerException.
			context = (Binding<Context>) linker.requestBinding("android.content.Context", StorageModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override public Storage get() {
			// Passes the resolved Context straight to the module method.
			return module.provideConfigStorage(context.get());
		}
	}
}
