/*
 * Drives the radar screen. It turns broadcast intents into view updates, tracks the phone's
 * heading, and applies day or night styling and the session-mode icon. updateScreen dispatches
 * each broadcast action. Incidence lists become VialIncidence objects that either open
 * KamikazeFragment or go to MessageSync, which schedules and throttles advice shown through
 * MessageLauncherImpl. One StateBundle is created here and handed to both MessageLauncherImpl and
 * MessageSync. Session mode, day time, last drawn circles and heading are therefore mutable state
 * shared by all three.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import android.content.Intent;
import android.os.Parcelable;

import com.welnevik.comobity.contract.interactor.RadarInteractor;
import com.welnevik.comobity.contract.ui.fragment.RadarContract;
import com.welnevik.comobity.core.extra.sensor.SensorException;
import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.constants.DayTime;
import com.welnevik.comobity.domain.constants.IncidenceState;
import com.welnevik.comobity.domain.constants.SessionMode;
import com.welnevik.comobity.ui.base.BasePresenter;
import com.welnevik.comobity.ui.presenter.fragment.message.MessageLauncher;
import com.welnevik.comobity.ui.presenter.fragment.message.MessageLauncherImpl;
import com.welnevik.comobity.ui.presenter.fragment.message.MessageSync;
import com.welnevik.comobity.ui.presenter.fragment.message.StateBundle;
import com.welnevik.comobity.ui.view.fragment.KamikazeFragment;
import com.welnevik.comobity.ui.view.model.IncidencesParcelable;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;
import com.wokdsem.android.kommander.Kommand;
import com.wokdsem.android.kommander.Response;

import java.util.ArrayList;
import java.util.List;

public class RadarPresenter extends BasePresenter<RadarContract, RadarInteractor> implements RadarInteractor.OrientationChanged {

    /**
     * Built once in the constructor and reused by requestSessionMode, which replaces its
     * completion listener on every call.
     */
    private Kommand<Integer> getModeKommand;
    private StateBundle stateBundle;
    private MessageSync messageSync;
    private MessageLauncher messageLauncher;

    public RadarPresenter(RadarContract view){
        super(view, RadarInteractor.class);
        getModeKommand = interactor.getMode(tag);
        // The StateBundle must exist before the launcher and MessageSync are built, since both
        // keep this same instance.
        stateBundle = new StateBundle();
        messageLauncher = new MessageLauncherImpl(view, interactor, tag, stateBundle);
        messageSync = new MessageSync(messageLauncher, stateBundle);
    }

    @Override
    public void onOrientationChanged(float angle) {
        // Maps the sensor angle into 0 to 360 degrees. A negative angle becomes its absolute value
        // and a non-negative one becomes 360 minus it, so -30 gives 30, 30 gives 330 and 0 gives
        // 360.
        float orientationDegrees;
        if(angle < 0){
            orientationDegrees = Math.abs(angle);
        }else{
            orientationDegrees = 180 + (180 - angle);
        }

        // Changes of 5 degrees or less are ignored to damp jitter: with 100 stored, a reading of
        // 103 keeps 100 and a reading of 110 stores 110. The stored value starts at 0 and is
        // passed to the view on every call, changed or not.
        if(Math.abs(stateBundle.mobileOrientationDegrees - orientationDegrees) > 5){
            stateBundle.mobileOrientationDegrees = orientationDegrees;
        }

        baseView.fixOrientation(stateBundle.mobileOrientationDegrees);
    }

    @Override
    public void orientationError(SensorException e) {

    }

    /**
     * Returns -1 until the first mode query has completed.
     */
    public int getSessionMode() {
        return stateBundle.sessionMode;
    }

    /**
     * Null intents are ignored, and a missing day-time extra becomes DayTime.UNKNOWN.
     */
    public void onBroadcastReceived(Intent intent) {
        if(intent != null){
            updateScreen(
                    intent.getAction(),
                    intent.getParcelableArrayListExtra(BroadcastHelper.BUNDLE_EXTRA_INCIDENCES),
                    intent.getIntExtra(BroadcastHelper.BUNDLE_EXTRA_DAY_TIME, DayTime.UNKNOWN)
            );
        }
    }

    private void updateScreen(String action, final ArrayList<Parcelable> parcelables, int dayTime) {
        // Incidence broadcasts fetch the mode with a fresh query instead of getModeKommand, so
        // this listener does not replace the one set by requestSessionMode. Unrecognised actions
        // do nothing.
        if(BroadcastHelper.BROADCAST_ON_INCIDENCES_RECEIVED.equals(action)){
            interactor.getMode(tag).setOnCompleted(new Response.OnCompleted<Integer>() {
                @Override
                public void onCompleted(Integer mode) {
                    updateIncidences(parcelables, mode);
                }
            }).kommand();
        }else if(BroadcastHelper.BROADCAST_ON_COMMUNICATION_ERROR.equals(action)){
            // Each error action shows its own message but shares the error-circle handling.
            baseView.showConnectionError();
            showErrorCircles();
        }else if(BroadcastHelper.BROADCAST_ON_GPS_LOST_ERROR.equals(action)){
            baseView.showGpsLostError();
            showErrorCircles();
        }else if(BroadcastHelper.BROADCAST_ON_NONE_CONNECTIVITY_ERROR.equals(action)){
            baseView.showNoneConnectivityError();
            showErrorCircles();
        }else if(BroadcastHelper.BROADCAST_ON_DAY_TIME_CHANGED.equals(action)){
            changeDayTime(dayTime);
        }
    }

    private void showErrorCircles() {
        // Only the transition into ERROR redraws, so repeated errors leave the circles alone. The
        // state leaves ERROR only when MessageLauncherImpl draws distance or no-notification
        // circles.
        if(stateBundle.lastState != StateBundle.DistanceState.ERROR){
            stateBundle.lastState = StateBundle.DistanceState.ERROR;
            baseView.showErrorCircles();
            baseView.hideAngleIcon();
        }
    }

    public void requestDayTime() {
        interactor.getCurrentDayTime(tag).setOnCompleted(new Response.OnCompleted<Integer>() {

            @Override
            public void onCompleted(Integer dayTime) {
                // Initial styling passes false to the view. Day times other than DAY, NIGHT or
                // TWILIGHT leave the style unchanged, and the session mode is requested only after
                // the day time has arrived.
                if(dayTime == DayTime.DAY){
                    baseView.showDayStyle(false);
                }else if(dayTime == DayTime.NIGHT || dayTime == DayTime.TWILIGHT){
                    baseView.showNightStyle(false);
                }

                requestSessionMode();
            }
        }).kommand();
    }

    /**
     * The style methods compare against lastDayTime, so it is overwritten only after them.
     * showNightMode's lights check also reads the old value, which is why a lights message appears
     * only on a move from day or unknown into night or twilight. Unknown day times change no style
     * but are still stored.
     */
    private void changeDayTime(int dayTime){
        // 0 shows the day style, 1 and 2 the night style
        switch (dayTime){
            case DayTime.DAY:
                showDayStyle();
                break;
            case DayTime.TWILIGHT:
            case DayTime.NIGHT:
                showNightMode();
                break;
        }

        stateBundle.lastDayTime = dayTime;
        requestSessionMode();
    }

    private void showDayStyle() {
        // Passes whether the previous day time was night or twilight, that is, whether this is a
        // switch away from the night style.
        baseView.showDayStyle(stateBundle.lastDayTime == DayTime.NIGHT || stateBundle.lastDayTime == DayTime.TWILIGHT);
    }

    private void showNightMode(){
        // Passes whether the previous day time was DAY.
        baseView.showNightStyle(stateBundle.lastDayTime == DayTime.DAY);
        messageSync.lightsMessage();
    }

    private void updateIncidences(ArrayList<Parcelable> parcelables, final int mode){
        // Only the first incidence decides the outcome; the whole list goes on to MessageSync,
        // which also uses only the first one.
        List<VialIncidence> vialIncidences = buildVialIncidences(parcelables);
        if(vialIncidences.isEmpty()){
            messageSync.clear();
        }else{
            VialIncidence mainIncidence = vialIncidences.get(0);
            // Opposite-direction incidences open KamikazeFragment except in pedestrian mode, where
            // nothing at all happens for them.
            if(mainIncidence.state == IncidenceState.GOING_IN_OPPOSITE_DIRECTION){
                if(mode != SessionMode.PEDESTRIAN) {
                    getActivityNavigator().go(KamikazeFragment.newInstance());
                }
            }else if(mainIncidence.state != IncidenceState.GOING_IN_OPPOSITE_DIRECTION){
                messageSync.updateIncidences(vialIncidences);
            }
        }
    }

    private List<VialIncidence> buildVialIncidences(ArrayList<Parcelable> parcelables) {
        // A null input gives an empty list. Every element must be an IncidencesParcelable, or the
        // cast throws ClassCastException. The passed list is emptied once it has been read.
        List<VialIncidence> vialIncidences = new ArrayList<>();
        if(parcelables != null) {
            for (Parcelable parcelable : parcelables) {
                IncidencesParcelable incidencesParcelable = (IncidencesParcelable) parcelable;
                vialIncidences.add(incidencesParcelable.getIncidence());
            }
            parcelables.clear();
        }
        return vialIncidences;
    }

    /**
     * Rebuilds the screen from saved arguments: the normal setup runs first, then the saved action
     * is replayed with an unknown day time.
     */
    public void onViewCreated(final ArrayList<Parcelable> bundleIncidencesParcelables, final String bundleAction) {
        onViewCreated();
        updateScreen(bundleAction, bundleIncidencesParcelables, DayTime.UNKNOWN);
    }

    /**
     * Shows the mode icon and clears incidence messages, which also cancels scheduled advice.
     */
    public void onViewCreated() {
        requestSessionMode();
        clear();
    }

    public void clear() {
        messageSync.clear();
    }

    private void requestSessionMode() {
        // The mode is stored in the shared StateBundle before the icon is chosen, so MessageSync's
        // lights check sees it. BIKE and PEDESTRIAN have their own icons, and any other value gets
        // the vehicle icon.
        getModeKommand.setOnCompleted(new Response.OnCompleted<Integer>() {
            @Override
            public void onCompleted(Integer mode) {
                stateBundle.sessionMode = mode;
                switch (mode){
                    case SessionMode.BIKE:
                        baseView.showBikeIcon();
                        break;
                    case SessionMode.PEDESTRIAN:
                        baseView.showPedestrianIcon();
                        break;
                    default:
                        baseView.showVehicleIcon();
                        break;
                }
            }
        });
        getModeKommand.kommand();
    }

    /**
     * Feeds onOrientationChanged; the matching unregister call takes no listener argument.
     */
    public void registerForOrientationChanges() {
        interactor.registerOrientationChangeListener(this);
    }

    public void unregisterForOrientationChanges() {
        interactor.unregisterOrientationChangeListener();
    }
}
