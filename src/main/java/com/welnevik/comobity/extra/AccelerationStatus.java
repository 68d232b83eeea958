/*
 * Contract for an acceleration source that is started and stopped and reports its latest reading
 * bundle.
 */
package com.welnevik.comobity.extra;

import com.welnevik.comobity.domain.StatusBundle;

public interface AccelerationStatus {

    void initListeners() throws InitException;

    void stopListeners();

    StatusBundle.AccelerationBundle getLastAccelerationBundle() throws ExtraException;

}
