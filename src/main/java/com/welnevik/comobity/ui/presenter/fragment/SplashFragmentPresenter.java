/*
 * Waits a fixed splash delay, then asks the interactor to check and save an id, and routes on the
 * result. With an id, the app starts a new stack at ChooserActivity; without one, AdviseFragment
 * is shown. The delayed check is one Runnable kept in a field, so removeCallbacks can cancel it
 * before it runs.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import android.os.Handler;

import com.welnevik.comobity.AppConstants;
import com.welnevik.comobity.contract.interactor.SplashFragmentInteractor;
import com.welnevik.comobity.contract.ui.fragment.SplashFragmentContract;
import com.welnevik.comobity.ui.base.BasePresenter;
import com.welnevik.comobity.ui.view.activity.ChooserActivity;
import com.welnevik.comobity.ui.view.fragment.AdviseFragment;
import com.wokdsem.android.kommander.Response;

public class SplashFragmentPresenter extends BasePresenter<SplashFragmentContract, SplashFragmentInteractor> {

    private Runnable checkIdAction;
    private Handler handler;

    public SplashFragmentPresenter(SplashFragmentContract baseView) {
        super(baseView, SplashFragmentInteractor.class);
        // One instance is kept so the same object is both posted and removed.
        checkIdAction = new Runnable() {
            @Override
            public void run() {
                checkId();
            }
        };
        // A no-argument Handler binds to the looper of the thread running the constructor.
        handler = new Handler();
    }

    public void checkIdWithDelay() {
        handler.postDelayed(checkIdAction, AppConstants.SPLASH_MS_TIME);
    }

    private void checkId() {
        interactor.checkAndSaveId(tag).setOnCompleted(new Response.OnCompleted<Boolean>() {

            @Override
            public void onCompleted(Boolean hasId) {
                if(hasId){
                    goToTransportActivity();
                }else{
                    goToRecomendationFragment();
                }
            }
        }).kommand();
    }

    private void goToTransportActivity() {
        getAppNavigator().navigateNewStackTo(ChooserActivity.class);
    }

    private void goToRecomendationFragment() {
        getActivityNavigator().go(AdviseFragment.newInstance());
    }

    /**
     * Cancels only a check still waiting out its delay; a check that has already started still
     * completes and navigates.
     */
    public void removeCallbacks() {
        handler.removeCallbacks(checkIdAction);
    }
}
