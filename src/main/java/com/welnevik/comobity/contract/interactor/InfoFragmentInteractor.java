/*
 * Supplies the info screen's InformationData as a Kommand, taking an id string.
 */
package com.welnevik.comobity.contract.interactor;

import com.welnevik.comobity.domain.InformationData;
import com.wokdsem.android.kommander.Kommand;

public interface InfoFragmentInteractor extends Interactor {
    Kommand<InformationData> getInfoData(String id);
}
