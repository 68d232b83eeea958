/*
 * Home view operations, mostly paired show and hide calls: back button, day or night style,
 * connectivity and GPS pop-ups, incidence icon background, the incident button as open or close,
 * and closing the incident screen.
 */
package com.welnevik.comobity.contract.ui.activity;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface HomeContract extends BaseContract {
    void showBackButton();
    void hideBackButton();
    void showDayStyle();
    void showNightStyle();
    void showNoConnectionPopUp();
    void hideNoConnectionPopUp();
    void showGpsInactivePopUp();
    void hideGpsInactivePopUp();
    void showIncidenceIconBackground();
    void hideIncidenceIconBackground();
    void incidentButtonAsCloseIncident();
    void incidentButtonAsOpenIncident();
    void closeIncidentScreen();
}
