/*
 * Declares the screen and speech actions for radar messages: the lights reminder, clearing, plain
 * advice and advice with distance.
 */
package com.welnevik.comobity.ui.presenter.fragment.message;

import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;

public interface MessageLauncher {
    void showLights();
    void clearMessages(VialIncidence incidence);
    void showAdvise(VialIncidence incidence);
    void showAdviseWithDistance(VialIncidence incidence, VialUpdate update, int counterFromZero);
}
