/*
 * Checks and saves the given id, returning a Boolean result as a Kommand.
 */
package com.welnevik.comobity.contract.interactor;

import com.wokdsem.android.kommander.Kommand;

public interface SplashFragmentInteractor extends Interactor {
    Kommand<Boolean> checkAndSaveId(String id);
}
