/*
 * Tells the Speecher when a phone call starts or ends, each time through a Kommand that
 * PhoneStateReceiver executes as soon as it reads the call state. Off-hook or ringing leads to
 * incomingOutgoingCall and idle leads to finishIncomingOutgoingCall. The two methods differ only
 * in which Speecher call their action makes.
 */
package com.welnevik.comobity.interactor.receiver;

import com.welnevik.comobity.contract.interactor.receiver.PhoneStateInteractor;
import com.welnevik.comobity.core.extra.speaker.Speecher;
import com.welnevik.comobity.interactor.BaseInteractor;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class PhoneStateInteractorEntity extends BaseInteractor implements PhoneStateInteractor {

    private Speecher speecher;

    public PhoneStateInteractorEntity(Speecher speecher) {
        this.speecher = speecher;
    }

    @Override
    public Kommand<Void> incomingOutgoingCall() {
        // Built with a null key, because the interface method takes none.
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                speecher.incomingOutgoingCall();
                return null;
            }
        }, null);
    }

    @Override
    public Kommand<Void> finishIncomingOutgoingCall() {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                speecher.finishIncomingOutgoingCall();
                return null;
            }
        }, null);
    }
}
