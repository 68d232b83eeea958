/*
 * Checked exception for connector failures; the String constructor puts its message in a new
 * Throwable cause.
 */
package com.quasarix.comobity.comunication.net.nethelper;

public class NetDataConnectorException extends Exception {

    public NetDataConnectorException(Throwable e) {
        super(e);
    }

    public NetDataConnectorException(String msg) {
        super(new Throwable(msg));
    }
}
