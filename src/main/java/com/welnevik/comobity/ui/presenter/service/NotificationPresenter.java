/*
 * Relays the notification interactor's results out of the background service to the rest of the
 * app. startTracking registers this presenter as the interactor's callback. Each result or error
 * callback then becomes a broadcast built by BroadcastHelper and sent through the service held by
 * the view. A failed service start instead launches the chooser screen. onDestroyService removes
 * the background notification using the builder taken from the injector in the constructor.
 */
package com.welnevik.comobity.ui.presenter.service;

import com.welnevik.comobity.contract.interactor.NotificationInteractor;
import com.welnevik.comobity.contract.ui.service.NotificationContract;
import com.welnevik.comobity.core.extra.sensor.LocationRecoveringException;
import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.ui.base.BasePresenter;
import com.welnevik.comobity.ui.notification.NotificationBuilder;
import com.welnevik.comobity.ui.view.activity.ChooserActivity;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;
import com.zennetec.android.components.exception.CException;

import java.util.List;

public class NotificationPresenter extends BasePresenter<NotificationContract, NotificationInteractor> implements
        NotificationInteractor.NotificationCallback {

    private NotificationBuilder notificationBuilder;

    public NotificationPresenter(NotificationContract baseView) {
        super(baseView, NotificationInteractor.class);
        // Resolved once here, so onDestroyService can use it at any later point without a null
        // check.
        notificationBuilder = injector.inject(NotificationBuilder.class);
    }

    public void startTracking() {
        // Passes itself as the callback, so results come back only through the overridden methods
        // below.
        interactor.startNotification(this, tag);
    }

    @Override
    public void onIncidencesReceived(List<VialIncidence> vialIncidences) {
        baseView.getService().sendBroadcast(BroadcastHelper.getBroadcastIntent(vialIncidences));
    }

    @Override
    public void onErrorWhileNotification(CException exception) {
        // The exception is not forwarded; receivers learn only that a communication error
        // occurred, and the GPS callback below does the same for its own kind.
        baseView.getService().sendBroadcast(BroadcastHelper.getBroadcastIntentCommunicationError());
    }

    @Override
    public void onErrorWhileRecoveringLocation(LocationRecoveringException exception) {
        baseView.getService().sendBroadcast(BroadcastHelper.getBroadcastIntentGPSLostError());
    }

    @Override
    public void onErrorNoneConnectivity() {
        baseView.getService().sendBroadcast(BroadcastHelper.getBroadcastIntentNoneConnectivityError());
    }

    @Override
    public void onErrorOnInitService() {
        // Starts an activity from the service instead of broadcasting; the chooser intent carries
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
        // non-activity context.
        baseView.getService().startActivity(ChooserActivity.getStartIntentShowGpsNotAvilable(baseView.getService()));
    }

    @Override
    public void onTimeOfDayUpdated(int timeOfDay) {
        baseView.getService().sendBroadcast(BroadcastHelper.getBroadcastIntentDayTimeChanged(timeOfDay));
    }

    public void onDestroyService() {
        // Reached from both onDestroy and onTaskRemoved of the service, so it can run twice for
        // one service.
        notificationBuilder.removeOnBackgroundNotification();
    }
}
