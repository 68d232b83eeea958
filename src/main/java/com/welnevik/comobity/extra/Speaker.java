/*
 * Contract for spoken output. It covers one-off and repeating phrases and cancelling repeats. It
 * also covers pausing speech around phone calls, and canned warnings about lost GPS, lost or
 * failing connection and lights.
 */
package com.welnevik.comobity.extra;

public interface Speaker {
    void say(String text) throws ExtraException;

    void sayAndRepeat(String text, long delayInMilis) throws ExtraException;

    void incomingOutgoingCall() throws ExtraException;

    void finishIncomingOutgoingCall() throws ExtraException;

    void cancelRepetition(String text) throws ExtraException;

    void cancelErrorSpeeches() throws ExtraException;

    void stopTalking() throws ExtraException;

    void startGPSLostErrorSpeech() throws ExtraException;

    void startNoneConnectionErrorSpeech() throws ExtraException;

    void startConnectionErrorSpeech() throws ExtraException;

    void startsTurnOnPositionLightsSpeech() throws ExtraException;

    void startTurnOnCrossLightsSpeech() throws ExtraException;
}
