/*
 * Presenter for the info activity that adds the info fragment with goStackingTo, while foreground
 * and background handling come from ActivityPresenter through the plain ActivityInteractor.
 */
package com.welnevik.comobity.ui.presenter.activity;

import com.welnevik.comobity.contract.interactor.activity.ActivityInteractor;
import com.welnevik.comobity.contract.ui.BaseContract;
import com.welnevik.comobity.ui.view.fragment.InfoFragment;

public class InfoPresenter extends ActivityPresenter<BaseContract, ActivityInteractor> {

    public InfoPresenter(BaseContract baseView) {
        super(baseView, ActivityInteractor.class);
    }

    public void goToFragment() {
        getActivityNavigator().goStackingTo(InfoFragment.newInstance());
    }
}
