/*
 * Turns activity lifecycle and service requests into deferred Kommand jobs that act on a shared
 * CentralData. Each method wraps one CentralData call in an Action and passes it, with the
 * caller's key, to the inherited make. The method returns the Kommand without running it, and the
 * CentralData call happens only when that Kommand is executed. Void actions return null because
 * they have no result.
 */
package com.welnevik.comobity.interactor.activity;

import com.welnevik.comobity.contract.interactor.activity.ActivityInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.interactor.BaseInteractor;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class ActivityInteractorEntity extends BaseInteractor implements ActivityInteractor {

    /**
     * Protected so the Chooser and Home subclasses can reach the same instance from their own
     * actions.
     */
    protected CentralData centralData;

    public ActivityInteractorEntity(CentralData centralData) {
        this.centralData = centralData;
    }

    @Override
    public Kommand<Void> notifyAppGoingToBackground(String key) {

        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                centralData.appGoingToBackgroundEvent();
                return null;
            }
        }, key);
    }

    @Override
    public Kommand<Void> notifyAppGoingToForeground(String key) {

        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                centralData.appGoingToForegroundEvent();
                return null;
            }
        }, key);
    }

    @Override
    public Kommand<Boolean> getServiceState(String key) {
        // The Boolean from isServiceRunning becomes the Kommand's result, so whoever executes it
        // receives the service state.
        return make(new Action<Boolean>() {
            @Override
            public Boolean kommandAction() throws Throwable {
                return centralData.isServiceRunning();
            }
        }, key);
    }

    @Override
    public Kommand<Void> stopServiceKommand(String key) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                
                centralData.stopService();
                       
                return null;
            }
        }, key);
    }
}
