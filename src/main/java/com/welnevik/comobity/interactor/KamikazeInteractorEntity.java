/*
 * Interactor that wraps a read of the current day-time code from central data into a tagged
 * Kommand.
 */
package com.welnevik.comobity.interactor;

import com.welnevik.comobity.contract.interactor.KamikazeInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class KamikazeInteractorEntity extends BaseInteractor implements KamikazeInteractor {

    private CentralData centralData;

    public KamikazeInteractorEntity(CentralData centralData) {
        this.centralData = centralData;
    }

    @Override
    public Kommand<Integer> getCurrentDayTime(String tag) {
        return make(new Action<Integer>() {
            @Override
            public Integer kommandAction() throws Throwable {
                return centralData.getCurrentDayTime();
            }
        }, tag);
    }
}
