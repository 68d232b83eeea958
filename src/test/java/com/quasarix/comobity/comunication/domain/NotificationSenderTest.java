/*
 * Builds a NotificationSender from fixed readings and joins its URL parameters into a query
 * string, checking every parameter name, their order and how the user's state is encoded.
 */
package com.quasarix.comobity.comunication.domain;

import com.quasarix.comobity.comunication.net.nethelper.QueryParam;
import com.welnevik.comobity.domain.constants.UserState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The notification query: every reading under the name the server reads, and the user's state,
 * where the pre-incident state is sent as normal.
 */
public class NotificationSenderTest {

    @Test
    public void queryNamesEveryReadingAndSendsPreIncidentAsNormal() {
        // The pre-incident state goes out as state=0; the float and double readings print with a
        // decimal, while battery, mode and the connection values print as integers.
        assertEquals("id=user&lon=-3.7&lat=40.425&accuracy=5.0&alt=650.0&heading=90.0&speed=3.5&acx=0.1&acy=0.2&acz=9.8"
                + "&battery=58&mode=1&state=0&connType=5&connPower=-70&ts=1500", query(UserState.PRE_INCIDENCE_STATE));
        // Only the state parameter differs for the incident state, where it becomes 1.
        assertEquals(query(UserState.PRE_INCIDENCE_STATE).replace("&state=0&", "&state=1&"), query(UserState.INCIDENCE_STATE));
    }

    private static String query(int state) {
        StringBuilder query = new StringBuilder();
        for (QueryParam param : new NotificationSender("user", -3.7, 40.425, 5f, 650, 90, 3.5, 0.1, 0.2, 9.8, 58, 1, state, 5, -70, 1500).getUrlParams()) {
            // Parameters are joined with & in the order getUrlParams gives them, with nothing
            // before the first.
            query.append(query.length() == 0 ? "" : "&").append(param.getParam());
        }
        return query.toString();
    }
}
