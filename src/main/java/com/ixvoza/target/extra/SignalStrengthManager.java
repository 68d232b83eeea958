package com.ixvoza.target.extra;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.welnevik.comobity.extra.ExtraException;
import com.welnevik.comobity.extra.SignalStrengthStatus;

public class SignalStrengthManager extends PhoneStateListener implements SignalStrengthStatus {

    private SignalStrength currentSignalStrength;

    public SignalStrengthManager(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Listening starts here, so no reading exists until the telephony service first calls
        // back.
        telephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        currentSignalStrength = signalStrength;
    }

    @Override
    public int getSignalStrengthInDB() throws ExtraException {
        // Returns 0 until the first signal strength update arrives.
        return (currentSignalStrength != null) ? currentSignalStrength.getCdmaDbm() : 0;
    }
}
