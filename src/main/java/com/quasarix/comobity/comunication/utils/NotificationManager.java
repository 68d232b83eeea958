/*
 * Turns a sensor status snapshot into a NotificationSender and sends it through a
 * NotificationNetConnector built from the given NetWrapper, returning the VialInfo it answers
 * with. The device UUID, mode and user state are read from the repository on every send. Location,
 * acceleration, battery, connectivity and signal values come from the StatusBundle.
 */
package com.quasarix.comobity.comunication.utils;

import com.welnevik.comobity.core.comunication.data.NotificationException;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.core.repository.RepositoryException;
import com.welnevik.comobity.domain.StatusBundle;
import com.welnevik.comobity.net.NetWrapper;
import com.quasarix.comobity.comunication.domain.NotificationSender;
import com.quasarix.comobity.comunication.domain.VialInfo;
import com.quasarix.comobity.comunication.net.NotificationNetConnector;

public class NotificationManager {

    private NotificationNetConnector notificationNetConnector;
    private Repository repository;

    public NotificationManager(NetWrapper netWrapper, Repository repository) {
        this.notificationNetConnector = new NotificationNetConnector(netWrapper);
        this.repository = repository;
    }

    /**
     * Repository failures are wrapped in NotificationException, so callers handle one exception
     * type. The three repository reads run before anything is built, so a failing read sends
     * nothing.
     */
    public VialInfo sendNotification(StatusBundle statusBundle) throws NotificationException {
        try {
            return sendNotification(buildNotificationSender(statusBundle, repository.getUUID(), repository.getMode(), repository.getUserState()));
        } catch (RepositoryException e) {
            throw new NotificationException(e);
        }
    }

    private NotificationSender buildNotificationSender(StatusBundle statusBundle, String uuid, int mode, int state) throws RepositoryException {
        // Battery level is rounded to the nearest whole number, e.g. 45.5 gives 46. The timestamp
        // is the location fix's, not the send time.
        return new NotificationSender(uuid,
                statusBundle.locationBundle.longitude,
                statusBundle.locationBundle.latitude,
                statusBundle.locationBundle.accuracy,
                statusBundle.locationBundle.altitude,
                statusBundle.locationBundle.bearing,
                statusBundle.locationBundle.speed,
                statusBundle.accelerationBundle.accelerationInX,
                statusBundle.accelerationBundle.accelerationInY,
                statusBundle.accelerationBundle.accelerationInZ,
                Math.round(statusBundle.batteryLevel),
                mode,
                state,
                statusBundle.connectivityStatus,
                statusBundle.signalStrength,
                statusBundle.locationBundle.timestamp);
    }

    private VialInfo sendNotification(NotificationSender notificationSender) throws NotificationException {
        return notificationNetConnector.sendNotification(notificationSender);
    }
}
