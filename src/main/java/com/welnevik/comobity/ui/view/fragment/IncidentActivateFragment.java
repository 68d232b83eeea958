/*
 * Drives the incident screen: a presenter decides what to show and calls back into this view,
 * which updates an icon, a title, a location line and a share line. Each factory stores one
 * screen-state constant in the arguments, and onAttach turns it back into screenState and requires
 * the host activity to be a HomeContract. Every onResume registers a broadcast receiver that
 * forwards intents to the presenter, hides the title and location, and starts the presenter with
 * screenState. onPause unregisters that receiver and stops the presenter's handler callbacks, so
 * the two must stay paired.
 */
package com.welnevik.comobity.ui.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.activity.HomeContract;
import com.welnevik.comobity.contract.ui.fragment.IncidentActivateContract;
import com.welnevik.comobity.ui.base.BaseFragment;
import com.welnevik.comobity.ui.presenter.fragment.IncidentActivatePresenter;
import com.welnevik.comobity.ui.view.animation.EnterFromRightAnimation;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;

public class IncidentActivateFragment extends BaseFragment<IncidentActivatePresenter> implements IncidentActivateContract {

    /**
     * Argument key, prefixed with the class's simple name so it stays distinct from other keys in
     * the same bundle.
     */
    private static final String BUNDLE_EXTRA_INCIDENCE_STATE = IncidentActivateFragment.class.getSimpleName() + "BUNDLE_EXTRA_INCIDENCE_STATE";
    private ImageView icon;
    private TextView title;
    private TextView share;
    private TextView ubication;

    private IncidentActivatePresenter.IncidenceScreenState screenState;
    private HomeContract homeContract;

