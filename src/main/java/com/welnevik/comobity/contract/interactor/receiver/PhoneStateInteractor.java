/*
 * Reacts to a call starting and finishing through raw Kommands; neither method takes an id.
 */
package com.welnevik.comobity.contract.interactor.receiver;

import com.welnevik.comobity.contract.interactor.Interactor;
import com.wokdsem.android.kommander.Kommand;

public interface PhoneStateInteractor extends Interactor {
    Kommand incomingOutgoingCall();
    Kommand finishIncomingOutgoingCall();

}
