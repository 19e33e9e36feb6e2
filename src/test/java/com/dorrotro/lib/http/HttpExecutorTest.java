/*
 * Runs HttpExecutor against a JDK HttpServer on a free loopback port with three routes: /ok echoes
 * the token query parameter inside a success envelope, /biz answers with a non-zero code, and
 * /boom answers with status 500. The executor is built from a plain OkHttpClient and Gson, and a
 * params processor adds token t-1 to every request, which the /ok echo makes visible. The tests
 * cover the Observable and blocking paths, both error types and the server-address lookup.
 */
package com.dorrotro.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okhttp3.OkHttpClient;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class HttpExecutorTest {

    /**
     * Target type for the envelope's data object; Gson fills the fields by matching the JSON keys
     * token and n.
     */
    static class Pair {
        String token;
        int n;
    }

    private HttpServer server;
    private HttpExecutor executor;
    private String base;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the port it actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the query string's token back in data
        server.createContext("/ok", exchange -> reply(exchange, 200,
                "{\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"" + exchange.getRequestURI().getQuery().replaceAll(".*token=([^&]*).*", "$1") + "\",\"n\":2}}"));
        // Status 200 with code 1409 shows that the envelope's code, not the HTTP status, decides
        // failure.
        server.createContext("/biz", exchange -> reply(exchange, 200, "{\"code\":1409,\"msg\":\"not your couple\",\"data\":null}"));
        server.createContext("/boom", exchange -> reply(exchange, 500, "oops"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Context context = RuntimeEnvironment.getApplication();
        executor = new HttpExecutor(context, new OkHttpClient(), new Gson());
        // Every request gets token t-1, which /ok sends back so the tests can see it.
        executor.setParamsProcessor(params -> params.put("token", "t-1"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * sendResponseHeaders needs the body length before the body is written; closing the stream
     * ends the exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void successHandsDataOnParsedWithTheCommonParameters() throws InterruptedException {
        TestSubscriber<Pair> subscriber = new TestSubscriber<>();
        executor.getWithObservable(base + "/ok", Collections.singletonMap("a", 1), Pair.class, false, false)
                .subscribe(subscriber);
        // Up to 6000 rounds of 10 ms, about 60 s, idling the main looper each round so a delivery
        // queued there can run.
        for (int i = 0; i < 6000 && subscriber.getOnNextEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscriber.assertNoErrors();
        assertEquals("t-1", subscriber.getOnNextEvents().get(0).token);
        assertEquals(2, subscriber.getOnNextEvents().get(0).n);
        // execute returns the data part as raw JSON text; even with null params the processor
        // still adds the token.
        assertEquals("{\"token\":\"t-1\",\"n\":2}", executor.execute("GET", base + "/ok", null));
    }

    @Test
    public void nonZeroCodeRaisesBizExceptionWithCodeAndMessage() {
        try {
            // A POST goes through the same envelope check, and the 1409 code and msg end up in the
            // exception's error bean.
            executor.execute("POST", base + "/biz", Collections.singletonMap("x", "y"));
            fail();
        } catch (BizException e) {
            assertEquals(1409, e.getErrorBean().getCode());
            assertEquals("not your couple", e.getErrorBean().getMessage());
        }
    }

    @Test
    public void http500RaisesHttpException() {
        try {
            executor.execute("GET", base + "/boom", null);
            fail();
        } catch (HttpException e) {
            // The exception keeps the HTTP status; the plain-text body of the response is not part
            // of the check.
            assertEquals(500, e.code());
        }
    }

    @Test
    public void serverAddressComesFromPreferencesElseFromTheShippedDefaults() {
        // With nothing stored under the key in server_address preferences, the shipped default is
        // returned.
        assertEquals("http://upload.app.example", executor.getServerAddress("qiniuURL"));
        RuntimeEnvironment.getApplication().getSharedPreferences("server_address", Context.MODE_PRIVATE)
                .edit().putString("qiniuURL", base).commit();
        assertEquals(base, executor.getServerAddress("qiniuURL"));
    }
}
