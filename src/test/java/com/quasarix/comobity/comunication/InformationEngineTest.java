package com.quasarix.comobity.comunication;

import android.content.Context;
import android.location.LocationManager;

import com.quasarix.comobity.comunication.net.NetWrapperImpl;
import com.welnevik.comobity.config.AppModule;
import com.welnevik.comobity.core.comunication.information.Information;
import com.welnevik.comobity.core.comunication.information.InformationException;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.endpoint.EndPointResolver;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.zennetec.android.net.Net;
import com.zennetec.android.net.NetworkResponse;
import com.zennetec.android.net.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The current street from the reverse-geocoding answer: its road, else its common name, else the
 * first part of its display name; an answer without an address, or no fix, is an error. The
 * counts come from the server, else from the copy cached from its last answer.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationEngineTest {

    private final String[] answer = new String[1];

    @Test
    public void streetFallsBackFromTheRoadToTheOtherFields() {
        Host host = new Host();
        Information information = information();
        assertEquals("Old Common", street(information, "{\"display_name\":\"Quarry Road, Old Town\",\"address\":{\"road\":\"\",\"common\":\"Old Common\"}}"));
        assertEquals("Quarry Road", street(information, "{\"display_name\":\"Quarry Road, Old Town\",\"address\":{\"common\":\"\"}}"));
        assertEquals("Quarry Road", street(information, "{\"display_name\":\"Quarry Road\",\"address\":{}}"));
        assertEquals("(error)", street(information, "{\"display_name\":\"Quarry Road, Old Town\"}"));
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
        assertEquals("(error)", street(information, "{\"address\":{\"road\":\"Quarry Road\"}}"));
    }

    @Test
    public void emptyCountsAnswerFallsBackToTheCachedCopy() throws InformationException {
        new Host();
        Information information = information();
        answer[0] = "{\"notif\":3,\"totalUsers\":120,\"nearbyUsers\":4}";
        assertEquals(120, information.getInformationData().totalUsers);
        answer[0] = "";
        assertEquals(120, information.getInformationData().totalUsers);
    }

    /**
     * The engine as the app builds it, with a network that gives the answer set last.
     */
    private Information information() {
        // Answers as the servers may, in shapes the server stand-in never gives
        Net net = new Net() {
            @Override
            public NetworkResponse launchRequest(Request request) {
                return new NetworkResponse(200, answer[0], null);
            }

            @Override
            public NetworkResponse launchForceRequest(Request request) {
                return launchRequest(request);
            }
        };
        return new InformationEngine(InjectorHelper.getInjector().inject(Sensor.class),
                new NetWrapperImpl(net, new EndPointResolver(), new AppModule.LoggerImpl()),
                InjectorHelper.getInjector().inject(Repository.class));
    }

    /**
     * The street for that answer, or "(error)".
     */
    private String street(Information information, String json) {
        answer[0] = json;
        try {
            return information.getCurrentDirection();
        } catch (InformationException e) {
            return "(error)";
        }
    }
}
