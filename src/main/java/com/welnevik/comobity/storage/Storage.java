/*
 * Contract for the app's persistence: user identity, mode and state, an InformationData record,
 * and Events that are saved one at a time, recovered together, and deleted singly or all at once.
 * Each operation declares StorageException.
 */
package com.welnevik.comobity.storage;

import com.welnevik.comobity.domain.Event;
import com.welnevik.comobity.domain.InformationData;

import java.util.List;

/**
 * Storage contract
 */
public interface Storage {

	void saveUserUUID(String userUUID) throws StorageException;
	String getUserUUID() throws StorageException;
	void saveEvent(Event event) throws StorageException;
	List<Event> recoverEvents() throws StorageException;
	void deleteAllEvents() throws StorageException;
	/**
	 * ts is the Event.ts value the event carried when it was saved.
	 */
	void deleteEvent(long ts) throws StorageException;
	void saveMode(int mode) throws StorageException;
	int getModeSelected() throws StorageException;
	int getUserState() throws StorageException;
	void saveUserState(int userState) throws StorageException;
	void saveInformationData(InformationData informationData) throws StorageException;
	InformationData getInformationData() throws StorageException;

}
