/*
 * Runs the status-notification loop on the calling thread. It first starts the central data
 * service. Then it repeatedly sends a status notification and sleeps, until the service stops
 * running or the thread is interrupted. Each response passes incidences and day time to the
 * callback and sets the next sleep length. Send failures are logged and reported, but the loop
 * keeps going.
 */
package com.welnevik.comobity.interactor;

import android.util.Log;

import com.welnevik.comobity.contract.interactor.NotificationInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.core.comunication.data.CentralDataException;
import com.welnevik.comobity.core.comunication.data.NoneConnectivityException;
import com.welnevik.comobity.core.comunication.data.NotificationException;
import com.welnevik.comobity.core.extra.sensor.LocationRecoveringException;
import com.welnevik.comobity.domain.VialData;

public class NotificationInteractorEntity extends BaseInteractor implements NotificationInteractor {

    private CentralData centralData;
    /**
     * Sleep between sends, in milliseconds; 3000 until a response sets another value.
     */
    private long refreshPeriod = 3000;

    public NotificationInteractorEntity(CentralData centralData) {
        this.centralData = centralData;
    }

    @Override
    public void startNotification(NotificationCallback notificationCallback, String logTag) {
        try {
            centralData.startService();
            // An interrupt of this worker thread ends the loop too.
            while (centralData.isServiceRunning() && !Thread.currentThread().isInterrupted()) {
                tryToSendStatusNotification(notificationCallback, logTag);
                pause();
            }
        } catch (CentralDataException e) {
            notificationCallback.onErrorOnInitService();
        }
    }

    private void tryToSendStatusNotification(NotificationCallback callback, String logTag) {
        try {
            VialData vialInfo = centralData.sendStatusNotification();
            if (vialInfo != null) {
                if (vialInfo.incidences != null)
                    callback.onIncidencesReceived(vialInfo.incidences);
                if (vialInfo.dayTime != null)
                    callback.onTimeOfDayUpdated(vialInfo.dayTime);
                // Multiplied by 1000 for Thread.sleep, so a refresh period of 2.5 gives 2500 ms.
                // When vialInfo is null, the previous period is kept.
                refreshPeriod = Math.round(vialInfo.refreshPeriod * 1000);
            }
        } catch (LocationRecoveringException e) {
            Log.e(logTag, "Error sending status", e);
            callback.onErrorWhileRecoveringLocation(e);
        } catch (NotificationException e) {
            Log.e(logTag, "Error sending status", e);
            callback.onErrorWhileNotification(e);
        } catch (NoneConnectivityException e) {
            Log.e(logTag, "Error sending status", e);
            callback.onErrorNoneConnectivity();
        } catch (CentralDataException e) {
            Log.e(logTag, "Error sending status", e);
        }
    }

    private void pause() {
        try {
            Thread.sleep(refreshPeriod);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, which the sleep had cleared, so the loop condition
            // sees it and stops.
            Thread.currentThread().interrupt();
        }
    }
}
