/*
 * Stand-in for Kommander's Kommand (not served by any registry): a reusable, tagged unit of work
 * with its listeners, written from the app's interactors and presenters.
 */
package com.wokdsem.android.kommander;

/**
 * An {@link Action} with its listeners and tag, made by {@link Kommander#makeKommand(Action)}.
 * It can be run any number of times; each {@link #kommand()} is a run of its own.
 *
 * @param <T> the type of the action's result
 */
public class Kommand<T> {

    private final Action<T> action;
    private final Kommander kommander;
    private Response.OnCompleted<T> onCompleted;
    private Response.OnError onError;
    private String tag;

    Kommand(Action<T> action, Kommander kommander) {
        this.action = action;
        this.kommander = kommander;
    }

    /**
     * Replaces the listener of the runs started from now on; null delivers no result.
     *
     * @return this kommand, so calls chain
     */
    public Kommand<T> setOnCompleted(Response.OnCompleted<T> onCompleted) {
        this.onCompleted = onCompleted;
        return this;
    }

    /**
     * Replaces the error listener of the runs started from now on; null delivers no failure.
     *
     * @return this kommand, so calls chain
     */
    public Kommand<T> setOnError(Response.OnError onError) {
        this.onError = onError;
        return this;
    }

    /**
     * The tag that {@link Kommander#cancelKommands(String)} matches; null is a tag like any other.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Runs the action off the calling thread. The result, or what the action threw, goes through
     * the Kommander's deliverer to the listeners set when this call was made, unless the tag's
     * runs are cancelled first.
     */
    public void kommand() {
        kommander.execute(action, tag, onCompleted, onError);
    }
}
