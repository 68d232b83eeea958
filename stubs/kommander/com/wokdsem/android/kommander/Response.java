/*
 * Stand-in for Kommander's Response listeners (not served by any registry): the callbacks a
 * Kommand delivers its result or failure to, written from the app's presenters.
 */
package com.wokdsem.android.kommander;

/**
 * Holder of the two listeners of a {@link Kommand}.
 */
public interface Response {

    /**
     * Receives the result of a successful run.
     */
    interface OnCompleted<T> {
        void onCompleted(T response);
    }

    /**
     * Receives what the action threw.
     */
    interface OnError {
        void onError(Throwable e);
    }
}
