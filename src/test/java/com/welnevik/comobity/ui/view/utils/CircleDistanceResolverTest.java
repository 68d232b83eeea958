/*
 * Checks getResourceFromDistance on both sides of every band edge: a distance exactly on a
 * threshold takes the nearer circle, so 1300 gives amarillo_1 while 1301 gives verde_5, and 0 or
 * negative distances give multicolor.
 */
package com.welnevik.comobity.ui.view.utils;

import com.welnevik.comobity.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CircleDistanceResolverTest {

    @Test
    public void eachThresholdBelongsToTheNearerCircle() {
        int[][] distanceAndCircle = {
                {3501, R.drawable.ic_ciculo_verde}, {3500, R.drawable.ic_ciculo_verde_1},
                {1301, R.drawable.ic_ciculo_verde_5}, {1300, R.drawable.ic_ciculo_amarillo_1},
                {501, R.drawable.ic_ciculo_amarillo_5}, {500, R.drawable.ic_ciculo_naranja_1},
                {81, R.drawable.ic_ciculo_naranja_5}, {80, R.drawable.ic_ciculo_rojo_1},
                {21, R.drawable.ic_ciculo_rojo_3}, {20, R.drawable.ic_ciculo_multicolor_2},
                {1, R.drawable.ic_ciculo_multicolor_2}, {0, R.drawable.ic_ciculo_multicolor},
                {-5, R.drawable.ic_ciculo_multicolor}};
        for (int[] pair : distanceAndCircle) {
            // The distance goes into the message so that a failure names the edge that broke.
            assertEquals("distance " + pair[0], pair[1], CircleDistanceResolver.getResourceFromDistance(pair[0]));
        }
    }
}
