/*
 * Advise page view that shows one of four texts, chosen by calling the matching method.
 */
package com.welnevik.comobity.contract.ui.fragment;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface AdvisePageContract extends BaseContract {

    void showFirstText();
    void showSecondText();
    void showThirdText();
    void showFourthText();
}
