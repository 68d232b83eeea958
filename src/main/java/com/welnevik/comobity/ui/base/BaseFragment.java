/*
 * Base for fragments that hold a presenter. onCreate gets the presenter from the subclass and
 * creates a Handler, and onStop has the presenter cancel its pending operations when the fragment
 * stops.
 */
package com.welnevik.comobity.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.welnevik.comobity.contract.ui.BaseContract;

/**
 * Base fragment
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseContract {
	protected Handler handler;
	protected P presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = getPresenter();
		handler = new Handler();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (presenter != null) {
			presenter.cancelPendingOperations();
		}
	}

	@Override
	public BaseActivity getBaseActivity() {
		// Throws ClassCastException if the host doesn't extend BaseActivity, and returns null
		// before the fragment is attached.
		return (BaseActivity) getActivity();
	}

	protected abstract P getPresenter();
}
