/*
 * Redeclares getServiceState from ActivityInteractor with the same signature and adds nothing
 * else.
 */
package com.welnevik.comobity.contract.interactor.activity;

import com.wokdsem.android.kommander.Kommand;

public interface ChooserInteractor extends ActivityInteractor {
    @Override
    Kommand<Boolean> getServiceState(String id);
}
