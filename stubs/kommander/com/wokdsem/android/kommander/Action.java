/*
 * Stand-in for Kommander's Action (not served by any registry): the work a Kommand runs off the
 * calling thread, written from the app's interactors.
 */
package com.wokdsem.android.kommander;

/**
 * The work of a {@link Kommand}.
 *
 * @param <T> the type of the result handed to {@link Response.OnCompleted}
 */
public interface Action<T> {

    /**
     * Runs on a Kommander worker thread; may block.
     *
     * @return the result delivered to the kommand's OnCompleted
     * @throws Throwable any failure, delivered to the kommand's OnError
     */
    T kommandAction() throws Throwable;
}
