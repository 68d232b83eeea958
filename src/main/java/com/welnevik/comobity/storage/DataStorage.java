/*
 * Persists app state in two ways: the user UUID, selected mode, user state and an InformationData
 * object go through a KeyValueKeeper backed by SpKeeper, while each Event is turned into JSON with
 * Gson and written to its own private file in the app files directory. Event files are named by
 * the event timestamp followed by a fixed suffix. recoverEvents, deleteAllEvents and deleteEvent
 * find files by that same suffix or name, so naming changes in saveEvent must be matched there.
 * Most methods wrap keeper and file failures in StorageException.
 */
package com.welnevik.comobity.storage;

import android.content.Context;

import com.android.zennetec.kvksp.SpKeeper;
import com.google.gson.Gson;
import com.welnevik.comobity.domain.Event;
import com.welnevik.comobity.domain.InformationData;
import com.zennetec.android.storage.KeyValueKeeper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data storage layer
 */
public class DataStorage implements Storage {
	/**
	 * Suffix used by saveEvent to name files and by recoverEvents and deleteAllEvents to pick them
	 * out; an event with ts 1500 is stored as "1500event.txt".
	 */
	private static final String EVENT_TYPE = "event.txt";
	/**
	 * Each key is prefixed with the class's simple name, e.g. "DataStorage_key_user_uuid", so
	 * renaming the class changes every key and values saved earlier are no longer found.
	 */
	private static final String KEY_USER_UUID = DataStorage.class.getSimpleName() + "_key_user_uuid";
	private static final String KEY_MODE_SELECTED = DataStorage.class.getSimpleName() + "_key_mode_selected";
	private static final String KEY_USER_STATE = DataStorage.class.getSimpleName() + "_key_user_state";
	private static final String KEY_INFORMATION_DATA = DataStorage.class.getSimpleName() + "_key_information_data";
	private KeyValueKeeper keyValueKeeper;

	private Context context;

	/**
	 * The same context backs both the keeper and the event file calls.
	 */
	public DataStorage(Context context) {
		keyValueKeeper = new SpKeeper(context);
		this.context = context;
	}

	@Override
	public void saveUserUUID(String userUUID) throws StorageException {
		try {
			keyValueKeeper.save(KEY_USER_UUID, userUUID);
		} catch (Exception e) {
			throw new StorageException(e);
		}
	}

	@Override
	public String getUserUUID() throws StorageException {
		try {
			// null is the default handed to the keeper for a missing entry.
			return keyValueKeeper.load(KEY_USER_UUID, null, String.class);
		} catch (Exception e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Synchronized on this instance so concurrent saveEvent calls write their files one at a time.
	 */
	@Override
	public synchronized void saveEvent(Event event) throws StorageException {
		// A null event is ignored rather than reported.
		if (event != null) {
			// Events sharing a timestamp share a file, and MODE_PRIVATE replaces an existing file,
			// so the later save wins.
			String filename = event.ts + EVENT_TYPE;
			Gson gson = new Gson();
			String s = gson.toJson(event, Event.class);

			FileOutputStream outputStream = null;
			try {
				outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
				// getBytes uses the platform default charset, which matches the InputStreamReader
				// default that recoverEvents reads with.
				outputStream.write(s.getBytes());
				outputStream.close();
			} catch (Exception e) {
				throw new StorageException(e);
			} finally {
				// A failed write skips the close above; closing a closed stream does nothing.
				close(outputStream);
			}
		}
	}

	@Override
	public List<Event> recoverEvents() throws StorageException {
		File directory = context.getFilesDir();
		List<Event> events = new ArrayList<>();
		// Reassigned for each matching file and closed in that iteration's finally.
		FileInputStream fis = null;
		// Scans every name in the files directory; only names ending in the suffix are opened.
		for (String file : Arrays.asList(directory.list())) {
			if (file.endsWith(EVENT_TYPE)) {
				try {
					fis = context.openFileInput(file);
					InputStreamReader isr = new InputStreamReader(fis);
					BufferedReader bufferedReader = new BufferedReader(isr);
					StringBuilder sb = new StringBuilder();
					String line;
					// readLine drops line breaks, but Gson's default output is a single line, so
					// joining lines without separators keeps the JSON intact.
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
					}
					String json = sb.toString();
					Gson gson = new Gson();
					Event event = gson.fromJson(json, Event.class);
					// Gson returns null for empty input, so an empty file adds no event.
					if(event != null) {
						events.add(event);
					}
				} catch (Exception e) {
					// The first file that can't be read or parsed ends the whole recovery; events
					// already collected are not returned.
					throw new StorageException(e);
				} finally {
					close(fis);
				}
			}
		}
		// Order follows directory.list(), which guarantees none, so callers needing chronological
		// order must sort by ts.
		return events;
	}

	@Override
	public void deleteAllEvents() throws StorageException {
		File directory = context.getFilesDir();
		for (String file : Arrays.asList(directory.list())) {
			if (file.endsWith(EVENT_TYPE)) {
				// File needs the full path, unlike openFileInput, which takes the bare name.
				String filePath = String.format("%s/%s", context.getFilesDir().getPath(), file);
				deleteFilePath(filePath);
			}
		}
	}

	@Override
	public void deleteEvent(long timestamp) throws StorageException {
		// Rebuilds the name saveEvent used: timestamp 1500 gives "<filesDir>/1500event.txt".
		String filePath = String.format("%s/%s%s", context.getFilesDir().getPath(), String.valueOf(timestamp), EVENT_TYPE);
		deleteFilePath(filePath);
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
				// Only the release failed; what was read or written is not affected.
			}
		}
	}

	private void deleteFilePath(String filePath) {
		File file = new File(filePath);
		// File.delete returns false instead of throwing when the file is missing or can't be
		// removed, so the delete methods don't raise StorageException for that.
		file.delete();
	}

	@Override
	public void saveMode(int mode) throws StorageException {
		try {
			keyValueKeeper.save(KEY_MODE_SELECTED, mode);
		} catch (Exception e) {
			throw new StorageException(e);
		}
	}

	@Override
	public int getModeSelected() throws StorageException {
		try {
			// 0 is the default when no mode has been saved.
			return keyValueKeeper.load(KEY_MODE_SELECTED, 0, Integer.class);
		} catch (Exception e) {
			throw new StorageException(e);
		}
	}

	@Override
	public int getUserState() throws StorageException {
		try {
			// 0 is the default when no state has been saved.
			return keyValueKeeper.load(KEY_USER_STATE, 0, Integer.class);
		} catch (Exception e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void saveUserState(int userState) throws StorageException {
		try {
			keyValueKeeper.save(KEY_USER_STATE, userState);
		} catch (Exception e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void saveInformationData(InformationData informationData) throws StorageException {
		if (informationData != null) {
			// Because null is skipped, a stored InformationData can't be cleared through this
			// method.
			keyValueKeeper.save(KEY_INFORMATION_DATA, informationData);
		}
	}

	@Override
	public InformationData getInformationData() throws StorageException {
		// null is the default when nothing has been saved.
		return keyValueKeeper.load(KEY_INFORMATION_DATA, null, InformationData.class);
	}
}
