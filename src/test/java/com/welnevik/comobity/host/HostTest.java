package com.welnevik.comobity.host;

import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.instrument.InjectorHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

import stub.TrafficServer;

/**
 * A test that runs the app in its host, against one server stand-in a class. After each test the
 * tracking loop ends, as the back button ends it (it outlives its service, as in a phone's
 * process), and the host lets go of the app.
 */
public abstract class HostTest {

    protected static TrafficServer server;
    private static int port;
    protected final Host host = new Host();

    @BeforeClass
    public static void startServer() throws IOException {
        server = Host.startServer();
        port = server.port();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Brings a stopped server back on the port that the app's setting names.
     */
    protected static void restartServer() throws IOException {
        server = TrafficServer.start(port);
    }

    @After
    public void closeApp() throws Exception {
        InjectorHelper.getInjector().inject(CentralData.class).stopService();
        host.close();
    }
}
