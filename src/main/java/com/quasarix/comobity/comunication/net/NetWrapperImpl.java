/*
 * Holds fixed references to a Net client, the Endpoint set and a Logger behind the NetWrapper
 * interface. The connectors read their endpoint from it and hand it whole to NetDataConnector.
 */
package com.quasarix.comobity.comunication.net;

import com.welnevik.comobity.core.comunication.Endpoint;
import com.welnevik.comobity.logger.Logger;
import com.welnevik.comobity.net.NetWrapper;
import com.zennetec.android.net.Net;

public class NetWrapperImpl implements NetWrapper {

    private final Net net;
    private final Endpoint endpoint;
    private final Logger logger;

    public NetWrapperImpl(Net net, Endpoint endpoint, Logger logger){
        this.net = net;
        this.endpoint = endpoint;
        this.logger = logger;
    }

    @Override
    public Net getNet() {
        return net;
    }

    @Override
    public Endpoint getEndpoint() {
        return endpoint;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
