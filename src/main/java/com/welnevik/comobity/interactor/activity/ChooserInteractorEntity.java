/*
 * Chooser-screen interactor that inherits every activity lifecycle and service Kommand. It
 * redeclares getServiceState with the same body, so it still reports
 * centralData.isServiceRunning() through a Kommand tagged with the given key.
 */
package com.welnevik.comobity.interactor.activity;

import com.welnevik.comobity.contract.interactor.activity.ChooserInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class ChooserInteractorEntity extends ActivityInteractorEntity implements ChooserInteractor {

    public ChooserInteractorEntity(CentralData centralData) {
        super(centralData);
    }

    @Override
    public Kommand<Boolean> getServiceState(String key) {
        return make(new Action<Boolean>() {
            @Override
            public Boolean kommandAction() throws Throwable {
                return centralData.isServiceRunning();
            }
        }, key);
    }
}
