/*
 * Interactor for the radar screen. It wraps repository, central data and speech calls into tagged
 * Kommands. It also passes orientation changes from the sensor on to a screen callback. It
 * registers itself as the sensor's orientation listener and posts each change through a Handler.
 * The callback therefore runs on the thread of the Handler's Looper, and the callback field may be
 * null between registrations.
 */
package com.welnevik.comobity.interactor;

import android.os.Handler;

import com.welnevik.comobity.contract.interactor.RadarInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.extra.sensor.SensorException;
import com.welnevik.comobity.core.extra.speaker.Speecher;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.VialIncidence;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class RadarInteractorEntity extends BaseInteractor implements RadarInteractor, Sensor.OrientationChangeListener {

    private CentralData centralData;
    private Speecher speecher;
    private Sensor sensor;
    private Repository repository;
    private Handler handler;
    private OrientationChanged orientationCallback;

    public RadarInteractorEntity(Speecher speecher, CentralData centralData, Sensor sensor, Repository repository) {
        this.centralData = centralData;
        this.speecher = speecher;
        this.sensor = sensor;
        this.repository = repository;
        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // that thread must have one.
        handler = new Handler();
    }

    @Override
    public Kommand<Integer> getMode(String tag) {
        return make(new Action<Integer>() {
            @Override
            public Integer kommandAction() throws Throwable {
                return repository.getMode();
            }
        }, tag);
    }

    @Override
    public void registerOrientationChangeListener(OrientationChanged callback) {
        // Set before adding the listener, so a SensorException can be reported to this same
        // callback.
        orientationCallback = callback;
        try {
            sensor.addOrientationChangeListener(this);
        } catch (SensorException e) {
            if (orientationCallback != null)
                orientationCallback.orientationError(e);
        }
    }

    @Override
    public void unregisterOrientationChangeListener() {
        try {
            sensor.removeOrientationChangeListener(this);
            // Cleared only after the sensor accepts the removal, so a failed removal can still be
            // reported.
            orientationCallback = null;
        } catch (SensorException e) {
            if (orientationCallback != null)
                orientationCallback.orientationError(e);
        }
    }

    @Override
    public Kommand<Integer> getCurrentDayTime(String tag) {
        return make(new Action<Integer>() {
            @Override
            public Integer kommandAction() throws Throwable {
                return centralData.getCurrentDayTime();
            }
        }, tag);
    }

    @Override
    public Kommand<Void> turnOnLightSpeech(String tag) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                // The session mode is read again each time the action runs, and the spoken text is
                // chosen by it.
                int sessionMode = repository.getMode();
                speecher.turnOnCrossLightsSpeech(sessionMode);
                return null;
            }
        }, tag);
    }

    @Override
    public Kommand<Void> speech(VialIncidence incidence, String tag) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                // Needs a non-null incidence. Its id keys the repetition that clearIncidenceSpeech
                // later clears.
                speecher.sayAndRepeat(incidence.id, incidence.notifSpeech);
                return null;
            }
        }, tag);
    }

    @Override
    public Kommand<Void> clearIncidenceSpeech(VialIncidence incidence, String tag) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                if (incidence != null)
                    speecher.clearIncidentSpeechRepetition(incidence.id);
                return null;
            }
        }, tag);
    }

    @Override
    public void onOrientationChange(final float orientationDegrees) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because unregister may clear the callback after the
                // post and before this runs.
                if (orientationCallback != null)
                    orientationCallback.onOrientationChanged(orientationDegrees);
            }
        });
    }
}
