/*
 * Groups the application's fixed timing values as long interface constants.
 */
package com.welnevik.comobity;

/**
 * Application important constants.
 *
 */
public interface AppConstants {
    long SPLASH_MS_TIME = 1020L;
    long SHORT_LIGHTS_MESSAGE_TIME = 4000L;
    long SPEECH_REPEAT_DELAY = 1200000L;
    long SPEECH_ERROR_REPEAT_DELAY = 60000L;
}
