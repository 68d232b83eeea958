/*
 * Relays a connectivity change to CentralData as a Kommand whose action calls
 * connectivityHasChanged. ConnectivityTypeReceiver builds this Kommand for each broadcast and
 * executes it at once.
 */
package com.welnevik.comobity.interactor.receiver;

import com.welnevik.comobity.contract.interactor.receiver.ConnectivityInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.interactor.BaseInteractor;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class ConnectivityInteractorEntity extends BaseInteractor implements ConnectivityInteractor {

    private CentralData centralData;

    public ConnectivityInteractorEntity(CentralData centralData) {
        this.centralData = centralData;
    }

    @Override
    public Kommand<Void> connectivityHasChanged() {
        // Passes null as the key, because connectivityHasChanged takes no key from its caller, so
        // the Kommand carries no tag.
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                centralData.connectivityHasChanged();
                return null;
            }
        }, null);
    }


}
