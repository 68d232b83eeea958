/*
 * Home-screen interactor that adds user-state storage, movement queries and info-click events to
 * the inherited activity Kommands, and bridges GPS and connectivity listeners to screen callbacks.
 * User state is written and read through Repository, while live checks and events go to
 * CentralData, each wrapped in a Kommand tagged with the caller's key. For the listeners, register
 * stores the callback and subscribes this object to Sensor or CentralData. Their change events are
 * then reposted through a Handler and forwarded to whichever callback is set when the post runs.
 * Unregister reverses the subscription and drops the callback.
 */
package com.welnevik.comobity.interactor.activity;

import android.os.Handler;

import com.welnevik.comobity.contract.interactor.activity.HomeInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.core.comunication.data.CentralDataException;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.extra.sensor.SensorException;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.constants.UserState;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class HomeInteractorEntity extends ActivityInteractorEntity implements HomeInteractor,
        Sensor.GpsStatusListener, CentralData.ConnectionChangedListener {

    private final Repository repository;
    private final Sensor sensor;
    /**
     * Only one callback of each kind is held, so registering again replaces the previous one.
     */
    private GpsChanged gpsChangedCallback;
    private ConnectionChanged connectionChangedCallback;
    /**
     * Created with no arguments in the constructor, so it binds to the Looper of the thread that
     * constructs this interactor, and that thread must have one.
     */
    private Handler handler;

    public HomeInteractorEntity(CentralData centralData, Sensor sensor, Repository repository) {
        super(centralData);
        this.repository = repository;
        this.sensor = sensor;
        handler = new Handler();
    }

    @Override
    public Kommand<Void> setPreIncidentState(String key) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                // 2: pre-incident user state
                repository.saveUserState(UserState.PRE_INCIDENCE_STATE);
                return null;
            }
        }, key);
    }

    @Override
    public Kommand<Integer> getUserState(String key) {
        // Unlike the other methods, this builds the Kommand directly through kommandExecutor and
        // sets key as its tag by hand.
        Kommand<Integer> kommand = kommandExecutor.makeKommand(new Action<Integer>() {
            @Override
            public Integer kommandAction() throws Throwable {
                return repository.getUserState();
            }
        });
        kommand.setTag(key);
        return kommand;
    }

    @Override
    public Kommand<Boolean> isUserInMovement(String key) {
        return make(new Action<Boolean>() {
            @Override
            public Boolean kommandAction() throws Throwable {
                return centralData.isUserInMovement();
            }
        }, key);
    }

    @Override
    public Kommand<Void> setNormalState(String key) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                // 0: normal user state
                repository.saveUserState(UserState.NORMAL_STATE);
                return null;
            }
        }, key);
    }

    @Override
    public Kommand<Void> stopRunningService(String key) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                centralData.stopService();

                return null;
            }
        }, key);
    }

    @Override
    public Kommand<Void> sendClickOnInfoEvent(String key) {

        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {

                centralData.clickOnInfoEvent();

                return null;
            }
        }, key);
    }

    @Override
    public void registerGpsChangedCallback(GpsChanged callback) {
        // Stored before subscribing so that a SensorException can still be reported to the new
        // callback; the callback stays set even when the subscription fails.
        this.gpsChangedCallback = callback;
        try {
            sensor.addGpsStatusListener(this);
        } catch (SensorException e) {
            // The argument may be null, so the error is reported only when a callback exists.
            if (gpsChangedCallback != null) {
                gpsChangedCallback.gpsCallbackError(e);
            }
        }
    }

    @Override
    public void unregisterGpsChangedCallback() {
        try {
            sensor.removeGpsStatusListener(this);
            // Cleared only after removal succeeds, so the error branch below can still report to
            // the callback being removed.
            gpsChangedCallback = null;
        } catch (SensorException e) {
            if (gpsChangedCallback != null) {
                gpsChangedCallback.gpsCallbackError(e);
            }
        }
    }

    @Override
    public void registerConnectionChangedCallback(ConnectionChanged callback) {
        // Same order as the GPS case: store first, so a CentralDataException reaches the new
        // callback.
        this.connectionChangedCallback = callback;
        try {
            centralData.addConnectionChangedListener(this);
        } catch (CentralDataException e) {
            if (connectionChangedCallback != null) {
                connectionChangedCallback.connectionCallbackError(e);
            }
        }
    }

    @Override
    public void unregisterConnectionChangedCallback() {
        try {
            centralData.removeConnectionChangedListener(this);
            connectionChangedCallback = null;
        } catch (CentralDataException e) {
            if (connectionChangedCallback != null) {
                connectionChangedCallback.connectionCallbackError(e);
            }
        }
    }

    @Override
    public void onGpsStatusChanged(final boolean isActive) {
        // Posting delivers the change on the handler's thread, whatever thread the sensor calls
        // from. The null check runs at delivery time, so if unregister clears the callback after
        // the post, nothing is called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gpsChangedCallback != null) {
                    gpsChangedCallback.gpsStatusChanged(isActive);
                }
            }
        });
    }

    @Override
    public void onConnectionChanged(final boolean active) {
        // Same handoff as for GPS: the active flag is captured now and delivered later, only if a
        // connection callback is still set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionChangedCallback != null) {
                    connectionChangedCallback.onConnectionChanged(active);
                }
            }
        });
    }
}
