/*
 * Maps phone call state broadcasts to the Speecher through PhoneStateInteractor: ringing or
 * off-hook marks a call in progress, and idle marks it finished. Each matching broadcast builds
 * one Kommand and executes it at once.
 */
package com.welnevik.comobity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.welnevik.comobity.contract.interactor.receiver.PhoneStateInteractor;
import com.welnevik.comobity.instrument.InjectorHelper;

public class PhoneStateReceiver extends BroadcastReceiver {

    private final PhoneStateInteractor phoneStateInteractor;

    public PhoneStateReceiver() {
        phoneStateInteractor = InjectorHelper.getInjector().inject(PhoneStateInteractor.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the state extra up to three times. A ringing or off-hook value takes the first
        // branch, idle takes the second, and any other value does nothing. The intent must carry
        // the state extra, since equals is called on its value directly.
        if ((intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING)) ||
                ((intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK)))) {
            //Aqui aparece el teléfono cuando recibe llamada o cuando realiza una llamada.
            phoneStateInteractor.incomingOutgoingCall().kommand();
        } else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            //Aqui aparece cuando el teléfono está colgado.
            phoneStateInteractor.finishIncomingOutgoingCall().kommand();
        }
    }
}
