/*
 * Interactor that wraps one read of the information data into a tagged Kommand for the info
 * screen.
 */
package com.welnevik.comobity.interactor;

import com.welnevik.comobity.contract.interactor.InfoFragmentInteractor;
import com.welnevik.comobity.core.comunication.information.Information;
import com.welnevik.comobity.domain.InformationData;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class InfoFragmentEntity extends BaseInteractor implements InfoFragmentInteractor {

    private Information informationTracker;

    public InfoFragmentEntity(Information informationTracker) {
        this.informationTracker = informationTracker;
    }

    @Override
    public Kommand<InformationData> getInfoData(String tag) {
        return make(new Action<InformationData>() {
            @Override
            public InformationData kommandAction() throws Throwable {
                return informationTracker.getInformationData();
            }
        }, tag);
    }
}
