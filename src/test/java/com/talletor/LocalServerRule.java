package com.talletor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import localapi.LocalApiServer;

import org.junit.rules.ExternalResource;

/** A fresh local API server for each test, with the app pointed at it through api.base. */
public class LocalServerRule extends ExternalResource {
    public LocalApiServer server;

    @Override
    protected void before() throws Throwable {
        server = new LocalApiServer();
        System.setProperty("api.base", server.start());
    }

    @Override
    protected void after() {
        // ButterKnife re-enables clicks through a runnable on the main looper; run it before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("api.base");
    }

    /** Runs the main looper until done holds, for at most about five seconds. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
