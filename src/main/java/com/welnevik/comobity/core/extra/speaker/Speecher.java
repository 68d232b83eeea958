/*
 * Contract for spoken output. Speech is started under an id, and clearIncidentSpeechRepetition
 * later takes that same id. Further methods give announcements for connection errors, GPS loss,
 * turning on lights for a session mode, and the start and end of calls. Two further methods cancel
 * error speeches or all speeches.
 */
package com.welnevik.comobity.core.extra.speaker;

public interface Speecher {
    void clearIncidentSpeechRepetition(String id) throws SpeecherException;

    void sayAndRepeat(String id, String text) throws SpeecherException;

    /**
     * mode is the session mode.
     */
    void turnOnCrossLightsSpeech(int mode) throws SpeecherException;
    void connectionErrorSpeech() throws SpeecherException;
    void noneConnectionErrorSpeech() throws SpeecherException;
    void gpsLostErrorSpeech() throws SpeecherException;
    void cancelErrorSpeeches() throws SpeecherException;

    void incomingOutgoingCall() throws SpeecherException;
    void finishIncomingOutgoingCall() throws SpeecherException;
    void stopAllSpeeches() throws SpeecherException;
}
