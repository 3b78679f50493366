package com.mivaro.market;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.URI;

import stubs.server.MarketServer;

/**
 * Starts stubs/server before the first test, on the port of the market.server setting that the pom
 * gives the test JVM, so that App's URLs reach it from the moment App is loaded. It also stands in for
 * the default handler Android's runtime always installs (it logs a crash): App hands uncaught
 * exceptions on to the handler it finds, and the test JVM has none.
 */
public class ServerStartListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace();
        });
        MarketServer.start(URI.create(System.getProperty("market.server")).getPort(),
                new File("stubs/server/data"));
    }
}
