package com.welnevik.comobity.ui.base;

import android.app.IntentService;
import android.app.Service;

import com.welnevik.comobity.contract.ui.service.BaseServiceContract;

/**
 * Base intent service
 */
public abstract class BaseIntentService<P extends BasePresenter> extends IntentService implements BaseServiceContract {
	/**
	 * Created in onCreate, so it is still null during the constructor.
	 */
	protected P presenter;

	/**
	 * Creates an IntentService.  Invoked by your subclass's constructor.
	 *
	 * @param name Used to name the worker thread, important only for debugging.
	 */
	public BaseIntentService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		presenter = getPresenter();
	}

	@Override
	public Service getService() {
		return this;
	}

	/**
	 * A service has no activity, so getActivityNavigator on a presenter of a service throws
	 * NullPointerException.
	 */
	@Override
	public BaseActivity getBaseActivity() {
		return null;
	}

	protected abstract P getPresenter();

}
