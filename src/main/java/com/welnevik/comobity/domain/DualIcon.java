/*
 * Holds a day and a night drawable id and picks one by a night-mode flag: false gives dayIconRes,
 * true gives nightIconRes.
 */
package com.welnevik.comobity.domain;

public class DualIcon {
    public final int dayIconRes;
    public final int nightIconRes;

    public DualIcon(int dayIconRes, int nightIconRes) {
        this.dayIconRes = dayIconRes;
        this.nightIconRes = nightIconRes;
    }

    public int getResource(boolean nightModeOn) {
        int res;
        if (!nightModeOn) {
            res = dayIconRes;
        } else  {
            res = nightIconRes;
        }
        return res;
    }
}
