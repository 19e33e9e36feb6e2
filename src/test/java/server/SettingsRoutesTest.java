/*
 * HTTP tests of the feedback and period-tracker routes on a started StubServer. Users and sessions
 * are made straight in State and forms posted with a token; each assertion reads the code or data
 * of the JSON envelope. The feedback test plants a support reply through an admin route, then
 * checks that the user's list hands it out on one read while SettingsState still keeps it.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of the feedback thread and the period tracker in the stand-in server. */
public class SettingsRoutesTest {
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

    /**
     * Token first, then the varargs as name/value pairs; form must hold an even count of strings.
     */
    private JsonObject post(String path, String token, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder().add("token", token);
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(body.build()).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private State.User user(String phone) {
        State.User user = server.state().createUser(phone);
        user.nickname = phone;
        return user;
    }

    /**
     * Each call opens another session, so a user's requests may carry different tokens.
     */
    private String token(State.User user) {
        return server.state().newSession(user).token;
    }

    @Test
    public void supportAnswersReachTheUserOnce() throws IOException {
        State.User user = user("13800000011");
        String token = token(user);
        // Type text is accepted and voice refused with BAD_PARAMETER; the list stays empty after
        // the user's own message.
        assertEquals(0, post("/dfeedback/v1/feedback/add", token, "content", "闪退了", "type", "text").get("code").getAsInt());
        assertEquals(ApiError.BAD_PARAMETER, post("/dfeedback/v1/feedback/add", token, "content", "x", "type", "voice").get("code").getAsInt());
        assertEquals(0, post("/dfeedback/v1/feedback/list", token).getAsJsonObject("data").getAsJsonArray("list").size());

        // The reply is addressed by uid and sent with an empty token.
        post("/admin/feedback/reply", "", "uid", String.valueOf(user.uid), "content", "请更新到最新版本");
        JsonArray list = post("/dfeedback/v1/feedback/list", token).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, list.size());
        assertEquals("请更新到最新版本", list.get(0).getAsJsonObject().get("content").getAsString());
        // A second read is empty, so each reply reaches the list once, yet SettingsState still
        // holds it for the user.
        assertEquals(0, post("/dfeedback/v1/feedback/list", token).getAsJsonObject("data").getAsJsonArray("list").size());
        assertEquals(1, SettingsState.of(server.state()).userMessages(user.uid).size());
    }

    @Test
    public void theTrackerBelongsToTheCoupleAndChecksItsDays() throws IOException {
        State.User single = user("13800000012");
        // A user without a partner gets code 1409, the same code the relay gives for chat without
        // a couple.
        assertEquals(1409, post("/mixer/v1/menses/get_info", token(single)).get("code").getAsInt());

        State.User her = user("13800000013");
        State.User him = user("13800000014");
        server.state().makeCouple(her, him);
        // Five days back in seconds: 5 * 24 * 3600 = 432000 taken from State.now().
        String last = String.valueOf(State.now() - 5 * 24 * 3600);
        // An interval of 200 days is refused with BAD_PARAMETER, while 30 with the same other
        // fields is accepted.
        assertEquals(ApiError.BAD_PARAMETER, post("/mixer/v1/menses/update_info", token(her),
                "last_menstruation_ts", last, "cycle_day", "7", "internal_day", "200").get("code").getAsInt());
        assertEquals(0, post("/mixer/v1/menses/update_info", token(her),
                "last_menstruation_ts", last, "cycle_day", "7", "internal_day", "30").get("code").getAsInt());
        // The partner reads the record she wrote, open.
        JsonObject seenByHim = post("/mixer/v1/menses/get_info", token(him)).getAsJsonObject("data");
        assertEquals(30, seenByHim.get("internal_day").getAsInt());
        assertEquals(1, seenByHim.get("is_open").getAsInt());

        // Closing by one partner closes it for the other.
        post("/mixer/v1/menses/close", token(him), "type", "0");
        assertEquals(0, post("/mixer/v1/menses/get_info", token(her)).getAsJsonObject("data").get("is_open").getAsInt());
    }
}
