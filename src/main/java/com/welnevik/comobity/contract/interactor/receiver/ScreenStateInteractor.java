/*
 * Forwards screen on or off changes as a raw Kommand with no id parameter.
 */
package com.welnevik.comobity.contract.interactor.receiver;

import com.welnevik.comobity.contract.interactor.Interactor;
import com.wokdsem.android.kommander.Kommand;

public interface ScreenStateInteractor extends Interactor {
    Kommand screenStateChanged(boolean isScreenOn);
}
