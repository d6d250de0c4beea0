package com.galtetix.notelist;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StandInAdmin;

/** With the server's log config on, the app's log goes to the object store through the S3 client. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void logLandsInTheObjectStoreWhenTheLogConfigIsOn() throws Exception {
        StandInAdmin.doc("logConfig", "{\"logSwitch\":true,\"logPushConfig\":1" + method() + "}");
        StartApp.startToHome(RuntimeEnvironment.getApplication());
        String prefix = "<Key>ClientLogs/" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        StartApp.settle(() -> listing().contains(prefix), 100);

        assertTrue(listing(), listing().contains(prefix));
    }

    /** The log config's upload method: 2000 (Aoss); {@link LogUploadDefaultMethodTest} leaves it out. */
    String method() {
        return ",\"updMeth\":2000";
    }

    /** The object store's listing of the log bucket. */
    private static String listing() {
        try (InputStream in = new URL(System.getProperty("app.oss.endpoint") + "/demoapp?prefix=ClientLogs/").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
