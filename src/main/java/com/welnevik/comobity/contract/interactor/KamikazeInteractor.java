/*
 * Exposes only the current time of day, as an Integer Kommand.
 */
package com.welnevik.comobity.contract.interactor;

import com.wokdsem.android.kommander.Kommand;

public interface KamikazeInteractor extends Interactor {
    Kommand<Integer> getCurrentDayTime(String id);
}
