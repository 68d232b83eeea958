/*
 * Broadcast receiver that, for every intent it receives, runs the connectivity Kommand so that
 * CentralData learns the connection changed.
 */
package com.welnevik.comobity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnevik.comobity.contract.interactor.receiver.ConnectivityInteractor;
import com.welnevik.comobity.instrument.InjectorHelper;

public class ConnectivityTypeReceiver extends BroadcastReceiver {

    private final ConnectivityInteractor connectivityInteractor;

    /**
     * The system creates the receiver through this no-argument constructor, so the interactor
     * comes from the shared injector rather than from a parameter.
     */
    public ConnectivityTypeReceiver() {
        connectivityInteractor = InjectorHelper.getInjector().inject(ConnectivityInteractor.class);
    }

    /**
     * The intent's contents are never inspected, so any delivered broadcast triggers the update.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Debe avisar al interactor de que el ConnectionType ha cambiado.
        connectivityInteractor.connectivityHasChanged().kommand();
    }
}
