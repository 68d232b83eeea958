/*
 * View with day and night styles only, neither taking an animation flag.
 */
package com.welnevik.comobity.contract.ui.fragment;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface KamikazeContract extends BaseContract {
    void showDayStyle();
    void showNightStyle();
}
