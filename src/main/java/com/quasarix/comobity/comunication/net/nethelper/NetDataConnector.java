/*
 * Sends HTTP requests through the Net instance taken from a NetWrapper and turns the JSON reply
 * into an object of the caller's class with Gson. Each public method appends a query string built
 * from QueryParam items to the URL, then calls netJsonRequest. netJsonRequest has netRequest
 * build, log and launch the request, then parses the reply's message text. Network errors and JSON
 * syntax errors both leave as NetDataConnectorException.
 */
package com.quasarix.comobity.comunication.net.nethelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welnevik.comobity.logger.Logger;
import com.welnevik.comobity.net.NetWrapper;
import com.zennetec.android.net.Net;
import com.zennetec.android.net.NetException;
import com.zennetec.android.net.NetworkResponse;
import com.zennetec.android.net.Request;
import com.zennetec.android.net.RetryPolicy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetDataConnector {

    private final String tag = NetDataConnector.class.getSimpleName();
    private Net net;
    private Gson gson;
    private Logger logger;

    public NetDataConnector(NetWrapper netWrapper) {
        this.net = netWrapper.getNet();
        this.gson = new Gson();
        this.logger = netWrapper.getLogger();
    }

    /**
     * Only overload that takes headers or a retry policy; a null for either leaves that part of
     * the Request unset by this class.
     */
    public <T> T netGetJsonRequest(String url, List<QueryParam> queryParams, HashMap<String, String> headers, RetryPolicy retryPolicy, Class<T> clazz) throws NetDataConnectorException {
        return netJsonRequest(url + getQueryUrl(queryParams), null, Request.Method.GET, headers, retryPolicy, clazz);
    }

    public <T> T netGetJsonRequest(String url, List<QueryParam> queryParams, Class<T> clazz) throws NetDataConnectorException {
        return netJsonRequest(url + getQueryUrl(queryParams), null, Request.Method.GET, null, null, clazz);
    }

    /**
     * Parameters travel only in the query string: the body passed on is null, so netRequest sets
     * no body on this POST.
     */
    public <T> T netPostJsonRequest(String url, List<QueryParam> queryParams, Class<T> clazz) throws NetDataConnectorException {
        return netJsonRequest(url + getQueryUrl(queryParams), null, Request.Method.POST, null, null, clazz);
    }

    /**
     * JsonSyntaxException is wrapped so callers see one checked type for both network and parse
     * failures.
     */
    private <T> T netJsonRequest(String url, String jsonRequest, Request.Method httpMethod, HashMap<String, String> headers, RetryPolicy retryPolicy, Class<T> clazz) throws NetDataConnectorException {
        T resultValue;
        try {
            String response = netRequest(url, httpMethod, jsonRequest, headers, retryPolicy);
            resultValue = gson.fromJson(response, clazz);
        } catch (JsonSyntaxException e) {
            throw new NetDataConnectorException(e);
        }
        return resultValue;
    }

    private String netRequest(String url, Request.Method httpMethod, String body, HashMap<String, String> headers, RetryPolicy retryPolicy) throws NetDataConnectorException {
        String messageContent;
        Request request;
        try {
            request = new Request(httpMethod, url);
            // Without a policy, the retry behaviour the Request starts with is kept.
            if (retryPolicy != null) {
                request.setRetryPolicy(retryPolicy);
            }

            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.addHeader(header.getKey(), header.getValue());
                }
            }
            // GET requests never get a body, even when one is passed.
            if (httpMethod != Request.Method.GET) {
                if (body != null) {
                    request.setBody(body);
                }
            }
            // Logging comes before the launch, so a request that then fails is still logged.
            logRequest(request);
            NetworkResponse netResponse = net.launchRequest(request);
            messageContent = netResponse.message;
        } catch (NetException netException) {
            logger.e(tag, "Error Sending Request", netException);
            throw new NetDataConnectorException(netException);
        }
        return messageContent;
    }

    /**
     * Joins items in list order as "?k=v&k=v", e.g. ("a", 1) and ("b", null) give "?a=1&b="; a
     * null or empty list gives an empty string, so the URL is left unchanged.
     */
    private String getQueryUrl(List<QueryParam> queryParams) {
        StringBuilder builder = new StringBuilder("");
        if (queryParams != null && queryParams.size() > 0) {
            builder.append("?");
            for (QueryParam queryItem : queryParams) {
                builder.append(queryItem.getParam()).append("&");
            }
        }
        // A non-empty result always ends in "&", since "?" is only added together with at least
        // one item; the empty case is skipped so nothing is cut.
        String queryToUrl = builder.toString();
        //Drop the trailing "&"
        if (queryToUrl.length() > 0) {
            queryToUrl = queryToUrl.substring(0, queryToUrl.length() - 1);
        }
        return queryToUrl;
    }

    /**
     * Reads the values back from the built Request, so the log shows what will be sent.
     */
    private void logRequest(Request request) {
        logger.v(tag, "Sending request");
        logger.v(tag, request.method.toString() + " " + request.url);
        logger.v(tag, "--- body ---");
        logger.v(tag, request.getBodyContentType());
        logger.v(tag, request.getBody());
        logger.v(tag, "--- end body ---");
        logHeaders(request.getHeaders());
    }

    private void logHeaders(HashMap<String, String> headers) {
        logger.v(tag, "--- headers ---");
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                logger.v(tag, String.format("%s : %s", header.getKey(), header.getValue()));
            }
        }
        logger.v(tag, "--- end headers ---");
    }
}
