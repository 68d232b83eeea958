package com.welnevik.comobity.net;

import com.welnevik.comobity.core.comunication.Endpoint;
import com.welnevik.comobity.logger.Logger;
import com.zennetec.android.net.Net;

/**
 * Wrapper for the Net instance to add to the entity
 */
public interface NetWrapper {

    /**
     * Endpoint, Net client and Logger are handed out together from one object.
     */
    Endpoint getEndpoint();

    Net getNet();

    Logger getLogger();
}
