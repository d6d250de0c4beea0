package server;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Tests' side of the server stand-in's admin door (see StandInServer): stored documents, sent SMS codes and kept reports. */
public final class StandInAdmin {
    private StandInAdmin() {
    }

    /** Stores a config document ("payConfig", "operationModel", "adConfig", ...) that the server then sends. */
    public static void doc(String name, String json) {
        call("POST", "doc/" + name, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores a note background file (the catalog config.json or an image) that the server then serves under notebg/. */
    public static void noteBg(String name, byte[] file) {
        call("POST", "notebg/" + name, file);
    }

    /** The last SMS code sent to the phone, or null. */
    public static String smsCode(String phone) {
        String reply = call("GET", "sms?phone=" + phone, null);
        int at = reply.indexOf("\"code\":\"");
        return at < 0 ? null : reply.substring(at + 8, at + 14);
    }

    /** The reports the server kept, as a JSON array of {path, params, json}. */
    public static String events() {
        return call("GET", "events", null);
    }

    private static String call(String method, String path, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.api.base_url") + "admin/" + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
