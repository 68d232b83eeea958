package com.zennetec.android.components.wear;

/**
 * Wear object wrapper to manage requests
 */
public final class WearMessage {
    /**
     * Property that can be used as request/message identifier
     */
    public final String id;
    /**
     * Property that can be used as request/message data
     */
    public final byte[] data;

    /**
     * Stores both references as passed; neither is copied nor checked for null.
     */
    public WearMessage(String id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
