/*
 * Forwards screen on and off events to CentralData through a Kommand that ScreenStateReceiver
 * executes for each matching broadcast.
 */
package com.welnevik.comobity.interactor.receiver;

import com.welnevik.comobity.contract.interactor.receiver.ScreenStateInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.interactor.BaseInteractor;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class ScreenStateInteractorEntity extends BaseInteractor implements ScreenStateInteractor {

    private CentralData centralData;

    public ScreenStateInteractorEntity(CentralData centralData) {
        this.centralData = centralData;
    }

    @Override
    public Kommand<Void> screenStateChanged(final boolean isOn) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                // isOn is final so the anonymous Action can capture it; it is passed on when the
                // Kommand runs, true for screen on and false for screen off.
                centralData.screenStateHasChanged(isOn);
                return null;
            }
        }, null);
    }
}
