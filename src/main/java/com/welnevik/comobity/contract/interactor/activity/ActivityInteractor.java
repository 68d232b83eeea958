/*
 * Shared activity operations: reporting foreground and background transitions, stopping the
 * service and asking whether it runs, each as a Kommand taking an id.
 */
package com.welnevik.comobity.contract.interactor.activity;

import com.welnevik.comobity.contract.interactor.Interactor;
import com.wokdsem.android.kommander.Kommand;

public interface ActivityInteractor extends Interactor {
    Kommand<Void> notifyAppGoingToForeground(String id);
    Kommand<Void> notifyAppGoingToBackground(String id);
    Kommand<Void> stopServiceKommand(String id);
    Kommand<Boolean> getServiceState(String id);
}
