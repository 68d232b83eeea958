/*
 * Immutable result string plus error detail, the reply type for EventNetConnector's event post.
 */
package com.quasarix.comobity.comunication.domain;

public class EventResponse {

    public final String resultado;
    public final ErrorResponse err;

    public EventResponse(String resultado, ErrorResponse err) {
        this.resultado = resultado;
        this.err = err;
    }
}
