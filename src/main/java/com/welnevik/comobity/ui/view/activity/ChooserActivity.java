/*
 * Screen that hosts the chooser fragment flow through ChooserPresenter. Besides normal launches,
 * NotificationPresenter starts it with getStartIntentShowGpsNotAvilable when the tracking service
 * fails to start. The boolean extra set by that intent makes onCreate show a GPS-not-available
 * dialog after the initial fragment is placed. onStart and onStop forward the lifecycle to the
 * presenter.
 */
package com.welnevik.comobity.ui.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welnevik.comobity.R;
import com.welnevik.comobity.ui.base.BaseActivity;
import com.welnevik.comobity.ui.presenter.activity.ChooserPresenter;

public class ChooserActivity extends BaseActivity<ChooserPresenter> {


    private static final String INTENT_EXTRA_GPS_POPUP =
            ChooserActivity.class.getSimpleName()+"_intent_extra_gps_popup";

    public static Intent getStartIntentShowGpsNotAvilable(Context context) {
        Intent intent = new Intent(context, ChooserActivity.class);
        intent.putExtra(INTENT_EXTRA_GPS_POPUP,true);
        // NEW_TASK allows a service context to start this activity, and together with CLEAR_TASK
        // it removes existing activities, so the chooser becomes the task's only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser_layout);
        presenter.goToInitialFragment();
        // Runs after the initial fragment is requested, so the dialog appears over the chooser
        // content.
        checkArguments(getIntent());
    }

    private void checkArguments(Intent intent) {
        // Defaults to false, so a launch without the extra, such as a normal one, shows no dialog.
        final boolean showGpsPopUpNotAvailable = intent.getBooleanExtra(INTENT_EXTRA_GPS_POPUP,false);
        if(showGpsPopUpNotAvailable) {
            buildDialog(
                    R.string.service_popup_gps_not_available_title,
                    R.string.service_popup_gps_not_available_message,
                    R.string.service_popup_gps_cancel).show();
        }
    }

    @Override
    protected ChooserPresenter getPresenter() {
        return new ChooserPresenter(this);
    }

    @Override
    protected int getFrameContainer() {
        return R.id.activity_chooser_frame_layout;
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

    /**
     * Builds a dialog with only a negative button and setCancelable(false), so back presses and
     * outside taps cannot close it; tapping the button closes it because AlertDialog buttons
     * dismiss the dialog after their listener runs, even though the listener is empty.
     */
    private AlertDialog buildDialog ( int titleId, int messageId, int negativeButtonId) {
        return new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(messageId)
                .setNegativeButton(negativeButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                })
                .setCancelable(false)
                .create();
    }
}
