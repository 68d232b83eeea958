/*
 * Sends a WearMessage to a wear device, either awaiting a reply message or not. Each form has an
 * overload taking a send timeout in milliseconds, and failures surface as WearRequestException.
 */
package com.zennetec.android.components.wear;

/**
 * Java interface to delegate request to a Android Wear device
 */
public interface WearRequestLauncher {

    public WearMessage launchRequest(WearMessage wearMessage) throws WearRequestException;

    public WearMessage launchRequest(WearMessage wearMessage, long sendingMessageTimeoutInMillis) throws WearRequestException;

    public void launchSimpleRequest(WearMessage wearMessage) throws WearRequestException;

    public void launchSimpleRequest(WearMessage wearMessage, long sendingMessageTimeoutInMillis) throws WearRequestException;

}
