/*
 * Posts and cancels a single ongoing notification that reopens the home screen when tapped. Show
 * and remove both use the fixed NOTIFICATION_ID, so a repeated show replaces the existing
 * notification rather than adding a second one, and remove cancels that same one.
 */
package com.welnevik.comobity.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.welnevik.comobity.R;
import com.welnevik.comobity.ui.view.activity.HomeActivity;

public class NotificationBuilderImpl implements NotificationBuilder {

    /**
     * Shared by notify and cancel; changing it in only one of those places would leave the shown
     * notification impossible to remove.
     */
    private final int NOTIFICATION_ID = 512;

    private Context context;
    private NotificationManager notificationManager;

    public NotificationBuilderImpl(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void showOnBackgroundNotification() {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_icono_aplicacion_peq)
                        .setContentTitle(context.getString(R.string.notification_title))
                        .setContentText(context.getString(R.string.notification_message))
                        .setContentIntent(getOpenHomePendingIntent())
                        .setAutoCancel(false)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setOngoing(true);
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private PendingIntent getOpenHomePendingIntent() {
        Intent resultIntent = HomeActivity.getStartIntent(context);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same PendingIntent and
        // refresh its intent extras instead of creating a new one.
        return PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void removeOnBackgroundNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
