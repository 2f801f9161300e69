package com.gardavan.moguozi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import backend.BackendStandIn;

/**
 * Base of the app's tests: the app runs under Robolectric and reaches the backend stand-in through
 * Java's proxy setting, so its own URLs stay as they are; the stand-in's self-signed certificate is
 * trusted through Java's trust store setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendStandIn backend;

    @Before
    public void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendStandIn.start(0);
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(backend.port()));
            }
            System.setProperty("javax.net.ssl.trustStore", backend.trustStore());
            System.setProperty("javax.net.ssl.trustStorePassword", BackendStandIn.STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        backend.reset();
    }

    /**
     * Screens that a test leaves open stay subscribed to EventBus's default instance, which outlives
     * the test; a fresh instance keeps them from answering the next test's events.
     */
    @After
    public void forgetSubscribers() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts a second stand-in on the shipped seed as edit changes it. */
    protected static BackendStandIn startWithSeed(UnaryOperator<String> edit) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend/seed.json")) {
            return BackendStandIn.start(0, edit.apply(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    /** A stand-in that has stopped, so that requests to it fail. */
    protected static BackendStandIn down() throws IOException {
        BackendStandIn down = BackendStandIn.start(0);
        down.stop();
        return down;
    }

    /** Points the app's HTTP at another stand-in; pooled connections to the old one are dropped. */
    protected static void useBackend(BackendStandIn b) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyPort", String.valueOf(b.port()));
        }
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
