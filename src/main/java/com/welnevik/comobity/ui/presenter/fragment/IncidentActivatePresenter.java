/*
 * Drives the incident screen. Depending on the requested state, it reads the stored user state,
 * shows the incidence or movement UI and requests the current direction with retries. It can also
 * run a countdown that ends by storing the incident, then poll whether the user has started
 * moving. All asynchronous work goes through Kommands built once in the constructor, and all
 * delayed work goes through one Handler. Listeners are set just before each kommand() call, so a
 * later call replaces the earlier listener.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.welnevik.comobity.contract.interactor.IncidentActivateInteractor;
import com.welnevik.comobity.contract.ui.fragment.IncidentActivateContract;
import com.welnevik.comobity.domain.constants.SessionMode;
import com.welnevik.comobity.domain.constants.UserState;
import com.welnevik.comobity.ui.base.BasePresenter;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;
import com.wokdsem.android.kommander.Kommand;
import com.wokdsem.android.kommander.Response;

import java.util.ArrayList;
import java.util.List;

public class IncidentActivatePresenter extends BasePresenter<IncidentActivateContract,IncidentActivateInteractor>  {

    /**
     * These are the entry states for startIncident. SET_INCIDENCE checks the stored user state
     * first. INCIDENCE_SETTED shows the stored incident without a countdown. USER_IN_MOVEMENT
     * shows the moving icon and sends the in-movement event.
     */
    public enum IncidenceScreenState{
        SET_INCIDENCE,INCIDENCE_SETTED,USER_IN_MOVEMENT
    }

    private Kommand<Integer> getIncidentStateKommand;
    private Kommand<Void> incidentInMovementKommand;
    private Kommand<Integer> getModeKommand;
    private Kommand<String> getCurrentDirectionKommand;
    private Kommand<Void> setIncidentStateKommand;
    private Kommand<Void> setNormalStateKommand;

    /**
     * Filled by createCountDown; stopAllHandlerCallbacks walks this list to cancel countdown steps
     * that are still pending.
     */
    private List<Runnable> countDownRunnables = new ArrayList<>();
    private Runnable refreshMovementRunnable;
    private Runnable retryDirectionRunnable;
    /**
     * Polling period in milliseconds for the movement check that starts after the countdown.
     */
    private final long REFRESH_USER_MOVEMENT_TIME = 5000;
    private Kommand<Boolean> isUserInMovementKommand;
    private Handler handler;
 
    public IncidentActivatePresenter(IncidentActivateContract baseView) {
        super(baseView, IncidentActivateInteractor.class);
        // The Runnable reposts itself after each check, so polling repeats every 5 s until
        // stopAllHandlerCallbacks removes it. It reads handler and isUserInMovementKommand only
        // when it runs, after the constructor has assigned both.
        refreshMovementRunnable = new Runnable() {
            @Override
            public void run() {
                isUserInMovementKommand.kommand();
                handler.postDelayed(refreshMovementRunnable,REFRESH_USER_MOVEMENT_TIME);
            }
        };
        handler = new Handler();

        getIncidentStateKommand = interactor.getIncidentState(tag);
        incidentInMovementKommand = interactor.incidenceInMovementEvent(tag);
        getModeKommand = interactor.getMode(tag);
        getCurrentDirectionKommand = interactor.requestCurrentDirection(tag);
        setIncidentStateKommand = interactor.setIncidentState(tag);
        setNormalStateKommand = interactor.setNormalState(tag);
        // This Kommand gets its completion listener once, here, while the other Kommands get
        // theirs at each use.
        isUserInMovementKommand = getIsUserInMovementKommand();
    }
    private Kommand<Boolean> getIsUserInMovementKommand(){
        Kommand<Boolean> kommand = interactor.isUserInMovement(tag);
        kommand.setOnCompleted(new Response.OnCompleted<Boolean>() {
            @Override
            public void onCompleted(Boolean isInMovement) {
                updateMovementScreen(isInMovement);
            }
        });
        return kommand;
    }
    public void startIncident(IncidenceScreenState incidenceScreenState){
        switch (incidenceScreenState){
            case SET_INCIDENCE:
                getIncidentStateKommand.setOnCompleted(new Response.OnCompleted<Integer>() {
                    @Override
                    public void onCompleted(Integer currentState) {
                        // Only NORMAL_STATE or PRE_INCIDENCE_STATE run the countdown animation.
                        // Any other stored state is treated as an incident already set and shows
                        // the permanent title at once.
                        if(currentState == UserState.NORMAL_STATE || currentState == UserState.PRE_INCIDENCE_STATE){
                            showIncidenceState(true);
                        }else{
                            showIncidenceState(false);
                        }
                    }
                });
                getIncidentStateKommand.kommand();
                break;
            case INCIDENCE_SETTED:
                showIncidenceState(false);
                break;
            case USER_IN_MOVEMENT:
                showUserInMovementState();
                break;
        }
    }
    private void updateMovementScreen(boolean isInMovement){
        if(isInMovement){
            // A true result resets the stored state to normal and tells the view. A false result
            // changes nothing, and this method does not stop the polling.
            setNormalStateKommand.kommand();
            baseView.userStartedToMove();
        }
    }
    private void showIncidenceState(boolean showAnimation){
        requestIncidenceIcon();
        // Four retries after the first attempt allow at most five requests before the error is
        // shown.
        requestCurrentDirection(4);
        if(showAnimation){
            baseView.showTemporalTitle();
            // Clearing first keeps an earlier countdown's runnables from being posted again with
            // the new ones.
            countDownRunnables.clear();
            // createCountDown(10) yields eleven runnables, ten showing 10 down to 1 and then a
            // final step. Posted at 1000*(i+1), they fire at 1 s through 10 s, and the final step
            // fires at 11 s.
            createCountDown(10);
            for (int i = 0; i < countDownRunnables.size(); i++){
                handler.postDelayed(countDownRunnables.get(i),1000*(i+1));
            }
        }else{
            baseView.showPermanentTitle();
            baseView.hideTemporalShare();
        }
    }
    private void createCountDown(int seconds){
        for(int i = seconds; i>0; i--){
            countDownRunnables.add(getRunnable(false, i));
        }
        // The -1 entry ends the countdown. It shows the permanent title, hides the temporary
        // share, stores the incident state and starts movement polling.
        countDownRunnables.add(getRunnable(true, -1));
    }

    /**
     * The first poll runs 5 s after the countdown's final step, so 16 s after an animated
     * startIncident.
     */
    private void checkUserStartsMovement() {
        handler.postDelayed(refreshMovementRunnable,REFRESH_USER_MOVEMENT_TIME);
    }
    public void stopAllHandlerCallbacks(){
        for (Runnable runnable : countDownRunnables){
            handler.removeCallbacks(runnable);
        }
        handler.removeCallbacks(refreshMovementRunnable);
        // Only the most recent retry Runnable is referenced, since each retry overwrites the
        // field.
        handler.removeCallbacks(retryDirectionRunnable);
    }
    private void showUserInMovementState(){
        requestMovementIcon();
        sendEventIncidenceSettedInMovement();
        baseView.showUserInMovement();
    }
    private void sendEventIncidenceSettedInMovement() {
        incidentInMovementKommand.kommand();
    }
    private void requestIncidenceIcon() {
        baseView.showTriangleIcon();
    }
    private void requestMovementIcon(){
        getModeKommand.setOnCompleted(new Response.OnCompleted<Integer>() {
            @Override
            public void onCompleted(Integer mode) {
                // VEHICLE shares its branch with default, so an unrecognised mode also shows the
                // vehicle icon.
                switch (mode){
                    case SessionMode.VEHICLE:
                    default:
                        baseView.showVehicleMoving();
                        break;
                    case SessionMode.BIKE:
                        baseView.showBikeMoving();
                        break;
                    case SessionMode.PEDESTRIAN:
                        baseView.showPedestrianIcon();
                        break;
                }
            }
        });
        getModeKommand.kommand();
    }

    private void requestCurrentDirection(final int retries){
        // Both listeners capture this call's retries value, so each retry reinstalls them with the
        // lowered count.
        getCurrentDirectionKommand.setOnCompleted(new Response.OnCompleted<String>() {
            @Override
            public void onCompleted(String direction) {
                baseView.showCurrentDirection(direction);
            }
        });
        getCurrentDirectionKommand.setOnError(new Response.OnError() {
            @Override
            public void onError(Throwable e) {
                Log.e(tag,"Error Requesting currrent direction",e);
                // Tracing from showIncidenceState: a failure at 4 schedules a retry with 3, and so
                // on down. A failure at 0 shows the error, so five requests are made in all.
                if(retries == 0){
                    baseView.showErrorRecoveringCurrentDirection();
                }else{
                    retryRequestCurrentDirection(retries - 1);
                }
            }
        });
        getCurrentDirectionKommand.kommand();
    }
    private void setIncidentState(){
        setIncidentStateKommand.kommand();
    }

    private Runnable getRunnable(final boolean showPermanentTitle, final int showSeconds){
        return new Runnable() {
            @Override
            public void run() {
                // Only the final countdown step is created with showPermanentTitle true, so the
                // title switches when the countdown ends.
                if(showPermanentTitle){
                    baseView.showPermanentTitle();
                }
                if(showSeconds == -1){
                    checkUserStartsMovement();
                    baseView.hideTemporalShare();
                    setIncidentState();
                }else{
                    baseView.showTemporalShare(showSeconds);
                }
            }
        };
    }

    private void retryRequestCurrentDirection(final int retries) {
        // Kept so that stopAllHandlerCallbacks can remove a pending retry.
        retryDirectionRunnable = new Runnable() {
            @Override
            public void run() {
                requestCurrentDirection(retries);
            }
        };
        // Each retry waits 3 s before the next request.
        handler.postDelayed(retryDirectionRunnable, 3 * 1000);
    }

    public void onReceiveBroadcast(Intent intent) {
        if(intent != null){
            // Communication, GPS-lost and no-connectivity broadcasts all show the same incident
            // error. Any other action or a null intent is ignored.
            if(BroadcastHelper.BROADCAST_ON_COMMUNICATION_ERROR.equals(intent.getAction()) || BroadcastHelper.BROADCAST_ON_GPS_LOST_ERROR.equals(intent.getAction()) ||
                    BroadcastHelper.BROADCAST_ON_NONE_CONNECTIVITY_ERROR.equals(intent.getAction())){
                baseView.showErrorIncidenceState();
            }
        }
    }
}
