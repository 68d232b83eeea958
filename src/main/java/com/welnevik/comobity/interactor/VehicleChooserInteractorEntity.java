/*
 * Interactor that wraps saving the chosen session mode into a tagged Kommand for the vehicle
 * chooser.
 */
package com.welnevik.comobity.interactor;

import com.welnevik.comobity.contract.interactor.VehicleChooserInteractor;
import com.welnevik.comobity.core.repository.Repository;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class VehicleChooserInteractorEntity extends BaseInteractor implements VehicleChooserInteractor {

    private Repository repository;

    public VehicleChooserInteractorEntity(Repository repository) {
        this.repository = repository;
    }

    @Override
    public Kommand<Void> saveMode(final int mode, String tag) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                repository.saveMode(mode);
                return null;
            }
        },tag);
    }
}
