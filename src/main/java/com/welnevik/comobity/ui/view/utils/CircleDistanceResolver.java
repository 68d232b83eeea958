/*
 * Picks a coloured circle drawable for a distance by testing thresholds from largest to smallest.
 * The first threshold the distance strictly exceeds wins. The bands get narrower as the distance
 * falls: 500 wide above 1500, down to 20 wide below 100.
 */
package com.welnevik.comobity.ui.view.utils;

import com.welnevik.comobity.R;

public class CircleDistanceResolver {

    public static int getResourceFromDistance(int distance) {
        // The default is kept only for distances of 0 or less, since every positive value matches
        // a branch.
        int resource = R.drawable.ic_ciculo_multicolor;
        if (distance > 3500) {
            resource = R.drawable.ic_ciculo_verde;
        } else if (distance > 3000) {
            resource = R.drawable.ic_ciculo_verde_1;
        } else if (distance > 2500) {
            resource = R.drawable.ic_ciculo_verde_2;
        } else if (distance > 2000) {
            resource = R.drawable.ic_ciculo_verde_3;
        } else if (distance > 1500) {
            resource = R.drawable.ic_ciculo_verde_4;
        } else if (distance > 1300) {
            resource = R.drawable.ic_ciculo_verde_5;
        } else if (distance > 1100) {
            // For example, 1200 fails the checks for more than 1300 and matches more than 1100,
            // giving amarillo_1.
            resource = R.drawable.ic_ciculo_amarillo_1;
        } else if (distance > 900) {
            resource = R.drawable.ic_ciculo_amarillo_2;
        } else if (distance > 700) {
            resource = R.drawable.ic_ciculo_amarillo_3;
        } else if (distance > 600) {
            resource = R.drawable.ic_ciculo_amarillo_4;
        } else if (distance > 500) {
            resource = R.drawable.ic_ciculo_amarillo_5;
        } else if (distance > 400) {
            resource = R.drawable.ic_ciculo_naranja_1;
        } else if (distance > 300) {
            resource = R.drawable.ic_ciculo_naranja_2;
        } else if (distance > 200) {
            resource = R.drawable.ic_ciculo_naranja_3;
        } else if (distance > 100) {
            resource = R.drawable.ic_ciculo_naranja_4;
        } else if (distance > 80) {
            resource = R.drawable.ic_ciculo_naranja_5;
        } else if (distance > 60) {
            resource = R.drawable.ic_ciculo_rojo_1;
        } else if (distance > 40) {
            resource = R.drawable.ic_ciculo_rojo_2;
        } else if (distance > 20) {
            resource = R.drawable.ic_ciculo_rojo_3;
        } else if (distance > 0) {
            // Distances from 1 to 20 get their own icon, separate from the default used at 0 and
            // below.
            resource = R.drawable.ic_ciculo_multicolor_2;
        }

        return resource;
    }
}
