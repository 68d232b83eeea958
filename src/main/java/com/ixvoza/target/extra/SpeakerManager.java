/*
 * Speaks text through Android text-to-speech and can repeat a text on a timer until it is
 * cancelled. A synchronized map links each repeated text to the Runnable that re-posts itself on a
 * Handler. stopTalking clears those repetitions, stops and shuts down the engine, and builds a new
 * one, whose onInit picks the language again. A telephony listener calls stopTalking when the
 * phone rings, and a call flag set by incomingOutgoingCall mutes say until
 * finishIncomingOutgoingCall clears it.
 */
package com.ixvoza.target.extra;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.welnevik.comobity.AppConstants;
import com.welnevik.comobity.extra.ExtraException;
import com.welnevik.comobity.extra.Speaker;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class SpeakerManager implements Speaker, TextToSpeech.OnInitListener {

	private final String tag = SpeakerManager.class.getSimpleName();
	private Context context;
	private TextToSpeech textToSpeech;
	/**
	 * Keys are the exact spoken text, so a repetition can only be cancelled with the same string
	 * that started it.
	 */
	private volatile Map<String, Runnable> hashRepetitions;
	private Handler handler;
	private boolean incomingOutgoingCallActive;
	
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				try { stopTalking(); } catch (ExtraException e) {
					Log.e(tag, "Telephon ringing, stopping audios");
				}break;
			}
		}
	};
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one, and repeated speech is later posted to that thread.
	 */
	public SpeakerManager(Context context) {
		hashRepetitions = Collections.synchronizedMap(new LinkedHashMap<String, Runnable>());
		incomingOutgoingCallActive = false;
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE );
		this.context = context;
		textToSpeech = new TextToSpeech(context, this);
		handler = new Handler();
	}

	

	public void stopTalking() throws ExtraException {
		try {
			clearHashRepetitions();
			textToSpeech.stop();
			textToSpeech.shutdown();
			// A fresh engine lets later say calls work after a stop; its onInit runs again and
			// sets the language anew.
			textToSpeech = new TextToSpeech(context, this);
		} catch (Exception e) {
			throw new ExtraException(e);
		}
	}
	
	private void clearHashRepetitions() {
		Iterator<Entry<String, Runnable>> it = hashRepetitions.entrySet().iterator();
		while (it.hasNext()) {
			Runnable runnable = it.next().getValue();
			handler.removeCallbacks(runnable);
		}
		hashRepetitions.clear();
	}
	
	/**
	 * QUEUE_ADD plays after any pending utterances instead of cutting them off; while the call
	 * flag is set the text is dropped, not queued.
	 */
	public void say(String speechText) {
		if (!incomingOutgoingCallActive)
			textToSpeech.speak(speechText, TextToSpeech.QUEUE_ADD, null);
	}
	
	public void sayAndRepeat(String speech, long repeatEach) {
		// Cancelling first means a second call with the same text restarts it with the new
		// interval: ("x", 5000) then ("x", 2000) leaves one runnable repeating every 2000 ms.
		cancelRepetition(speech);
		if (!hashRepetitions.containsKey(speech)) {
			Runnable runnable = createRepeatRunnable(speech, repeatEach);
			hashRepetitions.put(speech, runnable);
			// post runs the first utterance on the next loop pass, and each later one comes
			// repeatEach ms after the previous run.
			handler.post(runnable);
		}
	}
	
	public void cancelRepetition(String speech) {
		if (hashRepetitions.containsKey(speech))
			handler.removeCallbacks(hashRepetitions.get(speech));
		hashRepetitions.remove(speech);
	}
	
	/**
	 * Only removes handler callbacks of entries whose key differs from a given text; the map
	 * entries themselves are kept.
	 */
	private void cancelAllRepetitionsExcept(String...speeches) {
		if (speeches != null) {
			Iterator<Entry<String, Runnable>> it = hashRepetitions.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, Runnable> entry = it.next();
				Runnable runnable = entry.getValue();
				for (String sp : speeches)
					if (!entry.getKey().equals(sp))
						handler.removeCallbacks(runnable);
			}
		}
	}
	
	private Runnable createSayRunnable(final String speech) {
		return new Runnable() {
			@Override
			public void run() {
				say(speech);
			}
		};
	}
	
	private Runnable createRepeatRunnable(final String speech, final long repeatEach) {
		return new Runnable() {
			@Override
			public void run() {
				say(speech);
				// Re-posting only while the text is still mapped ends the loop once
				// cancelRepetition or clearHashRepetitions removes it, even if one run was already
				// queued.
				if (hashRepetitions.containsKey(speech))
					handler.postDelayed(hashRepetitions.get(speech), repeatEach);
			}
		};
	}

	public void startConnectionErrorSpeech() throws ExtraException {
		startErrorSpeech(R.string.audio_connection_error);
	}

	public void startGPSLostErrorSpeech() throws ExtraException {
		startErrorSpeech(R.string.audio_gps_lost_error);
	}

	public void startNoneConnectionErrorSpeech() throws ExtraException {
		startErrorSpeech(R.string.audio_none_connection_error);
	}
	
	/**
	 * Other repetitions are stopped before this error text is spoken and repeated every
	 * AppConstants.SPEECH_ERROR_REPEAT_DELAY ms.
	 */
	private void startErrorSpeech(int resStr) {
		String errorSpeech = context.getString(resStr);
		cancelAllRepetitionsExcept(errorSpeech);
		sayAndRepeat(errorSpeech, AppConstants.SPEECH_ERROR_REPEAT_DELAY);
	}



	public void incomingOutgoingCall() throws ExtraException {
		incomingOutgoingCallActive = true;
	}



	public void finishIncomingOutgoingCall() throws ExtraException {
		incomingOutgoingCallActive = false;
	}



	public void startTurnOnCrossLightsSpeech() throws ExtraException {
		// Spoken once, not repeated, after other repetitions are stopped.
		String speech = context.getString(R.string.audio_turn_on_cross_lights);
		cancelAllRepetitionsExcept(speech);
		say(speech);
	}



	public void startsTurnOnPositionLightsSpeech() throws ExtraException {
		String speech = context.getString(R.string.audio_turn_on_position_lights);
		cancelAllRepetitionsExcept(speech);
		say(speech);
	}



	public void cancelErrorSpeeches() throws ExtraException {
		// Texts are read again from resources, so they match the keys that startErrorSpeech
		// stored.
		cancelRepetition(context.getString(R.string.audio_connection_error));
		cancelRepetition(context.getString(R.string.audio_gps_lost_error));
		cancelRepetition(context.getString(R.string.audio_none_connection_error));
	}


	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			Locale language = getAvailableLanguage();
			textToSpeech.setLanguage(language);
		} else if (status == TextToSpeech.ERROR) {
			Log.d(tag, "Error initializing tts");
		}
	}
	
	/**
	 * Tries the device default, then spa/ESP, then spa/MEX; if none is available, the default is
	 * used anyway.
	 */
	private Locale getAvailableLanguage() {
		Locale defLocale = Locale.getDefault();
		Locale spaESP = new Locale("spa", "ESP");
		Locale spaMEX = new Locale("spa", "MEX");
		Locale locale = null;
		if (isAvailable(defLocale))
			locale = defLocale;
		else if (isAvailable(spaESP))
			locale = spaESP;
		else if (isAvailable(spaMEX))
			locale = spaMEX;
		else
			locale = defLocale;
		return locale;
	}

	private boolean isAvailable(Locale locale) {
		// isLanguageAvailable returns a negative code when the language is missing or unsupported,
		// so the check accepts the language, country and variant matches.
		return textToSpeech.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE;
	}

}
