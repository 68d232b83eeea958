/*
 * Main screen and the view side of HomeContract, driven by HomePresenter. The presenter calls
 * contract methods to toggle the back button, set the incidence button's state and switch the day
 * or night background. It also shows or hides the GPS and connectivity popups. Clicks and state
 * changes of the incidence button are forwarded to the presenter. onStart installs listeners
 * before starting the presenter, onResume keeps the screen on and registers for GPS and data
 * events, and onStop reverses both. At most one popup is visible at a time.
 */
package com.welnevik.comobity.ui.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.activity.HomeContract;
import com.welnevik.comobity.ui.base.BaseActivity;
import com.welnevik.comobity.ui.presenter.activity.HomePresenter;
import com.welnevik.comobity.ui.view.custom.IncidenceImageButton;

public class HomeActivity extends BaseActivity<HomePresenter> implements HomeContract {


    /**
     * These views are bound in onCreate and stay null before it, so any contract call that touches
     * them needs onCreate to have run.
     */
    private ImageView incidenceBackground;
    private ImageButton backButton;
    private IncidenceImageButton incidenceButton;
    private ImageButton infoButton;

    /**
     * Each dialog field holds the last dialog built for that kind; the hide methods reset it to
     * null, and a dialog closed by its button stays referenced but reports isShowing as false.
     */
    private AlertDialog gpsInactivePopUp;
    private AlertDialog noConnectionPopUp;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // Same task-clearing flags as the chooser intent, so the home screen becomes the root of a
        // fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_layout);
        incidenceBackground = findViewById(R.id.radar_incidence_background_circle);
        backButton = findViewById(R.id.radar_back_button);
        incidenceButton = findViewById(R.id.radar_incidence_button);
        infoButton = findViewById(R.id.radar_info_button);
        presenter.goToInitialFragment();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stopActivity();
        // Undoes the keep-screen-on flag and the event registration that onResume added, so the
        // screen may sleep and events stop while the screen is not visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter.unregisterForGpsAndDataConnectionEvents();
    }

    @Override
    protected void onStart() {
        // Listeners are installed before super.onStart and on every start; each setter replaces
        // the previous listener, so repeated starts do not stack handlers.
        setListeners();
        super.onStart();
        presenter.startActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter.registerForGpsAndDataConnectionEvents();
        // Re-enables the info button that its click handler disabled, so it works again when this
        // screen comes back to the foreground.
        infoButton.setEnabled(true);
    }


    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToVehicleChooser();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before navigating so a quick second tap cannot request the info screen
                // twice.
                infoButton.setEnabled(false);
                presenter.goToInfo();
            }
        });

        // The custom button reports its own open and close transitions, and each one is forwarded
        // to the presenter.
        incidenceButton.setOnStateChangeListener(new IncidenceImageButton.OnStateChangeListener() {
            @Override
            public void onOpened() {
                presenter.openIncidence();
            }

            @Override
            public void onClosed() {
                presenter.closeIncidence();
            }
        });
    }

    @Override
    public void hideBackButton() {
        backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void incidentButtonAsCloseIncident() {
        incidenceButton.setAsOpened();
    }

    @Override
    public void incidentButtonAsOpenIncident() {
        incidenceButton.setAsClosed();
    }

    @Override
    public void showDayStyle() {
        incidenceBackground.setImageResource(R.drawable.white_circle);
    }

    @Override
    public void showNightStyle() {
        incidenceBackground.setImageResource(R.drawable.black_circle);
    }

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getFrameContainer() {
        return R.id.activity_home_frame_layout;
    }

    @Override
    public void onBackPressed() {
        // The presenter gets the first chance to handle back; only when it returns false does the
        // default behaviour run.
        if(!presenter.onBackPressed() ) {
            super.onBackPressed();
        }
    }

    private boolean isPopUpPresent() {
        // True when either dialog exists and is showing. For example, with the GPS popup visible,
        // a call to showNoConnectionPopUp does nothing.
        return (gpsInactivePopUp != null && gpsInactivePopUp.isShowing()) || (noConnectionPopUp != null && noConnectionPopUp.isShowing());
    }

    @Override
    public void showGpsInactivePopUp() {
        // A request made while another popup is visible is dropped, not queued, so the presenter
        // must ask again later if needed.
        if( !isPopUpPresent() ) {
            gpsInactivePopUp = buildDialog(
                    R.string.home_popup_gps_inactive_title,
                    R.string.home_popup_gps_inactive_message,
                    R.string.home_popup_gps_inactive_positive_button,
                    R.string.home_popup_gps_inactive_negative_button
            );
            gpsInactivePopUp.show();
        }
    }

    @Override
    public void hideGpsInactivePopUp() {
        if(gpsInactivePopUp != null && gpsInactivePopUp.isShowing()) {
            gpsInactivePopUp.cancel();
        }
        // Cleared even when the dialog was not showing, so the next show always builds a new
        // dialog.
        gpsInactivePopUp = null;
    }

    @Override
    public void showNoConnectionPopUp() {
        if( !isPopUpPresent() ) {
            noConnectionPopUp = buildDialog(
                    R.string.home_popup_no_connection_title,
                    R.string.home_popup_no_connection_message,
                    R.string.home_popup_no_connection_positive_button,
                    R.string.home_popup_no_connection_negative_button
            );
            noConnectionPopUp.show();
        }
    }

    @Override
    public void hideNoConnectionPopUp() {
        if(noConnectionPopUp != null && noConnectionPopUp.isShowing()) {
            noConnectionPopUp.cancel();
        }
        noConnectionPopUp = null;
    }

    @Override
    public void closeIncidentScreen() {
        // Used when the presenter asks for the incidence to close; it updates the presenter and
        // then animates the button closed, so state and visuals agree.
        presenter.closeIncidence();
        incidenceButton.setAsClosedWithAnimation();
    }

    @Override
    public void hideIncidenceIconBackground() {
        incidenceBackground.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showIncidenceIconBackground() {
        incidenceBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by both popups: the positive button asks the presenter to go to adjusts, the negative
     * one dismisses, and setCancelable(false) forces the user to pick one.
     */
    private AlertDialog buildDialog(
            int titleId,
            int messageId,
            int positiveButtonId,
            int negativeButtonId) {
        return new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(positiveButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.goToAdjusts();
                    }
                })
                .setNegativeButton(negativeButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
    }

}
