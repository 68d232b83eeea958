/*
 * Starts activities on behalf of callers. Screen navigation builds an explicit Intent, either from
 * a source activity or from the Application for a fresh task. Both paths go through navigate,
 * which adds optional extras and a fade animation. It also opens URIs through a chooser, goes up
 * to the parent activity, and opens system settings.
 */
package com.welnevik.comobity.ui.nav;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.NavUtils;

import com.welnevik.comobity.R;
import com.welnevik.comobity.ui.base.BaseActivity;

/**
 * Application navigator class
 */
public class AppNavigator {
	private Application application;

	public AppNavigator(Application application) {
		this.application = application;
	}

	public void browseUri(Uri uri, Activity source) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The chooser makes the user pick an app each time, with a title from resources.
		Intent chooser = Intent.createChooser(intent, source.getString(R.string.browser_chooser_title));
		source.startActivity(chooser);
	}

	public <T> void navigateTo(final Class<T> screen, Activity source) {
		// null extras means navigate adds none.
		navigateTo(screen, source, null);
	}

	public <T> void navigateTo(final Class<T> screen, Activity source, Bundle extra) {
		Intent intent = new Intent(source, screen);
		navigate(source, intent, extra);
	}

	public <T> void navigateNewStackTo(final Class<T> screen) {
		navigateNewStackTo(screen, null);
	}

	public <T> void navigateNewStackTo(final Class<T> screen, Bundle extra) {
		// Starting from the Application needs NEW_TASK; CLEAR_TASK finishes every activity already
		// in that task, so the target becomes the only one.
		Intent intent = new Intent(application, screen)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		navigate(application, intent, extra);
	}

	private void navigate(Context context, Intent intent, Bundle extra) {
		if (extra != null) {
			intent.putExtras(extra);
		}

		// The options bundle passed to startActivity carries the fade-in and fade-out animations.
		Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
		context.startActivity(intent, bundle);
	}

	public void navigateBack(BaseActivity source) {
		// NavUtils goes to the parent declared for source in the manifest and throws
		// IllegalArgumentException when none is declared.
		NavUtils.navigateUpFromSameTask(source);
	}

	public void navigateToSettings(BaseActivity activity) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		// NEW_TASK opens Settings in its own task rather than on the app's stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
