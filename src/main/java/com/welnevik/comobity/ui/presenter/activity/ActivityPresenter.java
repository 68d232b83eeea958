/*
 * Detects the whole app moving between foreground and background from the running-activity count
 * reported by the base activity. On start with a count of exactly 1 it tells the interactor and
 * removes the ongoing notification. On stop with a count of 0 it tells the interactor and, if the
 * service reports it is running, shows that notification.
 */
package com.welnevik.comobity.ui.presenter.activity;

import com.welnevik.comobity.contract.interactor.activity.ActivityInteractor;
import com.welnevik.comobity.contract.ui.BaseContract;
import com.welnevik.comobity.ui.base.BasePresenter;
import com.welnevik.comobity.ui.notification.NotificationBuilder;
import com.wokdsem.android.kommander.Kommand;
import com.wokdsem.android.kommander.Response;

public class ActivityPresenter<C extends BaseContract, I extends ActivityInteractor>
        extends BasePresenter<C, I> {

    /**
     * Field initializers run after the BasePresenter constructor returns, so they depend on
     * injector, interactor and tag being set there; the two Kommands are built once and rerun on
     * every transition.
     */
    private NotificationBuilder notificationBuilder = injector.inject(NotificationBuilder.class);
    private Kommand notifyForeground = interactor.notifyAppGoingToForeground(tag);
    private Kommand notifyBackground = interactor.notifyAppGoingToBackground(tag);

    public ActivityPresenter(C baseView, Class<I> clazz) {
        super(baseView, clazz);
    }

    public void startActivity() {
        int runningActivities = baseView.getBaseActivity().getRunningActivities();
        if (runningActivities == 1) {
            notifyForeground.kommand();
            goingToForeground();
        }
    }

    public void goingToForeground() {
        notificationBuilder.removeOnBackgroundNotification();
    }

    public void stopActivity() {
        int runningActivities = baseView.getBaseActivity().getRunningActivities();
        if (runningActivities == 0) {
            notifyBackground.kommand();
            goingToBackground();
        }
    }

    public void goingToBackground() {
        interactor.getServiceState(tag).setOnCompleted(new Response.OnCompleted<Boolean>() {
            @Override
            public void onCompleted(Boolean isRunning) {
                if (isRunning) {
                    notificationBuilder.showOnBackgroundNotification();
                }
            }
        }).kommand();
    }
}
