/*
 * Carries out radar messages through the view and the interactor's speech commands. It uses the
 * shared StateBundle for the phone heading and for which circles were last drawn. Speech commands
 * are started without a completion listener. Distance circles redraw every time, while
 * no-notification circles redraw only when the previous state differs.
 */
package com.welnevik.comobity.ui.presenter.fragment.message;

import com.welnevik.comobity.contract.interactor.RadarInteractor;
import com.welnevik.comobity.contract.ui.fragment.RadarContract;
import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;

public class MessageLauncherImpl implements MessageLauncher{

    private final RadarContract radarContract;
    private final RadarInteractor radarInteractor;
    private final String tag;
    private final StateBundle stateBundle;

    public MessageLauncherImpl(RadarContract radarContract, RadarInteractor radarInteractor, String tag, StateBundle stateBundle){
        this.radarContract = radarContract;
        this.radarInteractor = radarInteractor;
        this.tag = tag;
        this.stateBundle = stateBundle;
    }

    @Override
    public void showAdvise(VialIncidence incidence) {
        // Speaks the incidence, then shows its text with its mode, state and group size.
        radarInteractor.speech(incidence, tag).kommand();
        radarContract.updateMainIncidence(incidence.mode, incidence.state, incidence.groupSize, incidence.notifText);
    }

    @Override
    public void showAdviseWithDistance(VialIncidence incidence, VialUpdate update, int counterFromZero) {
        // The circles change for every update, but the distance panel only from the second update
        // on, so index 0 redraws just the circles.
        showDistanceCircles(update.distance);

        if(counterFromZero > 0) {
            radarContract.updateMainIncidenceDistance(incidence.mode, incidence.state,
                    incidence.groupSize, update.distance,
                    Math.round(stateBundle.mobileOrientationDegrees),
                    Math.round(update.degrees));
        }
    }

    @Override
    public void clearMessages(VialIncidence incidence) {
        // Stops speech and clears the panel and angle icon on every call; whether the circles
        // change depends on the last state.
        radarInteractor.clearIncidenceSpeech(incidence, tag).kommand();
        radarContract.clearMainIncidence();
        radarContract.hideAngleIcon();
        showWithoutNotificationCircles();
    }

    @Override
    public void showLights() {
        radarContract.setTurnOnLightsMessage(true);
        radarInteractor.turnOnLightSpeech(tag).kommand();
    }

    private void showWithoutNotificationCircles() {
        if(stateBundle.lastState != StateBundle.DistanceState.WITHOUT_NOTIFICATION) {
            stateBundle.lastState = StateBundle.DistanceState.WITHOUT_NOTIFICATION;
            radarContract.showWithoutNotificationCircles();
        }
    }

    private void showDistanceCircles(int distance) {
        stateBundle.lastState = StateBundle.DistanceState.DISTANCE;
        radarContract.showDistanceCircles(distance);
    }

}
