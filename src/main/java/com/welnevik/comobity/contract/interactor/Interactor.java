/*
 * Common base declaring cancellation of a request identified by an id string.
 */
package com.welnevik.comobity.contract.interactor;

public interface Interactor {
    void cancelRequest(String id);
}
