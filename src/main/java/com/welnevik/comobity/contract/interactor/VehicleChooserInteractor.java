/*
 * Saves the chosen mode, passed as an int, through a Kommand.
 */
package com.welnevik.comobity.contract.interactor;

import com.wokdsem.android.kommander.Kommand;

public interface VehicleChooserInteractor extends Interactor {
    Kommand<Void> saveMode(int mode, String id);
}
