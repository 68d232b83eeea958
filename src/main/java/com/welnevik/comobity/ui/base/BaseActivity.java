/*
 * Base for activities paired with a presenter and a fragment navigator. onCreate builds a Handler,
 * then an ActivityNavigator over the subclass's frame container, then asks the subclass for its
 * presenter. Back presses pop the navigator stack until one entry is left, then finish the
 * activity.
 */
package com.welnevik.comobity.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.welnevik.comobity.contract.ui.BaseContract;
import com.welnevik.comobity.ui.nav.ActivityNavigator;

/**
 * Base activity
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseContract {
	/**
	 * Shared by all subclasses: onStart adds one and onStop subtracts one, so while switching from
	 * A to B, B's onStart can run before A's onStop and the count briefly reads 2.
	 */
	private static int runningActivities = 0;
	protected Handler handler;
	protected ActivityNavigator navigator;
	protected P presenter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		navigator = new ActivityNavigator(this, getFrameContainer());
		// Created last, so the navigator already exists if the presenter reaches it.
		presenter = getPresenter();
	}

	@Override
	public BaseActivity getBaseActivity() {
		return this;
	}

	/**
	 * Package-private; BasePresenter reaches it through getActivityNavigator.
	 */
	ActivityNavigator getNavigator() {
		return navigator;
	}

	@Override
	public void onBackPressed() {
		// With one entry or none, the activity finishes instead of popping the stack.
		if (navigator.getStackCount() <= 1) {
			supportFinishAfterTransition();
		} else {
			navigator.goBack();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		runningActivities++;
	}

	@Override
	protected void onStop() {
		super.onStop();
		runningActivities--;
	}

	public int getRunningActivities() {
		return runningActivities;
	}

	protected abstract int getFrameContainer();


	protected abstract P getPresenter();
}
