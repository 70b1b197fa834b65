/*
 * Checks that NetworkConnect and LYTCountNetworkConnect queue payloads and POST them to a local
 * HttpServer. Three payloads are pushed into each queue and startThread is called three times. The
 * test expects one POST per start, sent only after a wait of at least three seconds, and only the
 * first two payloads ever posted, so the third push is dropped.
 */
package com.google.pay.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvodor.count.LYTCountNetworkConnect;
import com.game.free.bunnyline.TestApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Report queues: each start POSTs the first queued payload after the wait; two are held at most. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectTest {
    @Test
    public void bothQueuesPostOnePayloadEachStartAndDropAThird() throws Exception {
        List<String> posted = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records path plus body, so sorting at the end gives a fixed order whichever
        // thread posted first.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            posted.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            // A length of -1 means the reply has no body, so it is complete once the headers are
            // sent.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        NetworkConnect pay = new NetworkConnect();
        LYTCountNetworkConnect count = new LYTCountNetworkConnect();
        for (String payload : Arrays.asList("a", "b", "c")) {
            pay.pushData("{\"pay\":\"" + payload + "\"}", base + "/pay");
            count.pushData("{\"count\":\"" + payload + "\"}", base + "/count");
        }

        long start = System.currentTimeMillis();
        pay.startThread();
        count.startThread();
        TestApp.waitFor(() -> posted.size() >= 2);
        // At least 3000 ms elapsed shows the first POST waits before sending.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        // the sending threads get time to finish with the reply: a start before that is lost
        Thread.sleep(300);
        pay.startThread();
        count.startThread();
        TestApp.waitFor(() -> posted.size() >= 4);
        Thread.sleep(300);
        pay.startThread();
        count.startThread();
        // The third start gets over three seconds to post, yet the assertion below expects no
        // payload c on either path.
        Thread.sleep(3500);
        server.stop(0);

        Collections.sort(posted);
        assertEquals(Arrays.asList("/count {\"count\":\"a\"}", "/count {\"count\":\"b\"}", "/pay {\"pay\":\"a\"}",
                "/pay {\"pay\":\"b\"}"), posted);
    }
}
