/*
 * Shows the vehicle chooser and, if the service turns out to be already running, skips straight to
 * the home activity and finishes the chooser.
 */
package com.welnevik.comobity.ui.presenter.activity;

import com.welnevik.comobity.contract.interactor.activity.ChooserInteractor;
import com.welnevik.comobity.contract.ui.BaseContract;
import com.welnevik.comobity.ui.view.activity.HomeActivity;
import com.welnevik.comobity.ui.view.fragment.VehicleChooserFragment;
import com.wokdsem.android.kommander.Kommand;
import com.wokdsem.android.kommander.Response;

public class ChooserPresenter extends ActivityPresenter<BaseContract, ChooserInteractor> {

    private Kommand<Boolean> getServiceStateKommand = interactor.getServiceState(tag);

    public ChooserPresenter(BaseContract baseView) {
        super(baseView, ChooserInteractor.class);
    }

    public void goToInitialFragment() {
        // The chooser fragment is shown before the service state is known, so it stays on screen
        // only when the service reports it is not running.
        getActivityNavigator().go(VehicleChooserFragment.newInstance());
        // The callback is set again on each call of this method, on the single Kommand kept in the
        // field.
        getServiceStateKommand.setOnCompleted(new Response.OnCompleted<Boolean>() {
            @Override
            public void onCompleted(Boolean isRunning) {
                if (isRunning) {
                    getAppNavigator().navigateTo(HomeActivity.class, baseView.getBaseActivity());
                    baseView.getBaseActivity()
                            .finish();
                }
            }
        });
        getServiceStateKommand.kommand();
    }
}
