/*
 * Unlike most interactors here, it does not extend Interactor and returns a raw Kommand.
 */
package com.welnevik.comobity.contract.interactor.receiver;

import com.wokdsem.android.kommander.Kommand;

public interface ConnectivityInteractor {
    Kommand connectivityHasChanged();
}
