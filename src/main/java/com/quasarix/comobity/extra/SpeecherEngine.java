/*
 * Drives a Speaker for repeating incidence announcements, error announcements, and call and light
 * prompts, converting each ExtraException into a SpeecherException. A map from incidence id to its
 * current text tracks which repetitions are live. A new incidence cancels the old ones, and
 * changed text replaces its predecessor. currentError keeps an error announcement from restarting
 * while the same error persists. A successful sayAndRepeat or cancelErrorSpeeches resets it.
 */
package com.quasarix.comobity.extra;

import com.welnevik.comobity.AppConstants;
import com.welnevik.comobity.core.extra.speaker.Speecher;
import com.welnevik.comobity.core.extra.speaker.SpeecherException;
import com.welnevik.comobity.domain.constants.SessionMode;
import com.welnevik.comobity.extra.ExtraException;
import com.welnevik.comobity.extra.Speaker;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 *     Engine to control Speecher operations.
 * </p>
 * <p>
 *     Operations are:
 *     <ul>
 *         <li>Say a speech</li>
 *         <li>Stop all speeches/repetitions</li>
 *     </ul>
 * </p>
 */
public class SpeecherEngine implements Speecher {
    /**
     * noneConnectionErrorSpeech sets LOST_CONNECTION. NONE means no error speech has started since
     * the last reset.
     */
    private enum  Error {
        LOST_CONNECTION,
        CONNECTION_ERROR,
        LOST_GPS,
        NONE
    }

    //SPEECHES
    private Speaker speaker;

    //RECOVERING LAST RESPEECHS
    private Map<String, String> hashIncidenceSpeechRepetition = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private Error currentError = Error.NONE;

    /**
     * Constructor
     * @param speaker : Speaker to control speeches and repetitions
     */
    public SpeecherEngine(Speaker speaker){
        this.speaker = speaker;
    }

    @Override
    public void stopAllSpeeches() throws SpeecherException {
        try {
            // The map is cleared before stopTalking is called, so it is empty even when
            // stopTalking throws.
            this.hashIncidenceSpeechRepetition.clear();
            speaker.stopTalking();
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }

    @Override
    public void sayAndRepeat(String incidenceId, String notifSpeech) throws SpeecherException {
        try {
            // Worked example, starting from map {A:"x"}. Id B with "y" cancels "x" and the map
            // becomes {B:"y"}. Id A with "z" cancels "x" and stores "z". Id A with "x" leaves the
            // map alone. In every case the speech is then sent to the Speaker again.
            if (!hashIncidenceSpeechRepetition.containsKey(incidenceId)){
                cancelAllLastSpeeches();
                hashIncidenceSpeechRepetition.put(incidenceId, notifSpeech);
            } else if (!hashIncidenceSpeechRepetition.get(incidenceId).equals(notifSpeech)){
                speaker.cancelRepetition(hashIncidenceSpeechRepetition.get(incidenceId));
                hashIncidenceSpeechRepetition.put(incidenceId, notifSpeech);
            }
            speaker.sayAndRepeat(notifSpeech, AppConstants.SPEECH_REPEAT_DELAY);

            // This is reached only after the Speaker accepts the speech. The next error
            // announcement then plays even if it matches the previous one.
            currentError = Error.NONE;
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }

    private void cancelAllLastSpeeches() throws ExtraException {
        // If a cancelRepetition call throws, the loop stops and clear is skipped, so every entry
        // stays in the map.
        if (hashIncidenceSpeechRepetition.size() > 0){
            for (Map.Entry<String, String> entry : hashIncidenceSpeechRepetition.entrySet()){
                speaker.cancelRepetition(entry.getValue());
            }
            hashIncidenceSpeechRepetition.clear();
        }
    }

    @Override
    public void clearIncidentSpeechRepetition(String incidenceId) throws SpeecherException {
        try {
            // Only the Speaker's repetition is cancelled; the id and text stay in the map. A later
            // sayAndRepeat with the same id and text therefore cancels and replaces nothing. Null
            // or unknown ids do nothing.
            if (incidenceId != null && hashIncidenceSpeechRepetition.containsKey(incidenceId)){
                String notifSpeech = hashIncidenceSpeechRepetition.get(incidenceId);
                speaker.cancelRepetition(notifSpeech);
            }
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }

    @Override
    public void gpsLostErrorSpeech() throws SpeecherException {
        try {
            // While GPS stays lost, repeated calls do not restart the speech. Switching from
            // another error cancels that error's speech first.
            if (currentError != Error.LOST_GPS){
                speaker.cancelErrorSpeeches();
                speaker.startGPSLostErrorSpeech();
                currentError = Error.LOST_GPS;
            }
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }

    @Override
    public void connectionErrorSpeech() throws SpeecherException {
        try {
            if (currentError != Error.CONNECTION_ERROR){
                speaker.cancelErrorSpeeches();
                speaker.startConnectionErrorSpeech();
                currentError = Error.CONNECTION_ERROR;
            }
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }

    @Override
    public void noneConnectionErrorSpeech() throws SpeecherException {
        try {
            if (currentError != Error.LOST_CONNECTION){
                speaker.cancelErrorSpeeches();
                speaker.startNoneConnectionErrorSpeech();
                currentError = Error.LOST_CONNECTION;
            }
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }

    @Override
    public void incomingOutgoingCall() throws SpeecherException {
        try {
            speaker.incomingOutgoingCall();
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }

    @Override
    public void finishIncomingOutgoingCall() throws SpeecherException {
        try {
            speaker.finishIncomingOutgoingCall();
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }

    @Override
    public void turnOnCrossLightsSpeech(int mode) throws SpeecherException {
        try {
            // Modes other than VEHICLE and BIKE produce no speech.
            if (mode == SessionMode.VEHICLE){
                speaker.startTurnOnCrossLightsSpeech();
            } else if (mode == SessionMode.BIKE){
                speaker.startsTurnOnPositionLightsSpeech();
            }
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }

    /**
     * currentError is reset here, so the next error of any kind starts its error speech again.
     */
    @Override
    public void cancelErrorSpeeches() throws SpeecherException {
        try {
            speaker.cancelErrorSpeeches();
            currentError = Error.NONE;
        } catch (ExtraException e) {
            throw new SpeecherException(e);
        }
    }
}
