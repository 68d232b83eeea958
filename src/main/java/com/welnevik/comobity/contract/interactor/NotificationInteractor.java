/*
 * Starts notification work and reports results through a callback rather than a Kommand; the
 * callback receives incidence lists and time-of-day updates, plus separate signals for missing
 * connectivity, a failed service start, notification errors and location recovery errors.
 */
package com.welnevik.comobity.contract.interactor;

import com.welnevik.comobity.core.extra.sensor.LocationRecoveringException;
import com.welnevik.comobity.domain.VialIncidence;
import com.zennetec.android.components.exception.CException;

import java.util.List;

public interface NotificationInteractor extends Interactor {

    void startNotification(NotificationCallback notificationCallback, String id);

    interface NotificationCallback {
        void onErrorNoneConnectivity();

        void onErrorOnInitService();

        void onErrorWhileNotification(CException e);

        void onIncidencesReceived(List<VialIncidence> result);

        void onErrorWhileRecoveringLocation(LocationRecoveringException e);

        void onTimeOfDayUpdated(int result);
    }
}
