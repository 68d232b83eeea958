/*
 * Reacts to broadcasts on the kamikaze screen. An incidence list opens the radar screen unless its
 * first incidence is flagged as going in the opposite direction. Error broadcasts open the radar
 * screen with the error's action. Day-time changes switch the view between night and day styles.
 * onViewCreated requests the current day time once, so the style is set without waiting for a
 * change broadcast. Both paths meet in updateDayTime.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import android.content.Intent;
import android.os.Parcelable;

import com.welnevik.comobity.contract.interactor.KamikazeInteractor;
import com.welnevik.comobity.contract.ui.fragment.KamikazeContract;
import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.constants.DayTime;
import com.welnevik.comobity.domain.constants.IncidenceState;
import com.welnevik.comobity.ui.base.BasePresenter;
import com.welnevik.comobity.ui.view.fragment.RadarFragment;
import com.welnevik.comobity.ui.view.model.IncidencesParcelable;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;
import com.wokdsem.android.kommander.Kommand;
import com.wokdsem.android.kommander.Response;

import java.util.ArrayList;

public class KamikazePresenter extends BasePresenter<KamikazeContract, KamikazeInteractor> {

    private Kommand<Integer> getDayTimeKommand;

    public KamikazePresenter(KamikazeContract baseView) {
        super(baseView, KamikazeInteractor.class);
        getDayTimeKommand = interactor.getCurrentDayTime(tag);
    }

    public void onReceiveBroadcast(Intent intent) {
        if (intent != null) {
            if (BroadcastHelper.BROADCAST_ON_INCIDENCES_RECEIVED.equals(intent.getAction())) {
                // The extra is read as Parcelable. Only the first element is later cast to
                // IncidencesParcelable and inspected.
                updateIncidencesIfRightDirection(intent.<Parcelable>getParcelableArrayListExtra(BroadcastHelper.BUNDLE_EXTRA_INCIDENCES));
            } else if (BroadcastHelper.BROADCAST_ON_COMMUNICATION_ERROR.equals(intent.getAction()) || BroadcastHelper.BROADCAST_ON_GPS_LOST_ERROR.equals(intent.getAction()) || BroadcastHelper.BROADCAST_ON_NONE_CONNECTIVITY_ERROR.equals(intent.getAction())) {
                // For errors, the radar fragment is created with the action string rather than
                // with an incidence list.
                getActivityNavigator().go(RadarFragment.newInstance(intent.getAction()));
            } else if (BroadcastHelper.BROADCAST_ON_DAY_TIME_CHANGED.equals(intent.getAction())) {
                // A missing extra falls back to DayTime.UNKNOWN.
                updateDayTime(intent.getIntExtra(BroadcastHelper.BUNDLE_EXTRA_DAY_TIME, DayTime.UNKNOWN));
            }
        }
    }

    public void onViewCreated() {
        getDayTimeKommand.setOnCompleted(new Response.OnCompleted<Integer>() {
            @Override
            public void onCompleted(Integer dayTime) {
                updateDayTime(dayTime);
            }
        });
        getDayTimeKommand.kommand();
    }

    private void updateIncidencesIfRightDirection(ArrayList<Parcelable> incidences) {
        // An empty list is ignored. Otherwise the whole list goes to the radar unless the first
        // incidence's state is GOING_IN_OPPOSITE_DIRECTION.
        if (incidences.size() > 0 && !goingInOppositeDirection((IncidencesParcelable) incidences.get(0))) {
            getActivityNavigator().go(RadarFragment.newInstance(incidences));
        }
    }

    private boolean goingInOppositeDirection(IncidencesParcelable incidencesParcelable) {
        boolean value = false;
        VialIncidence mainIncidence = incidencesParcelable.getIncidence();
        // A first entry with no incidence counts as the same direction, so the radar still opens.
        if (mainIncidence != null && mainIncidence.state == IncidenceState.GOING_IN_OPPOSITE_DIRECTION) {
            value = true;
        }

        return value;
    }

    private void updateDayTime(int dayTime) {
        // Twilight gets the same style as night. Any value other than TWILIGHT, NIGHT or DAY
        // leaves the current style unchanged.
        switch (dayTime) {
            case DayTime.TWILIGHT:
                baseView.showNightStyle();
                break;
            case DayTime.NIGHT:
                baseView.showNightStyle();
                break;
            case DayTime.DAY:
                baseView.showDayStyle();
                break;
        }
    }
}
