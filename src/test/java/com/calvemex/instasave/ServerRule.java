package com.calvemex.instasave;

import org.junit.rules.ExternalResource;

import standin.Data;
import standin.StandInServer;

/** Runs the stand-in server around each test. */
public class ServerRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = AppDriver.startServer();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public Data data() {
        return server.data();
    }

    /** Takes the server down, as when the service cannot be reached. */
    public void stop() {
        server.stop();
    }
}
