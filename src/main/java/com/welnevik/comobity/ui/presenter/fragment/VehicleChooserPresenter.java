/*
 * Records the chosen transport mode, then leaves the chooser. Each of the three selection methods
 * saves its SessionMode value and shares one kind of completion callback. That callback starts
 * NotificationService and opens HomeActivity. Nothing happens after a selection until the save
 * completes.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import com.welnevik.comobity.contract.interactor.VehicleChooserInteractor;
import com.welnevik.comobity.contract.ui.fragment.VehicleChooserContract;
import com.welnevik.comobity.domain.constants.SessionMode;
import com.welnevik.comobity.ui.base.BasePresenter;
import com.welnevik.comobity.ui.service.NotificationService;
import com.welnevik.comobity.ui.view.activity.HomeActivity;
import com.wokdsem.android.kommander.Response;

public class VehicleChooserPresenter extends BasePresenter<VehicleChooserContract, VehicleChooserInteractor> {

    public VehicleChooserPresenter(VehicleChooserContract baseView) {
        super(baseView, VehicleChooserInteractor.class);
    }

    public void vehicleSelected() {
        interactor.saveMode(SessionMode.VEHICLE, tag)
                .setOnCompleted(getOnCompleteCallback())
                .kommand();
    }

    public void bikeSelected() {
        interactor.saveMode(SessionMode.BIKE, tag)
                .setOnCompleted(getOnCompleteCallback())
                .kommand();
    }

    public void pedestrianSelected() {
        interactor.saveMode(SessionMode.PEDESTRIAN, tag)
                .setOnCompleted(getOnCompleteCallback())
                .kommand();
    }

    /**
     * A new callback is made per call. The service is started before navigation, and the chooser
     * activity is finished after HomeActivity is launched, so it leaves the back stack.
     */
    private Response.OnCompleted<Void> getOnCompleteCallback() {
        return new Response.OnCompleted<Void>() {
            @Override
            public void onCompleted(Void response) {
                initNotificationService();
                goToHomeActivity();
            }
        };
    }

    private void initNotificationService() {
        // Uses the view's activity both as the context for the start intent and to start the
        // service.
        baseView.getBaseActivity().startService(
                NotificationService.getStartIntent(
                        baseView.getBaseActivity()
                )
        );
    }

    private void goToHomeActivity() {
        getAppNavigator().navigateTo(HomeActivity.class, baseView.getBaseActivity());
        baseView.getBaseActivity().finish();
    }
}
