/*
 * Contract for an orientation source with start and stop calls and a callback that receives each
 * new orientation as a float array.
 */
package com.welnevik.comobity.extra;

public interface OrientationStatus {

    void initListeners() throws InitException;

    void stopListeners();

    void registerCallback(OrientationChangedCallback orientationChangedCallback);

    interface OrientationChangedCallback {
        void onOrientationHasChanged(float[] orientationData);
    }
}
