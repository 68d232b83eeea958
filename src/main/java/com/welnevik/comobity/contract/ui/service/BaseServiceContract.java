/*
 * Extends the base contract so implementers also expose their Android Service.
 */
package com.welnevik.comobity.contract.ui.service;

import android.app.Service;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface BaseServiceContract extends BaseContract {
    Service getService();
}
