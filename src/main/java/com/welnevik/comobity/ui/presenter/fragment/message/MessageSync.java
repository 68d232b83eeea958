/*
 * Sits between IncidenceManager and MessageLauncher and adds a quiet window. Once the lights
 * reminder is shown, every clear and advice callback is dropped until that window has passed. The
 * reminder itself shows at most once per StateBundle, never in pedestrian mode, and only while the
 * stored day time is DAY or UNKNOWN.
 */
package com.welnevik.comobity.ui.presenter.fragment.message;

import com.welnevik.comobity.AppConstants;
import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;
import com.welnevik.comobity.domain.constants.DayTime;
import com.welnevik.comobity.domain.constants.SessionMode;

import java.util.List;

public class MessageSync implements IncidenceManager.AdviseCallback {

    /**
     * -1 means no window; otherwise it holds the epoch millisecond until which messages are
     * suppressed.
     */
    private long untilTime;
    private final StateBundle stateBundle;
    private MessageLauncher messageLauncher;
    private IncidenceManager incidenceManager;

    public MessageSync(MessageLauncher messageLauncher, StateBundle stateBundle) {
        this.untilTime = -1;
        this.stateBundle = stateBundle;
        this.messageLauncher = messageLauncher;
        this.incidenceManager = new IncidenceManager(this);
    }

    @Override
    public void clearIncidence(VialIncidence incidence) {
        // Dropped calls are not queued. With a 5000 ms window started at t = 0, an advice at 3000
        // is lost, while one at 6000 is shown and resets untilTime to -1.
        if(untilTime == -1 || System.currentTimeMillis() > untilTime) {
            messageLauncher.clearMessages(incidence);
            untilTime = -1;
        }
    }

    @Override
    public void advise(VialIncidence incidence) {
        if(untilTime == -1 || System.currentTimeMillis() > untilTime) {
            messageLauncher.showAdvise(incidence);
            untilTime = -1;
        }
    }

    @Override
    public void advise(VialIncidence incidence, VialUpdate update, int index) {
        if(untilTime == -1 || System.currentTimeMillis() > untilTime) {
            messageLauncher.showAdviseWithDistance(incidence, update, index);
            untilTime = -1;
        }
    }

    public void lightsMessage() {
        // RadarPresenter calls this before updating lastDayTime, so DAY or UNKNOWN here describes
        // the previous day time.
        if(shouldShowLights()) {
            messageLauncher.showLights();
            // Only the StateBundle constructor sets this flag to false, so the reminder shows once
            // per StateBundle.
            stateBundle.isAlreadyTurnedOnLightsMessageOnScreenInThisSeason = true;
            dontShowMessagesWhile(AppConstants.SHORT_LIGHTS_MESSAGE_TIME);
        }
    }

    private boolean shouldShowLights() {
        return stateBundle.sessionMode != SessionMode.PEDESTRIAN &&
                !stateBundle.isAlreadyTurnedOnLightsMessageOnScreenInThisSeason &&
                (stateBundle.lastDayTime == DayTime.DAY || stateBundle.lastDayTime == DayTime.UNKNOWN);
    }

    private void dontShowMessagesWhile(long milliseconds) {
        untilTime = System.currentTimeMillis() + milliseconds;
    }

    public void clear() {
        // Clearing goes through IncidenceManager, which calls back clearIncidence, so it is also
        // subject to the quiet window.
        incidenceManager.clear();
    }

    public void updateIncidences(List<VialIncidence> vialIncidences) {
        incidenceManager.updateIncidences(vialIncidences);
    }
}
