/*
 * Splash screen: sets its layout, asks SplashPresenter to place the initial fragment, and forwards
 * onStart and onStop to the presenter.
 */
package com.welnevik.comobity.ui.view.activity;

import android.os.Bundle;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.activity.SplashContract;
import com.welnevik.comobity.ui.base.BaseActivity;
import com.welnevik.comobity.ui.presenter.activity.SplashPresenter;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);
        // Called after setContentView, so the frame returned by getFrameContainer is already in
        // the view hierarchy.
        presenter.goToInitialFragment();
    }

    @Override
    protected SplashPresenter getPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected int getFrameContainer() {
        return R.id.activity_splash_frame_layout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.startActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stopActivity();
    }
}
