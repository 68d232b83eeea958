/*
 * Marker view contract adding nothing beyond BaseContract.
 */
package com.welnevik.comobity.contract.ui.activity;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface InfoContract extends BaseContract {
}
