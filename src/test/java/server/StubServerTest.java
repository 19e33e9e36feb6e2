/*
 * HTTP tests of the server's account routes: SMS login, token checks on the profile, and making a
 * couple by invite. Users are made in State and requests sent as form POSTs. Every reply must come
 * with HTTP 200, with success or failure carried in the envelope's code field, so errors such as
 * 401 arrive inside the JSON.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {
    private final OkHttpClient client = new OkHttpClient();
    private StubServer server;

    @Before
    public void setUp() throws IOException {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** POSTs the form (name, value, ...) with the token and returns the envelope. */
    private JsonObject post(String path, String token, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // A null token leaves the field out, which is how calls without a session are made.
        if (token != null) {
            body.add("token", token);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(body.build()).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            // Errors travel in the body's code, so the HTTP status must be 200 even for refusals.
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndAcceptsTheSentOne() throws IOException {
        State.User user = server.state().createUser("13800000001");
        // A GET asks for the code; the server records it and lastSmsCode reads it back.
        Request send = new Request.Builder()
                .url(server.baseUrl() + "/duser/v1/sms/get_verify_code?phone=13800000001&verify_type=410").build();
        try (okhttp3.Response response = client.newCall(send).execute()) {
            assertTrue(response.body().string().contains("\"code\":0"));
        }
        String code = server.lastSmsCode("13800000001");
        // Picks a six-digit code that surely differs from the one sent.
        String wrong = code.equals("000000") ? "111111" : "000000";

        JsonObject refused = post("/duser/v1/sms/client_verify_code", null,
                "phone", "13800000001", "verify_type", "410", "verify_code", wrong, "platform", "0");
        assertEquals(602024, refused.get("code").getAsInt());

        JsonObject checked = post("/duser/v1/sms/client_verify_code", null,
                "phone", "13800000001", "verify_type", "410", "verify_code", code, "platform", "0");
        // Verification returns a sid, which login type 7 takes as sms_code.
        String sid = checked.getAsJsonObject("data").get("sid").getAsString();
        JsonObject account = post("/duser/v1/login/do", null,
                "login_type", "7", "phone", "13800000001", "sms_code", sid).getAsJsonObject("data");
        // Login resolves to the user created up front rather than making a new one.
        assertEquals(user.uid, account.get("uid").getAsInt());
        assertFalse(account.get("access_token").getAsString().isEmpty());
    }

    @Test
    public void profileNeedsAKnownToken() throws IOException {
        // Both a missing and an unknown token get 401.
        assertEquals(401, post("/duser/v1/config/get_profile", null).get("code").getAsInt());
        assertEquals(401, post("/duser/v1/config/get_profile", "unknown").get("code").getAsInt());
    }

    @Test
    public void acceptingAnInviteMakesACouple() throws IOException {
        State state = server.state();
        State.User first = state.createUser("13800000002");
        State.User second = state.createUser("13800000003");
        String firstToken = state.newSession(first).token;
        String secondToken = state.newSession(second).token;

        // The inviter names the partner by phone in invite_code; the partner then accepts by the
        // inviter's uid.
        assertEquals(0, post("/userng/v3/relation/invite", firstToken, "invite_code", "13800000003").get("code").getAsInt());
        JsonObject accepted = post("/userng/v3/relation/invite_accept", secondToken, "user_id", String.valueOf(first.uid));

        // Each side then sees the other as lover_uid, and a second accept is refused with 603005.
        assertEquals(first.uid, accepted.getAsJsonObject("data").getAsJsonObject("couple_info").get("lover_uid").getAsInt());
        JsonObject profile = post("/duser/v1/config/get_profile", firstToken).getAsJsonObject("data");
        assertEquals(second.uid, profile.getAsJsonObject("couple_info").get("lover_uid").getAsInt());
        assertEquals(603005, post("/userng/v3/relation/invite_accept", secondToken, "user_id", String.valueOf(first.uid)).get("code").getAsInt());
    }
}
