/*
 * Backs the radar screen: orientation updates are pushed to a registered listener, while time of
 * day, mode, the turn-on-lights speech and per-incidence speech actions are requested as Kommands
 * taking an id; unregistering takes no listener argument.
 */
package com.welnevik.comobity.contract.interactor;

import com.welnevik.comobity.core.extra.sensor.SensorException;
import com.welnevik.comobity.domain.VialIncidence;
import com.wokdsem.android.kommander.Kommand;

public interface RadarInteractor extends Interactor {
    void registerOrientationChangeListener(OrientationChanged orientationChanged);
    void unregisterOrientationChangeListener();
    Kommand<Integer> getCurrentDayTime(String id);
    Kommand<Integer> getMode(String id);
    Kommand<Void> turnOnLightSpeech(String id);
    Kommand<Void> speech(VialIncidence incidence, String id);
    Kommand<Void> clearIncidenceSpeech(VialIncidence incidence, String id);

    /**
     * Receives the azimut value as a float, or a SensorException when orientation cannot be read.
     */
    interface OrientationChanged {
        void onOrientationChanged(float azimut);
        void orientationError(SensorException e);
    }

}
