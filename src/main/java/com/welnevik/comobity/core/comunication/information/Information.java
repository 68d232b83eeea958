/*
 * Contract for fetching InformationData and a current direction string; each call reports failure
 * as InformationException.
 */
package com.welnevik.comobity.core.comunication.information;

import com.welnevik.comobity.domain.InformationData;

public interface Information {
    InformationData getInformationData() throws InformationException;
    String getCurrentDirection() throws  InformationException;
}
