/*
 * Service-side contract adding nothing beyond BaseServiceContract.
 */
package com.welnevik.comobity.contract.ui.service;

public interface NotificationContract extends BaseServiceContract {
}
