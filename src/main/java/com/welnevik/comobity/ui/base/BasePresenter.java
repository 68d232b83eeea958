/*
 * Base for presenters that link a view contract to an interactor. The constructor takes the shared
 * Injector, keeps the view, and has the injector produce an interactor of the given class. The
 * presenter's canonical class name becomes a tag, which cancelPendingOperations passes to the
 * interactor.
 */
package com.welnevik.comobity.ui.base;

import com.welnevik.comobity.contract.interactor.Interactor;
import com.welnevik.comobity.contract.ui.BaseContract;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.ui.nav.ActivityNavigator;
import com.welnevik.comobity.ui.nav.AppNavigator;
import com.zennetec.android.components.inject.Injector;

/**
 * Base presenter
 */
public abstract class BasePresenter<C extends BaseContract, I extends Interactor> {
	protected final Injector injector;
	protected final C baseView;
	protected final I interactor;
	protected final String tag;

	public BasePresenter(C baseView, Class<I> interactorClass) {
		injector = InjectorHelper.getInjector();
		this.baseView = baseView;
		interactor = injector.inject(interactorClass);
		// getCanonicalName returns null for anonymous or local classes, so such presenters tag
		// with null.
		tag = getClass().getCanonicalName();
	}

	protected final ActivityNavigator getActivityNavigator() {
		// Views whose getBaseActivity returns null, such as BaseIntentService, can't use this.
		return baseView.getBaseActivity().getNavigator();
	}

	protected final AppNavigator getAppNavigator() {
		return injector.inject(AppNavigator.class);
	}

	public void cancelPendingOperations() {
		interactor.cancelRequest(tag);
	}
}
