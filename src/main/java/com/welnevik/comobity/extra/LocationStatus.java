/*
 * Contract for a location source. Its providers are started and stopped around reads of the latest
 * location bundle. A listener can also be told when GPS turns on or off.
 */
package com.welnevik.comobity.extra;

import com.welnevik.comobity.domain.StatusBundle;

public interface LocationStatus {

    void initProviders() throws ExtraException;

    void stopProviders() throws ExtraException;

    StatusBundle.LocationBundle getLastLocationBundle() throws ExtraException;

    boolean isGpsEnabled() throws ExtraException;

    void registerGpsStatusListener(GpsStatusChangeListener listener);

    void unregisterGpsStatusListener();

    interface GpsStatusChangeListener {
        void onGpsStatusChanged(boolean status);
    }

}
