/*
 * Record with final fields for one update: an int distance, an int degrees value and a showText
 * flag.
 */
package com.welnevik.comobity.domain;

public class VialUpdate {
    public final int distance;
    public final int degrees;
    public final boolean showText;

    public VialUpdate(int distance, int degrees, boolean showText) {
        this.distance = distance;
        this.degrees = degrees;
        this.showText = showText;
    }
}
