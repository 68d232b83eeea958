/*
 * Stand-in for Kommander (not served by any registry): runs the app's Actions on worker threads
 * and delivers their results through a KommandDeliverer, written from the app's interactors and
 * presenters.
 */
package com.wokdsem.android.kommander;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes {@link Kommand}s and runs them.
 * <p>
 * Each run gets a thread of a cached pool, so an action that blocks on the network holds up no
 * other. A run stays pending until its result is delivered; {@link #cancelKommands(String)} drops
 * the pending runs of a tag, whose results are then never delivered. The actions themselves are
 * not interrupted, so work already started still completes.
 */
public class Kommander {

    private static final String TAG = "Kommander";

    private final KommandDeliverer deliverer;
    private final ExecutorService executor;
    private final List<Run<?>> pendingRuns = new ArrayList<>();

    private Kommander(KommandDeliverer deliverer) {
        this.deliverer = deliverer;
        this.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                // Daemon threads, so idle workers never keep the process alive.
                Thread thread = new Thread(runnable, TAG + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Builds a new Kommander on each call; the app keeps one per object graph.
     *
     * @param deliverer receives every delivery of this Kommander's runs
     */
    public static Kommander getInstance(KommandDeliverer deliverer) {
        return new Kommander(deliverer);
    }

    public <T> Kommand<T> makeKommand(Action<T> action) {
        return new Kommand<>(action, this);
    }

    /**
     * Drops the results not yet delivered of every run started with this tag (null matches
     * null). Kommands stay usable: a later {@link Kommand#kommand()} runs and delivers again.
     */
    public void cancelKommands(String tag) {
        synchronized (pendingRuns) {
            Iterator<Run<?>> iterator = pendingRuns.iterator();
            while (iterator.hasNext()) {
                String runTag = iterator.next().tag;
                if (tag == null ? runTag == null : tag.equals(runTag)) {
                    iterator.remove();
                }
            }
        }
    }

    <T> void execute(Action<T> action, String tag, Response.OnCompleted<T> onCompleted,
                     Response.OnError onError) {
        Run<T> run = new Run<>(action, tag, onCompleted, onError);
        synchronized (pendingRuns) {
            pendingRuns.add(run);
        }
        executor.execute(run);
    }

    /**
     * @return true if the run was still pending, and is not any more
     */
    private boolean finish(Run<?> run) {
        synchronized (pendingRuns) {
            return pendingRuns.remove(run);
        }
    }

    /**
     * One run of a kommand, with the tag and listeners it had when it was started.
     */
    private final class Run<T> implements Runnable {
        private final Action<T> action;
        private final String tag;
        private final Response.OnCompleted<T> onCompleted;
        private final Response.OnError onError;

        Run(Action<T> action, String tag, Response.OnCompleted<T> onCompleted, Response.OnError onError) {
            this.action = action;
            this.tag = tag;
            this.onCompleted = onCompleted;
            this.onError = onError;
        }

        @Override
        public void run() {
            T result = null;
            Throwable error = null;
            try {
                result = action.kommandAction();
            } catch (Throwable throwable) {
                error = throwable;
            }
            final T finalResult = result;
            final Throwable finalError = error;
            deliverer.deliver(new Runnable() {
                @Override
                public void run() {
                    deliver(finalResult, finalError);
                }
            });
        }

        private void deliver(T result, Throwable error) {
            if (!finish(this)) {
                return;
            }
            if (error == null) {
                if (onCompleted != null) {
                    onCompleted.onCompleted(result);
                }
            } else if (onError != null) {
                onError.onError(error);
            } else {
                Log.w(TAG, "Kommand" + (tag == null ? "" : " of " + tag) + " failed", error);
            }
        }
    }
}
