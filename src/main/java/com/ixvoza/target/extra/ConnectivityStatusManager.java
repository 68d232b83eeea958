/*
 * Reports the device's current connection kind as a ConnStatus code by reading the active network
 * from the ConnectivityManager. getConnectivityStatus handles the case of no active network itself
 * and passes any other network to getConnectivityType. That method checks that the network is
 * connected and then splits by transport: Wi-Fi, mobile (further split by radio subtype), or
 * anything else as unknown. No state is kept besides the context, so each call reads the system
 * afresh.
 */
package com.ixvoza.target.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.welnevik.comobity.domain.constants.ConnStatus;
import com.welnevik.comobity.extra.ConnectivityStatus;

/**
 * Connectivity Status to enable a device to return the current status
 * of its connectivity type.
 */
public class ConnectivityStatusManager implements ConnectivityStatus {

    private Context context;

    public ConnectivityStatusManager(Context context) {
        this.context = context;
    }

    @Override
    public int getConnectivityStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no default network at all, for example in airplane mode.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return (networkInfo == null) ?
                ConnStatus.NONE_CONNECTIVITY :
                getConnectivityType(networkInfo);
    }

    /**
     * NetworkInfo, its getType and getSubtype and the TYPE_ constants are deprecated platform
     * APIs, hence the warning suppression.
     */
    @SuppressWarnings("deprecation")
    private int getConnectivityType(NetworkInfo networkInfo) {
        // 1 is the starting status and is kept for EDGE, CDMA, 1xRTT and iDEN.
        int connectivityStatus = ConnStatus.CELL_CONNECTIVITY;
        int type = networkInfo.getType();
        // The subtype is read for every network but only consulted in the mobile branch; for Wi-Fi
        // its value does not matter.
        int subType = networkInfo.getSubtype();

        // A network can be active yet still connecting or disconnecting; such a state counts as no
        // connectivity, whatever its type.
        if (!networkInfo.isConnected()) {
            connectivityStatus = ConnStatus.NONE_CONNECTIVITY;
        } else {
            if (type == ConnectivityManager.TYPE_WIFI) {
                connectivityStatus = ConnStatus.WIFI_CONNECTIVITY;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // GPRS and EVDO 0 and A map to 2; UMTS, HSDPA, HSUPA, HSPA, EVDO B and eHRPD to 3;
                // LTE and HSPA+ to 4; unlisted subtypes to 6.
                switch (subType) {
                    // Each case either overwrites the starting cellular status or, for the grouped
                    // cases, breaks out leaving it untouched; for example EDGE keeps the starting
                    // value while UMTS becomes the 3G code.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        connectivityStatus = ConnStatus.CELL_2G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        // keeps the initial status
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        connectivityStatus = ConnStatus.CELL_3G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        connectivityStatus = ConnStatus.CELL_2G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        connectivityStatus = ConnStatus.CELL_2G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        connectivityStatus = ConnStatus.CELL_3G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        connectivityStatus = ConnStatus.CELL_3G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        connectivityStatus = ConnStatus.CELL_3G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        connectivityStatus = ConnStatus.CELL_3G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        connectivityStatus = ConnStatus.CELL_4G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        connectivityStatus = ConnStatus.CELL_3G_CONNECTIVITY;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        connectivityStatus = ConnStatus.CELL_4G_CONNECTIVITY;
                        break;
                    default:
                        connectivityStatus = ConnStatus.UNKNOWN_CONNECTIVITY;
                        break;
                }
            } else {
                // Transports other than Wi-Fi and mobile, such as Ethernet or Bluetooth tethering,
                // land here as unknown.
                connectivityStatus = ConnStatus.UNKNOWN_CONNECTIVITY;
            }
        }
        return connectivityStatus;
    }
}
