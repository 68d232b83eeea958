/*
 * Shows an information screen with user, nearby-user and notification counts plus a version label.
 * onViewCreated looks up the views and hides three views of the layout. It also sends clicks on
 * the back button and on one other view to the presenter. Each onStart asks the presenter to load
 * data and chains an enter animation over three containers. The presenter answers through the show
 * methods, or through showErrorRecoveringData, which sets all three counts to 0 and shows a toast.
 */
package com.welnevik.comobity.ui.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.fragment.InfoFragmentContract;
import com.welnevik.comobity.ui.base.BaseFragment;
import com.welnevik.comobity.ui.presenter.fragment.InfoFragmentPresenter;
import com.welnevik.comobity.ui.view.animation.EnterFromRightAnimation;

public class InfoFragment extends BaseFragment<InfoFragmentPresenter> implements InfoFragmentContract {

    /**
     * Text shown for each count when loading fails.
     */
    private static final String EMPTY_VALUE = "0";
    private TextView users;
    private TextView nearUsers;
    private TextView notifications;
    private TextView version;

    private View firstContainer;
    private View secondContainer;
    private View thirdContainer;

    @Override
    protected InfoFragmentPresenter getPresenter() {
        return new InfoFragmentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_layout, container, false);
    }

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firstContainer = view.findViewById(R.id.first_container);
        secondContainer = view.findViewById(R.id.second_container);
        thirdContainer = view.findViewById(R.id.third_container);

        users = view.findViewById(R.id.info_users_quantity);
        nearUsers = view.findViewById(R.id.info_near_users_quantity);
        notifications = view.findViewById(R.id.info_notifications_quantity);
        version = view.findViewById(R.id.radar_version);

        view.findViewById(R.id.radar_incidence_button).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.radar_info_button).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.radar_incidence_background_circle).setVisibility(View.INVISIBLE);

        view.findViewById(R.id.radar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBack();
            }
        });

        view.findViewById(R.id.info_welnevik).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.welnevikClicked();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes started again, not only after creation, so
        // the data is reloaded and the animation replayed every time.
        presenter.loadData();
        animateViews();
    }

    private void animateViews() {
        // Hands the three containers, first to third, to EnterFromRightAnimation.chainAnimations.
        EnterFromRightAnimation.chainAnimations(firstContainer, secondContainer, thirdContainer);
    }

    @Override
    public void showVersion(String versionName) {
        if (isAdded()) {
            // The version name fills the format argument of info_version, and the label is made
            // visible only once that text is set.
            version.setText(getString(R.string.info_version, versionName));
            version.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNearbyUsers(String nearbyUsers) {
        if (isAdded()) {
            // String.valueOf returns a non-null String argument's own text, and a null value is
            // shown as the text null.
            nearUsers.setText(String.valueOf(nearbyUsers));
        }
    }

    @Override
    public void showNotifications(String notif) {
        if (isAdded()) {
            notifications.setText(String.valueOf(notif));
        }
    }

    @Override
    public void showTotalUsers(String totalUsers) {
        if (isAdded()) {
            users.setText(String.valueOf(totalUsers));
        }
    }

    @Override
    public void showErrorRecoveringData() {
        if (isAdded()) {

            // Each of these calls repeats the isAdded check, which already holds here.
            showNearbyUsers(EMPTY_VALUE);
            showNotifications(EMPTY_VALUE);
            showTotalUsers(EMPTY_VALUE);

            // The toast follows the reset, so the counts read 0 while the error message is
            // showing.
            Toast.makeText(getActivity(), R.string.info_error_recovering_info, Toast.LENGTH_SHORT).show();
        }
    }
}
