/*
 * Runs DownloadTask on a real activity against a local server that serves 5000 bytes. The test
 * checks that the callback fires and that the file is written in full. The target's "sub"
 * directory does not exist beforehand, so the task has to create it. Meanwhile the main looper is
 * pumped so that a callback posted to the main thread can run.
 */
package com.rentalia.android.base.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rentalia.android.base.http.HttpClient;
import com.rentalia.android.base.utils.DownloadCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Test
    public void savesTheFileAndCallsBack() throws Exception {
        final byte[] content = new byte[5000];
        for (int i = 0; i < content.length; i++) {
            // Bytes wrap around, so the content varies. For example 4999 is 19 times 256 plus 135,
            // which stores byte 135, or -121.
            content[i] = (byte) i;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        // Only the temporary directory exists, and "sub" is left for the task to create.
        final File target = new File(Files.createTempDirectory("download").toFile(), "sub/app.apk");
        // A one-element array lets the anonymous callback record the call, because a captured
        // local must be effectively final.
        final boolean[] called = new boolean[1];
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new DownloadTask(activity, new HttpClient()).execute(new DownloadCallback() {
                public String getUrl() {
                    return url;
                }

                public Map<String, Object> getParams() {
                    return null;
                }

                public String getSavePath() {
                    return target.getPath();
                }

                public void doCallback() {
                    called[0] = true;
                }
            });
            // Waits at most 200 rounds of 25 ms, five seconds in all, idling the main looper each
            // round so a callback posted there can run.
            for (int i = 0; i < 200 && !called[0]; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stops the server even if waiting or starting the task throws.
            server.stop(0);
        }
        assertTrue(called[0]);
        assertEquals(content.length, target.length());
        // Comparing the last byte shows the tail of the body was written, not just that the length
        // matches.
        assertEquals(content[4999], Files.readAllBytes(target.toPath())[4999]);
    }
}
