/*
 * Translates screen-off and screen-on broadcasts into a boolean and hands it to
 * ScreenStateInteractor, executing the resulting Kommand at once.
 */
package com.welnevik.comobity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnevik.comobity.contract.interactor.receiver.ScreenStateInteractor;
import com.welnevik.comobity.instrument.InjectorHelper;

public class ScreenStateReceiver extends BroadcastReceiver {

    private ScreenStateInteractor interactor;

    public ScreenStateReceiver() {
        interactor = InjectorHelper.getInjector().inject(ScreenStateInteractor.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only these two actions are handled and any other action is ignored; screen off yields
        // false and screen on yields true.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            notificateScreenStateChange(false);

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            notificateScreenStateChange(true);

        }
    }

    /**
     * Builds and runs the Kommand in one step, so each broadcast produces one CentralData update.
     */
    private void notificateScreenStateChange(boolean isOn) {

        interactor.screenStateChanged(isOn).kommand();
    }
}
