/*
 * Background service that acts as the view for NotificationPresenter. Callers start it with the
 * intent from getStartIntent. onHandleIntent checks that intent's command extra and asks the
 * presenter to start tracking. Both destruction and task removal tell the presenter to remove the
 * background notification.
 */
package com.welnevik.comobity.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.welnevik.comobity.contract.ui.service.NotificationContract;
import com.welnevik.comobity.ui.base.BaseIntentService;
import com.welnevik.comobity.ui.presenter.service.NotificationPresenter;

public class NotificationService extends BaseIntentService<NotificationPresenter> implements NotificationContract {

    /**
     * The extra key and its value are both prefixed with the simple class name, and onHandleIntent
     * compares the value with equals.
     */
    private static final String INTENT_EXTRA_COMMAND = NotificationService.class.getSimpleName()+"command";
    private static final String INTENT_EXTRA_START_TRACKING = NotificationService.class.getSimpleName()+"start_tracking";


    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra(INTENT_EXTRA_COMMAND,INTENT_EXTRA_START_TRACKING);
        return intent;
    }

    public NotificationService() {
        super(NotificationService.class.getSimpleName());
    }

    @Override
    protected NotificationPresenter getPresenter() {
        return new NotificationPresenter(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Calling equals on the constant means an intent without the command extra is ignored
        // rather than failing on null.
        if(INTENT_EXTRA_START_TRACKING.equals(intent.getStringExtra(INTENT_EXTRA_COMMAND))) {
            presenter.startTracking();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroyService();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Task removal is treated like destruction, so the notification goes away when the app is
        // swiped from recents.
        presenter.onDestroyService();
    }
}
