/*
 * Drives the home screen from the stored user state: normal, pre-incident or incident. Each action
 * runs an interactor Kommand and, on completion, swaps fragments and switches the incident button
 * between open and close. Opening an incident first checks whether the user is moving. Closing one
 * or pressing back returns to normal, and back from normal stops the service and goes to the
 * vehicle chooser. GPS and connection callbacks toggle warning pop-ups between the register and
 * unregister calls.
 */
package com.welnevik.comobity.ui.presenter.activity;

import com.welnevik.comobity.contract.interactor.activity.HomeInteractor;
import com.welnevik.comobity.contract.ui.activity.HomeContract;
import com.welnevik.comobity.domain.constants.UserState;
import com.welnevik.comobity.ui.view.activity.ChooserActivity;
import com.welnevik.comobity.ui.view.activity.InfoActivity;
import com.welnevik.comobity.ui.view.fragment.IncidentActivateFragment;
import com.welnevik.comobity.ui.view.fragment.RadarFragment;
import com.wokdsem.android.kommander.Kommand;
import com.wokdsem.android.kommander.Response;

public class HomePresenter extends ActivityPresenter<HomeContract, HomeInteractor>
        implements HomeInteractor.GpsChanged, HomeInteractor.ConnectionChanged {

    /**
     * Shared by goToInitialFragment and onBackPressed; each sets its own callback right before
     * running it.
     */
    private Kommand<Integer> userStateKommand = interactor.getUserState(tag);
    private Kommand<Void> stopRunningServiceKommand = interactor.stopRunningService(tag);
    private Kommand<Void> clickOnInfoEventKommand = interactor.sendClickOnInfoEvent(tag);
    private Kommand<Boolean> userInMovementKommand = interactor.isUserInMovement(tag);
    private Kommand<Void> setNormalStateKommand = interactor.setNormalState(tag);
    private Kommand<Void> setPreIncidentStateKommand = interactor.setPreIncidentState(tag);

    /**
     * Tells backToNormalState how to leave an incident. It is true when showInitialState put the
     * incident fragment in place with go, so a new RadarFragment is created. It is false when the
     * radar was shown first and the incident fragment was added with goStackingTo, so goBack is
     * used.
     */
    boolean shouldCreateRadarFragment;

    public HomePresenter(HomeContract baseView) {
        super(baseView, HomeInteractor.class);
    }

    public void goToInitialFragment() {
        userStateKommand.setOnCompleted(new Response.OnCompleted<Integer>() {
            @Override
            public void onCompleted(Integer state) {
                showInitialState(state);
            }
        });
        userStateKommand.kommand();
    }

    public void registerForGpsAndDataConnectionEvents() {
        interactor.registerGpsChangedCallback(this);
        interactor.registerConnectionChangedCallback(this);
    }

    public void unregisterForGpsAndDataConnectionEvents() {
        interactor.unregisterGpsChangedCallback();
        interactor.unregisterConnectionChangedCallback();
    }

    /**
     * An unknown state value falls to default and shows nothing, leaving the flag and the button
     * untouched.
     */
    private void showInitialState(int state) {
        switch (state) {
            case UserState.NORMAL_STATE:
                shouldCreateRadarFragment = false;
                getActivityNavigator().go(RadarFragment.newInstance());
                baseView.incidentButtonAsOpenIncident();
                break;
            case UserState.INCIDENCE_STATE:
                shouldCreateRadarFragment = true;
                getActivityNavigator().go(IncidentActivateFragment.newInstanceNoCountDown());
                baseView.incidentButtonAsCloseIncident();
                break;
            case UserState.PRE_INCIDENCE_STATE:
                shouldCreateRadarFragment = true;
                getActivityNavigator().go(IncidentActivateFragment.newInstance());
                baseView.incidentButtonAsCloseIncident();
                break;
            default:
                break;
        }
    }

    public void goToVehicleChooser() {
        // The chooser opens and this activity finishes only after the service stop completes.
        stopRunningServiceKommand.setOnCompleted(new Response.OnCompleted<Void>() {
            @Override
            public void onCompleted(Void response) {
                getAppNavigator().navigateTo(ChooserActivity.class, baseView.getBaseActivity());
                baseView.getBaseActivity()
                        .finish();
            }
        });
        stopRunningServiceKommand.kommand();
    }

    public void goToInfo() {
        // The click event Kommand is started without a callback, so navigation does not wait for
        // it.
        clickOnInfoEventKommand.kommand();
        getAppNavigator().navigateTo(InfoActivity.class, baseView.getBaseActivity());
    }

    public void openIncidence() {
        userInMovementKommand.setOnCompleted(new Response.OnCompleted<Boolean>() {
            @Override
            public void onCompleted(Boolean isInMovement) {
                incidentState(isInMovement);
            }
        });
        userInMovementKommand.kommand();
    }

    public void closeIncidence() {
        backToNormalState();
    }

    public void incidentState(boolean isInMovement) {
        // Example: for a stationary user the pre-incident state is saved and then the incident
        // fragment is stacked; for a moving user the error fragment is stacked and the state is
        // left unchanged.
        if (!isInMovement) {
            setPreIncidentStateKommand.setOnCompleted(new Response.OnCompleted<Void>() {
                @Override
                public void onCompleted(Void response) {
                    getActivityNavigator().goStackingTo(IncidentActivateFragment.newInstance());
                }
            });
            setPreIncidentStateKommand.kommand();
        } else {
            getActivityNavigator().goStackingTo(IncidentActivateFragment.newInstanceUserInMovementError());
        }
    }

    public void backToNormalState() {
        // The normal state is requested without waiting for it to complete, so navigation happens
        // right away. Example: starting in PRE_INCIDENCE_STATE sets the flag, so the first back
        // goes to a new RadarFragment and clears the flag; a later incident opened from the radar
        // then returns with goBack.
        setNormalState();
        if (shouldCreateRadarFragment) {
            getActivityNavigator().go(RadarFragment.newInstance());
            shouldCreateRadarFragment = false;
        } else {
            getActivityNavigator().goBack();
        }
    }

    private void setNormalState() {
        setNormalStateKommand.kommand();
    }

    /**
     * Returns true at once, before the user state is known; the actual handling runs in the
     * callback. From NORMAL_STATE or any other value, back stops the service and opens the
     * chooser.
     */
    public boolean onBackPressed() {
        userStateKommand.setOnCompleted(new Response.OnCompleted<Integer>() {
            @Override
            public void onCompleted(Integer userState) {
                switch (userState) {
                    case UserState.INCIDENCE_STATE:
                        backToNormalState();
                        baseView.incidentButtonAsOpenIncident();
                        break;
                    case UserState.PRE_INCIDENCE_STATE:
                        baseView.incidentButtonAsOpenIncident();
                        backToNormalState();
                        break;
                    default:
                        goToVehicleChooser();
                        break;
                }
            }
        });
        userStateKommand.kommand();
        return true;
    }

    @Override
    public void gpsStatusChanged(boolean active) {
        if (!active) {
            baseView.showGpsInactivePopUp();
        } else {
            baseView.hideGpsInactivePopUp();
        }
    }

    @Override
    public void gpsCallbackError(Exception e) {
    }

    public void goToAdjusts() {
        getAppNavigator().navigateToSettings(baseView.getBaseActivity());
    }

    @Override
    public void onConnectionChanged(boolean active) {
        if (!active) {
            baseView.showNoConnectionPopUp();
        } else {
            baseView.hideNoConnectionPopUp();
        }
    }

    @Override
    public void connectionCallbackError(Exception e) {
    }
}
