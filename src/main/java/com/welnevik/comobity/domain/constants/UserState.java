/*
 * Integer codes 0 to 2 for the user's state: normal, incidence and pre-incidence.
 */
package com.welnevik.comobity.domain.constants;

public interface UserState {
    int NORMAL_STATE = 0;
    int INCIDENCE_STATE = 1;
    int PRE_INCIDENCE_STATE = 2;
}
