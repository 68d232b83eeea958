/*
 * Leaves the advice screen for the vehicle chooser. goToVehicleChooser has the app navigator open
 * ChooserActivity from the view's activity, then finishes that activity, so Back does not return
 * to the advice.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import com.welnevik.comobity.contract.interactor.Interactor;
import com.welnevik.comobity.contract.ui.fragment.AdviseContract;
import com.welnevik.comobity.ui.base.BasePresenter;
import com.welnevik.comobity.ui.view.activity.ChooserActivity;

public class AdvisePresenter extends BasePresenter<AdviseContract, Interactor> {

    public AdvisePresenter(AdviseContract baseView) {
        super(baseView, Interactor.class);
    }

    public void goToVehicleChooser() {
        getAppNavigator().navigateTo(ChooserActivity.class, baseView.getBaseActivity());
        baseView.getBaseActivity().finish();
    }

}
