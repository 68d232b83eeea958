/*
 * Logging contract with debug, error and verbose levels, each taking a tag and a message.
 */
package com.welnevik.comobity.logger;

public interface Logger {

    public void d(String tag, String message);

    public void e(String tag, String message, Exception error);

    public void v(String tag, String message);


}
