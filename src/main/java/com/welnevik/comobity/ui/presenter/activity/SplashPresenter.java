/*
 * Presenter for the splash activity that shows the splash fragment with go, relying on
 * ActivityPresenter and the plain ActivityInteractor for foreground and background handling.
 */
package com.welnevik.comobity.ui.presenter.activity;

import com.welnevik.comobity.contract.interactor.activity.ActivityInteractor;
import com.welnevik.comobity.contract.ui.BaseContract;
import com.welnevik.comobity.ui.view.fragment.SplashFragment;

public class SplashPresenter extends ActivityPresenter<BaseContract, ActivityInteractor> {

    public SplashPresenter(BaseContract baseView) {
        super(baseView, ActivityInteractor.class);
    }

    public void goToInitialFragment() {
        getActivityNavigator().go(SplashFragment.newInstance());
    }
}
