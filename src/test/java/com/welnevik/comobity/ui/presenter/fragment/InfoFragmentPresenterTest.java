/*
 * Opens InfoActivity in the host with the server unreachable and checks its three counters. With
 * nothing stored, the failed request shows the error toast and every counter reads 0. After
 * counters are saved in the repository, a second opening shows them, values of 1000 and more
 * written as thousands with K.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welnevik.comobity.R;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.InformationData;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.ui.view.activity.InfoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentPresenterTest {

    private final Host host = new Host();

    /**
     * The server is stopped at once, so every request for the counters fails.
     */
    @BeforeClass
    public static void startUnreachableServer() throws Exception {
        // Starting sets the server properties before the app's graph is built, and stopping at
        // once leaves them naming a closed port.
        Host.startServer().stop();
    }

    @After
    public void close() {
        host.close();
    }

    private Activity openInfo() {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context; the
        // host opens the activity on its next step.
        host.app.startActivity(new Intent(host.app, InfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.pump(10);
        return host.current();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countersShowZerosWithoutDataAndThousandsAsK() throws Exception {
        Activity info = openInfo();
        String error = host.app.getString(R.string.info_error_recovering_info);
        // Waits for the toast rather than a fixed time, so the zeros are read only after the
        // request has failed.
        host.pumpUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("0", text(info, R.id.info_users_quantity));
        assertEquals("0", text(info, R.id.info_near_users_quantity));
        assertEquals("0", text(info, R.id.info_notifications_quantity));

        // The server is still stopped, so the second opening can only show these saved values; the
        // assertions below fix which value lands in which counter.
        InjectorHelper.getInjector().inject(Repository.class).saveInformationData(new InformationData(1250, 1000, 999));
        Activity again = openInfo();
        // Waits until the users counter has any text before reading all three counters.
        host.pumpUntil(() -> !text(again, R.id.info_users_quantity).isEmpty(), 10000);
        assertEquals("1K.", text(again, R.id.info_users_quantity));
        assertEquals("999", text(again, R.id.info_near_users_quantity));
        assertEquals("1.3K.", text(again, R.id.info_notifications_quantity));
    }
}
