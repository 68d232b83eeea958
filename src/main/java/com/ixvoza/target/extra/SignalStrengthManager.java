/*
 * Subscribes to signal strength changes as soon as it is constructed and caches the latest
 * SignalStrength reported by telephony. getSignalStrengthInDB converts that cached value to dBm on
 * demand, returning 0 when nothing has been reported yet.
 */
package com.ixvoza.target.extra;

import android.content.Context;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.welnevik.comobity.extra.ExtraException;
import com.welnevik.comobity.extra.SignalStrengthStatus;

import java.util.List;

public class SignalStrengthManager extends PhoneStateListener implements SignalStrengthStatus {

    private SignalStrength currentSignalStrength;

    public SignalStrengthManager(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        currentSignalStrength = signalStrength;
    }

    @Override
    public int getSignalStrengthInDB() throws ExtraException {
        if (currentSignalStrength == null) {
            return 0;
        }
        // The network in use is read, whether GSM, UMTS, LTE or CDMA. Before Android 10, GSM and
        // UMTS give an ASU from 0 to 31, which is -113 + 2 * ASU dBm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<CellSignalStrength> strengths = currentSignalStrength.getCellSignalStrengths();
            // From Android 10 the first listed cell strength is used; an empty list yields 0.
            return strengths.isEmpty() ? 0 : strengths.get(0).getDbm();
        }
        // For example, an ASU of 20 gives -113 + 40 = -73 dBm; on CDMA the dBm value is read
        // directly.
        return currentSignalStrength.isGsm() ? -113 + 2 * currentSignalStrength.getGsmSignalStrength()
                : currentSignalStrength.getCdmaDbm();
    }
}
