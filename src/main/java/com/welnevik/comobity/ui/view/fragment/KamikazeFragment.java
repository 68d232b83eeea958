/*
 * Shows one icon on a container whose background switches between a day and a night color when the
 * presenter asks. Views are looked up before presenter.onViewCreated runs, so any style callback
 * it triggers finds them set. While the fragment is resumed, a receiver registered with
 * BroadcastHelper's filter forwards each broadcast to the presenter, and onPause unregisters it.
 */
package com.welnevik.comobity.ui.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.fragment.KamikazeContract;
import com.welnevik.comobity.ui.base.BaseFragment;
import com.welnevik.comobity.ui.presenter.fragment.KamikazePresenter;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;

public class KamikazeFragment extends BaseFragment<KamikazePresenter> implements KamikazeContract {

    private View container;
    private ImageView icon;

    /**
     * Kept for the fragment's lifetime and registered only from onResume to onPause, because
     * unregisterReceiver throws for a receiver that is not registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.onReceiveBroadcast(intent);
        }
    };

    @Override
    protected KamikazePresenter getPresenter() {
        return new KamikazePresenter(this);
    }

    public static KamikazeFragment newInstance() {
        return new KamikazeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kamikaze_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.kamikaze_container);
        icon = view.findViewById(R.id.kamikaze_icon);
        // Runs after both findViewById calls, so a showDayStyle or showNightStyle call made from
        // here finds non-null views.
        presenter.onViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(receiver, BroadcastHelper.getIntentFilter());
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void showDayStyle() {
        if (isAdded()) {
            // Both styles set the same icon; only the container background color differs between
            // day and night.
            container.setBackgroundColor(getResources().getColor(R.color.comobity_white_background));
            icon.setImageResource(R.drawable.ic_kamikace);
        }
    }

    @Override
    public void showNightStyle() {
        if (isAdded()) {
            container.setBackgroundColor(getResources().getColor(R.color.comobity_black_background));
            icon.setImageResource(R.drawable.ic_kamikace);
        }
    }
}
