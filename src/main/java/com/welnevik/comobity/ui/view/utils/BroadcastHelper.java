/*
 * Builds the Intents that carry incidence results and error or day-time events between components,
 * plus an IntentFilter matching all five actions. Every action and extra name is prefixed with the
 * class's simple name. Senders use the getBroadcast* factories and receivers register with
 * getIntentFilter, then tell events apart by the Intent action.
 */
package com.welnevik.comobity.ui.view.utils;

import android.content.Intent;
import android.content.IntentFilter;

import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.ui.view.model.IncidencesParcelable;

import java.util.List;

public class BroadcastHelper {

    public static final String BROADCAST_ON_INCIDENCES_RECEIVED = BroadcastHelper.class.getSimpleName() + "_broadcast_on_incidences_received";
    public static final String BROADCAST_ON_COMMUNICATION_ERROR = BroadcastHelper.class.getSimpleName() + "_broadcast_on_communication_error";
    public static final String BROADCAST_ON_GPS_LOST_ERROR = BroadcastHelper.class.getSimpleName() + "_broadcast_on_gps_lost_error";
    public static final String BROADCAST_ON_NONE_CONNECTIVITY_ERROR = BroadcastHelper.class.getSimpleName() + "_broadcast_on_none_connectivity_error";
    public static final String BROADCAST_ON_DAY_TIME_CHANGED = BroadcastHelper.class.getSimpleName() + "_broadcast_on_day_time_changed";


    /**
     * The extra holds an ArrayList of IncidencesParcelable, so receivers call getIncidence on each
     * item to get back the VialIncidence.
     */
    public static final String BUNDLE_EXTRA_INCIDENCES = BroadcastHelper.class.getSimpleName() + "_bundle_extra_incidences";
    /**
     * The value is an int, read with the same key under BROADCAST_ON_DAY_TIME_CHANGED.
     */
    public static final String BUNDLE_EXTRA_DAY_TIME = BroadcastHelper.class.getSimpleName() + "bundle_extra_day_time";


    public static Intent getBroadcastIntent(List<VialIncidence> incidenceList) {
        Intent ret = new Intent(BROADCAST_ON_INCIDENCES_RECEIVED);
        // createParcelables throws IllegalStateException on a null list, so this factory does too.
        ret.putParcelableArrayListExtra(BUNDLE_EXTRA_INCIDENCES, IncidencesParcelable.createParcelables(incidenceList));
        return ret;
    }

    public static Intent getBroadcastIntentCommunicationError() {
        return new Intent(BROADCAST_ON_COMMUNICATION_ERROR);
    }

    public static Intent getBroadcastIntentGPSLostError() {
        return new Intent(BROADCAST_ON_GPS_LOST_ERROR);
    }

    public static Intent getBroadcastIntentNoneConnectivityError() {
        return new Intent(BROADCAST_ON_NONE_CONNECTIVITY_ERROR);
    }

    public static Intent getBroadcastIntentDayTimeChanged(int dayTime) {
        Intent ret = new Intent(BROADCAST_ON_DAY_TIME_CHANGED);
        ret.putExtra(BUNDLE_EXTRA_DAY_TIME, dayTime);
        return ret;
    }

    /**
     * The filter lists every action built above; a new action needs an addAction here, or
     * registered receivers will never see it.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ON_INCIDENCES_RECEIVED);
        intentFilter.addAction(BROADCAST_ON_COMMUNICATION_ERROR);
        intentFilter.addAction(BROADCAST_ON_GPS_LOST_ERROR);
        intentFilter.addAction(BROADCAST_ON_NONE_CONNECTIVITY_ERROR);
        intentFilter.addAction(BROADCAST_ON_DAY_TIME_CHANGED);
        return intentFilter;
    }
}
