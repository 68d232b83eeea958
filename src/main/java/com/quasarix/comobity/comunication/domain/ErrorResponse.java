/*
 * Plain holder for an error code and its text description.
 */
package com.quasarix.comobity.comunication.domain;

public class ErrorResponse {

    public String error_code;
    public String error_description;

}
