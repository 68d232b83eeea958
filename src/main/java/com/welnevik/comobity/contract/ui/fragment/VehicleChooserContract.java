/*
 * Marker view contract adding nothing beyond BaseContract.
 */
package com.welnevik.comobity.contract.ui.fragment;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface VehicleChooserContract extends BaseContract {
}
