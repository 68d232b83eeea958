package com.ixvoza.target.extra;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.welnevik.comobity.extra.BatteryStatus;
import com.welnevik.comobity.extra.ExtraException;

/**
 * Battery Status to enable a device to return its current battery level.
 */
public class BatteryStatusManager implements BatteryStatus {

    private Context context;

    public BatteryStatusManager(Context context) {
        this.context = context;
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast on every call; registering a null
     * receiver only returns it, nothing stays registered.
     *
     * @return the level in percent, from 0 to 100
     * @throws ExtraException if no battery broadcast or no valid level and scale can be read
     */
    @Override
    public float getLevel() throws ExtraException {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            throw new ExtraException("No battery status available");
        }
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            throw new ExtraException("Invalid battery level " + level + " of scale " + scale);
        }
        return level * 100f / scale;
    }
}
