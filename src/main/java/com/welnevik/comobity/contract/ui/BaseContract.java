/*
 * Root view contract: every implementer must supply its BaseActivity.
 */
package com.welnevik.comobity.contract.ui;

import com.welnevik.comobity.ui.base.BaseActivity;

public interface BaseContract {
    BaseActivity getBaseActivity();
}
