/*
 * Runs Net requests on a Volley queue created per instance and blocks the caller until the
 * request's NetSyncDeliver holds a response or an error. Volley delivers results on the main
 * thread, so calling either method from the main thread would wait forever.
 */
package com.zennetec.android.netvolley;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zennetec.android.net.Net;
import com.zennetec.android.net.NetException;
import com.zennetec.android.net.NetworkResponse;
import com.zennetec.android.net.Request;

/**
 * Volley implementation of the Net interface
 */
public class NetVolley implements Net {

    private final RequestQueue requestQueue;
    private final Cache responseCache;

    public NetVolley(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        responseCache = requestQueue.getCache();
    }

    @Override
    public NetworkResponse launchRequest(Request request) throws NetException {
        NetSyncDeliver syncDeliver = new NetSyncDeliver();
        AdaptedRequest volleyRequest = new AdaptedRequest(request, syncDeliver);

        requestQueue.add(volleyRequest);

        return syncDeliver.get();
    }

    @Override
    public NetworkResponse launchForceRequest(Request request) throws NetException {

        // A full expiry stops Volley serving the cached entry for this URL, forcing a network
        // fetch.
        responseCache.invalidate(request.url, true);

        return launchRequest(request);
    }
}
