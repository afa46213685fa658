/*
 * Tests HttpClient.post and HttpResponse against an in-process HttpServer started once for the
 * class. Each request's path is the status code to answer with. Statuses 200 and 400 must come
 * back as readable JSON bodies. 401, 403, 404 and 500 must surface as exactly the matching
 * HttpException class, carrying that status.
 */
package com.rentalia.android.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvatia.jianzhiaw.domain.JSONResult;
import com.rentalia.android.base.exception.HttpAuthException;
import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.HttpRefusedException;
import com.rentalia.android.base.exception.HttpServerException;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpClient and HttpResponse against a server on this machine that answers with the status code
 * named by the path, echoing the posted form in msg.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * Shared by every test in the class, started in startServer and stopped in stopServer.
     */
    private static HttpServer server;

    /**
     * Ends in a slash, so appending a status such as 404 forms the request path.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // "/404" gives 404. A path that is not a number makes the handler throw, and no reply
            // is sent.
            int code = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // success is true only for 200, msg echoes the raw posted form body, and errCode is
            // the status as text.
            byte[] body = ("{\"success\":" + (code == 200) + ",\"msg\":\"" + form + "\",\"errCode\":\"" + code + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client sees a fixed-length body, even for
            // error statuses.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void successAndBadRequestBodiesAreReadAsJson() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", "13800000000");
        HttpResponse ok = new HttpClient().post(base + "200", params);
        JSONResult result = new JSONResult(ok.asJSONObject());
        assertTrue(result.isSuccess());
        // The params map is posted as a URL-encoded form, so one entry arrives as
        // "mobile=13800000000".
        assertEquals("mobile=13800000000", result.getMsg());
        // Reading the body twice must give the same text, so asString can be called repeatedly
        // after asJSONObject.
        assertEquals(ok.asString(), ok.asString());

        // A 400 is not turned into an exception, so its JSON body can still be read.
        JSONResult bad = new JSONResult(new HttpClient().post(base + "400").asJSONObject());
        assertFalse(bad.isSuccess());
        assertEquals("400", bad.getErrCode());
    }

    @Test
    public void errorStatusesBecomeTheirExceptions() throws Exception {
        assertThrown(401, HttpAuthException.class);
        assertThrown(403, HttpRefusedException.class);
        // 404 has no dedicated subclass. assertSame on the class requires the plain HttpException,
        // not a subclass.
        assertThrown(404, HttpException.class);
        assertThrown(500, HttpServerException.class);
    }

    private void assertThrown(int status, Class<? extends HttpException> type) throws Exception {
        try {
            new HttpClient().post(base + status);
            // fail throws an AssertionError, which is not an HttpException, so the catch below
            // does not hide a missing exception.
            fail("no exception for " + status);
        } catch (HttpException e) {
            assertSame(type, e.getClass());
            assertEquals(status, e.getStatusCode());
        }
    }
}
