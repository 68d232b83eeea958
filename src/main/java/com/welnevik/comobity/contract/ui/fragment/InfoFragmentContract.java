/*
 * Displays info statistics and the version; every value arrives as a String, with one error
 * display when recovering data fails.
 */
package com.welnevik.comobity.contract.ui.fragment;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface InfoFragmentContract extends BaseContract {
    void showTotalUsers(String total);
    void showNearbyUsers(String nearby);
    void showNotifications(String nofication);
    void showVersion(String version);
    void showErrorRecoveringData();
}
