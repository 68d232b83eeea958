/*
 * Checks how ConnectivityStatusManager turns the shadowed active network into ConnStatus values.
 * First there is no active network at all, then a table of type, subtype and connection state is
 * replayed. Each row swaps the shadow's active NetworkInfo before asking one shared manager
 * instance again, so one manager is read against changing network state.
 */
package com.ixvoza.target.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.welnevik.comobity.domain.constants.ConnStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The active network as the app's connectivity value: none or not connected, Wi-Fi, each mobile
 * generation, and anything else as unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityStatusManagerTest {

    @Test
    public void networksMapToTheAppsConnectivityValues() {
        Context app = RuntimeEnvironment.getApplication();
        // The manager is built on the same application, so the network set through this shadow is
        // what its later calls are checked against.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        ConnectivityStatusManager manager = new ConnectivityStatusManager(app);
        // A null active network must give NONE_CONNECTIVITY, the same value a disconnected network
        // gives in the table below.
        network.setActiveNetworkInfo(null);
        assertEquals(ConnStatus.NONE_CONNECTIVITY, manager.getConnectivityStatus());

        // The expectations fix the grouping: EDGE, CDMA and IDEN give plain cell, GPRS and EVDO_A
        // give 2G, UMTS, HSPA and EHRPD give 3G, LTE and HSPAP give 4G, while NR and Ethernet fall
        // to unknown.
        int wifi = ConnectivityManager.TYPE_WIFI, mobile = ConnectivityManager.TYPE_MOBILE;
        // type, subtype, connected (1) or not, expected value
        int[][] cases = {
                {wifi, 0, 0, ConnStatus.NONE_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_LTE, 0, ConnStatus.NONE_CONNECTIVITY},
                {wifi, 0, 1, ConnStatus.WIFI_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_EDGE, 1, ConnStatus.CELL_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_CDMA, 1, ConnStatus.CELL_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_IDEN, 1, ConnStatus.CELL_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_GPRS, 1, ConnStatus.CELL_2G_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_EVDO_A, 1, ConnStatus.CELL_2G_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_UMTS, 1, ConnStatus.CELL_3G_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_HSPA, 1, ConnStatus.CELL_3G_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_EHRPD, 1, ConnStatus.CELL_3G_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_LTE, 1, ConnStatus.CELL_4G_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_HSPAP, 1, ConnStatus.CELL_4G_CONNECTIVITY},
                {mobile, TelephonyManager.NETWORK_TYPE_NR, 1, ConnStatus.UNKNOWN_CONNECTIVITY},
                {ConnectivityManager.TYPE_ETHERNET, 0, 1, ConnStatus.UNKNOWN_CONNECTIVITY},
        };
        for (int[] networkCase : cases) {
            // Only a 1 in the third column means connected; a disconnected row must give NONE
            // whatever its type, as the LTE row shows.
            boolean connected = networkCase[2] == 1;
            // The detailed and coarse states are set to agree, and the network is always marked
            // available, so each row describes one consistent network.
            network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, networkCase[0], networkCase[1], true,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            // The message carries the row's type, subtype and connection flag, so a failing
            // assertion names the row that broke.
            assertEquals("type " + networkCase[0] + " subtype " + networkCase[1] + " connected " + connected, networkCase[3], manager.getConnectivityStatus());
        }
    }
}
