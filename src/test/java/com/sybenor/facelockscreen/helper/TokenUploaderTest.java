package com.sybenor.facelockscreen.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pushservice.PushService;

/** J9: the push token reaches the push service (resolved to this machine by the test hosts file). */
@RunWith(RobolectricTestRunner.class)
public class TokenUploaderTest {

    private TokenUploader upload(String token) throws Exception {
        TokenUploader task = new TokenUploader(RuntimeEnvironment.getApplication());
        task.execute(token).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    @Test
    public void tokenIsStoredAndReplyParsed() throws Exception {
        PushService service = new PushService();
        HttpServer server = PushService.start("127.0.0.1", 80, service);
        try {
            TokenUploader task = upload("device-token-1");
            assertTrue(service.tokens("109").contains("device-token-1"));
            assertEquals("device-token-1", task.responseJson.getString("device_token"));
            assertEquals("109", task.responseJson.getString("app_id"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void replyThatIsNotJsonLeavesNoParsedReply() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext(PushService.PATH, exchange -> {
            byte[] body = "not json".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            TokenUploader task = upload("device-token-2");
            assertEquals(200, task.statusCode);
            assertNull(task.responseJson);
        } finally {
            server.stop(0);
        }
    }
}
