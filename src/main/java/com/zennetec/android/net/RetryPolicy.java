package com.zennetec.android.net;

/**
 * Retry policy class. This class is used to indicate the timeout and num of retries
 * for every Network request
 */
public class RetryPolicy {

    /**
     * The importance of the {@link #timeout} depends on the {@link com.zennetec.android.net.Net} implementation but the implementation will promise
     * that the changes of this element will have consequences on the Network action.
     */
    public final int timeout;

    /**
     * The importance of this depends on the {@link com.zennetec.android.net.Net} implementation but the implementation will promise that this
     * element will be used for the request but we won't have any guarantees about what the errors are.
     */
    public final int retryCount;

    /**
     * The importance of this depends on the {@link com.zennetec.android.net.Net} implementation but the implementation will promise that this
     * element will be used for the request but we won't have any guarantees about what the errors are.
     */
    public final float backoffMultiplier;

    /**
     * Retry Policy associated with the default behaviour of our current implementation.
     */
    public static final RetryPolicy DEFAULT_RETRY_POLICY = new RetryPolicy(2500, 1, 1f);

    /**
     * Values are not checked; the Volley adapter passes them unchanged to DefaultRetryPolicy as
     * timeout in milliseconds, maximum retries and backoff multiplier. The default is 2500 ms, one
     * retry, multiplier 1.
     */
    public RetryPolicy(int timeout, int retryCount, float backoffMultiplier) {
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.backoffMultiplier = backoffMultiplier;
    }
}