    /**
     * Forwards every received intent to the presenter; it is registered only between onResume and
     * onPause.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.onReceiveBroadcast(intent);
        }
    };

    public static IncidentActivateFragment newInstanceUserInMovementError() {

        IncidentActivateFragment fragment = new IncidentActivateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(
                BUNDLE_EXTRA_INCIDENCE_STATE,
                IncidentActivatePresenter.IncidenceScreenState.USER_IN_MOVEMENT.toString()
        );
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores INCIDENCE_SETTED, the only state for which onViewCreated shows the active-incidence
     * toast.
     */
    public static IncidentActivateFragment newInstanceNoCountDown() {

        IncidentActivateFragment fragment = new IncidentActivateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(
                BUNDLE_EXTRA_INCIDENCE_STATE,
                IncidentActivatePresenter.IncidenceScreenState.INCIDENCE_SETTED.toString()
        );
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores SET_INCIDENCE, the same state obtainArguments falls back to when the key is absent.
     */
    public static IncidentActivateFragment newInstance() {

        IncidentActivateFragment incidentActivateFragment = new IncidentActivateFragment();

        Bundle bundle = new Bundle();
        bundle.putString(
                BUNDLE_EXTRA_INCIDENCE_STATE,
                IncidentActivatePresenter.IncidenceScreenState.SET_INCIDENCE.toString());

        incidentActivateFragment.setArguments(bundle);

        return incidentActivateFragment;
    }

    @Override
    protected IncidentActivatePresenter getPresenter() {
        return new IncidentActivatePresenter(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without arguments, obtainArguments is skipped and screenState stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            obtainArguments(bundle);
        }

        try {
            // A failed cast is rethrown as IllegalStateException naming the required interface.
            // homeContract is used later in onResume and userStartedToMove.
            homeContract = (HomeContract) activity;
        } catch (ClassCastException exception) {
            throw new IllegalStateException("Activity must implement HomeContract");
        }
    }

    private void obtainArguments(Bundle bundle) {
        // valueOf throws unless it gets a non-null string matching a constant name exactly; the
        // default keeps a missing key from reaching it as null.
        screenState = IncidentActivatePresenter.IncidenceScreenState.valueOf(bundle.getString(
                BUNDLE_EXTRA_INCIDENCE_STATE, IncidentActivatePresenter.IncidenceScreenState.SET_INCIDENCE.toString()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_incident_activate, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        icon = view.findViewById(R.id.incident_icon);
        title = view.findViewById(R.id.incident_title);
        ubication = view.findViewById(R.id.incident_ubication_text);
        share = view.findViewById(R.id.incident_share_text);

        if (screenState == IncidentActivatePresenter.IncidenceScreenState.INCIDENCE_SETTED) {
            Toast.makeText(getActivity(), R.string.radar_active_incidence, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws for a receiver that is not registered, so this depends on the
        // registration in onResume, which the lifecycle runs before each onPause.
        getActivity().unregisterReceiver(receiver);
        // Asks the presenter to stop its handler callbacks while the screen is paused.
        presenter.stopAllHandlerCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(receiver, BroadcastHelper.getIntentFilter());

        // Title and location are hidden again on every resume; the presenter's callbacks set their
        // text and pass them to EnterFromRightAnimation.
        title.setVisibility(View.INVISIBLE);
        ubication.setVisibility(View.INVISIBLE);
        // Runs on every resume, so after each pause the presenter is started again with the same
        // screenState.
        presenter.startIncident(screenState);
        homeContract.hideBackButton();
        homeContract.hideIncidenceIconBackground();
    }

    @Override
    public void showTemporalTitle() {
        // getString needs the fragment to be attached and throws otherwise, so isAdded drops
        // callbacks that arrive while detached. The other display callbacks use the same guard.
        if (isAdded()) {
            title.setText(getString(R.string.radar_temporal_title));
            EnterFromRightAnimation.animateView(title);
        }
    }

    @Override
    public void showPermanentTitle() {
        if (isAdded()) {
            title.setText(getString(R.string.radar_permanent_title));
            EnterFromRightAnimation.animateView(title);
        }
    }

    @Override
    public void showTemporalShare(int seconds) {
        if (isAdded()) {
            // seconds fills the format argument of the share string; for example, 5 yields that
            // text with 5 inserted.
            share.setText(getString(R.string.radar_temporal_share, seconds));
        }
    }

    @Override
    public void hideTemporalShare() {
        if (isAdded()) {
            share.setText(getString(R.string.radar_temporal_share_final_text));
        }
    }

    @Override
    public void showUserInMovement() {
        if (isAdded()) {
            title.setText(getString(R.string.radar_user_in_movement));
            EnterFromRightAnimation.animateView(title);
            ubication.setVisibility(View.INVISIBLE);
            // The moving state hides the location line again even if a direction was already
            // shown, and replaces the share text with the moving subtitle.
            share.setText(getString(R.string.radar_user_in_movement_subtitle));
        }
    }

    @Override
    public void showCurrentDirection(String direction) {
        if (isAdded()) {
            ubication.setText(direction);
            EnterFromRightAnimation.animateView(ubication);
        }
    }

    @Override
    public void showErrorRecoveringCurrentDirection() {
        if (isAdded()) {
            // Wraps the error text in parentheses, so a message M is shown as (M). It goes through
            // showCurrentDirection, which checks isAdded again and animates the location line.
            showCurrentDirection(String.format("(%s)", getString(R.string.radar_error_recovering_direction)));
        }
    }

    @Override
    public void showTriangleIcon() {
        showIcon(R.drawable.ic_triangulo_3);
    }

    @Override
    public void showMegaphoneIcon() {
        showIcon(R.drawable.ic_bocina_2);
    }

    @Override
    public void showVehicleMoving() {
        showIcon(R.drawable.ic_coche_movimiento);
    }

    @Override
    public void showBikeMoving() {
        showIcon(R.drawable.ic_bici_movimiento);
    }

    @Override
    public void showPedestrianIcon() {
        showIcon(R.drawable.ic_persona_andando);
    }

    @Override
    public void userStartedToMove() {
        // Closing the screen is left to the host activity, with no isAdded check here.
        homeContract.closeIncidentScreen();
    }

    @Override
    public void showErrorIncidenceState() {
        if (isAdded()) {
            Toast.makeText(getActivity(), R.string.radar_error_sending_incidence, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every icon callback funnels through here, so the attached check lives in one place.
     */
    private void showIcon(int drawRes) {
        if (isAdded()) {
            icon.setImageResource(drawRes);
        }
    }
}
