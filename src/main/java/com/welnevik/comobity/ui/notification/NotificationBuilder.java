package com.welnevik.comobity.ui.notification;

/**
 * Removes the ongoing notification; calling it when none is shown has no effect.
 */
public interface NotificationBuilder {

    /**
    * It should be called to show a notification with <b>{@link android.support.v4.app.NotificationCompat#setOngoing(boolean)}</b>
    * as true. Calling it when a notification has already been shown should has no effect
    * (because a {@link android.app.Notification} with same id is passed).
    */
    void showOnBackgroundNotification();

    void removeOnBackgroundNotification();
}
