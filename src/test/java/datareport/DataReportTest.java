/*
 * Runs a JDK HTTP server on a free loopback port as the gateway. Its handler records the
 * URL-decoded request body and answers with a fixed success result. A report built with a business
 * type and a one-entry map is sent through the reporter pointed at that server's /gw path. The
 * test then checks that the result is successful and that the recorded body holds the map as JSON.
 */
package datareport;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** A report goes out through the Alipay RPC (on Apache HTTP) to the gateway and its answer comes back as the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataReportTest {

    @Test
    public void reportReachesGatewayAndResultComesBack() throws Exception {
        StringBuilder received = new StringBuilder();
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            // The body is URL-decoded so the JSON check below can match a plain literal.
            received.append(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            byte[] answer = "{\"resultStatus\":1000,\"result\":{\"success\":true,\"resultCode\":\"OK\"}}".getBytes(StandardCharsets.UTF_8);
            // The declared length must equal the byte count, or the client may wait for more data
            // or cut off the answer.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        gateway.start();
        try {
            DataReportRequest request = new DataReportRequest();
            request.bizType = "1";
            request.bizData = Collections.singletonMap("note", "42");
            DataReportResult result = ReportUtils.getDataReporter(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + gateway.getAddress().getPort() + "/gw").reportData(request);
            // The result code is the failure message, so a refusal shows why.
            assertTrue(result.resultCode, result.success);
            assertTrue(received.toString(), received.toString().contains("\"bizData\":{\"note\":\"42\"}"));
        } finally {
            // A zero delay frees the port at once, even when an assertion failed.
            gateway.stop(0);
        }
    }
}
