package com.welnevik.comobity.ui.nav;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Fragment navigator of one activity: shows fragments in its container through the activity's
 * support FragmentManager.
 * <p>
 * Presenters call it from results that may arrive after the activity saved its state, so every
 * transaction is committed allowing state loss, and the back stack is only popped while the state
 * is not saved (popping then would throw).
 */
public class ActivityNavigator {
	private final FragmentManager fragmentManager;
	private final int containerId;

	public ActivityNavigator(FragmentActivity activity, @IdRes int containerId) {
		this.fragmentManager = activity.getSupportFragmentManager();
		this.containerId = containerId;
	}

	/**
	 * Makes the fragment the screen's only one: the back stack is emptied and the fragment
	 * replaces whatever the container shows, without being stacked itself.
	 */
	public void go(Fragment fragment) {
		if (!fragmentManager.isStateSaved()) {
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		fragmentManager.beginTransaction()
				.replace(containerId, fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * Puts the fragment on top of the current one and keeps it on the back stack, so
	 * {@link #goBack()} returns to the one under it.
	 */
	public void goStackingTo(Fragment fragment) {
		fragmentManager.beginTransaction()
				.replace(containerId, fragment)
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}

	/**
	 * Returns to the fragment under the current one; does nothing when nothing is stacked.
	 */
	public void goBack() {
		if (!fragmentManager.isStateSaved()) {
			fragmentManager.popBackStack();
		}
	}

	/**
	 * Counts the stacked entries: a fragment shown with {@link #go(Fragment)} adds none, each
	 * {@link #goStackingTo(Fragment)} adds one.
	 */
	public int getStackCount() {
		return fragmentManager.getBackStackEntryCount();
	}
}
