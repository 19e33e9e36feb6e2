/*
 * JVM tests that call the challenge routes over HTTP on a started StubServer and check both the
 * reply envelope's code and the state held in DsjState. Users and sessions are made straight in
 * server state, then forms are posted with the session token. Days pass by raising dsj.dayOffset,
 * not by waiting. The three tests cover the one-use pass-code exchange, the two daily tasks with
 * the photo upload, and the missed-day path through repair cards to disqualification and reset.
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

/** The rules of the sign-in challenge in the stand-in server. */
public class DsjRoutesTest {
    /**
     * One client serves every request in a test; each response is closed after its body is read.
     */
    private final OkHttpClient client = new OkHttpClient();
    private StubServer server;
    private DsjState dsj;

    @Before
    public void setUp() throws IOException {
        server = new StubServer().start();
        // The tests set fields on this object, such as dayOffset, that the routes then act on.
        dsj = DsjState.of(server.state());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The token goes first, then the varargs as name/value pairs, so form must hold an even count
     * of strings; the body is parsed as a JSON object whatever the HTTP status.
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

    /**
     * Returns a new session token without any HTTP round trip; the nickname is just the phone.
     */
    private String login(String phone) {
        State.User user = server.state().createUser(phone);
        user.nickname = phone;
        return server.state().newSession(user).token;
    }

    @Test
    public void aPassCodeOpensTheChallengeOnceAndAWrongOneIsExplained() throws IOException {
        String giver = login("13800000001");
        String taker = login("13800000002");
        // The giver opens a challenge first; its uid, found through the session map, leads to the
        // first gift code that opening produced.
        assertEquals(0, post("/dtrends/v1/sign/open", giver).get("code").getAsInt());
        String code = dsj.challenge(server.state().sessions.get(giver).uid).giftCodes.get(0);

        // A wrong code gets PASS_CODE_INVALID, and its msg holds JSON text with the explanation
        // under content.
        JsonObject wrong = post("/dtrends/v1/sign/ticket_exchange", taker, "code", "NOPE");
        assertEquals(DsjRoutes.PASS_CODE_INVALID, wrong.get("code").getAsInt());
        assertTrue(wrong.get("msg").getAsString().contains("\"content\":\"兑换码无效或已被使用\""));

        assertEquals(0, post("/dtrends/v1/sign/ticket_exchange", taker, "code", code).get("code").getAsInt());
        // After a good exchange the taker's index shows OPENED with is_open_invite set.
        JsonObject index = post("/dtrends/v1/sign/get_index_info", taker).getAsJsonObject("data");
        assertEquals(DsjState.OPENED, index.get("status").getAsInt());
        assertTrue(index.get("is_open_invite").getAsBoolean());
        // A third user offering the same code is refused, so a code opens a challenge once.
        String third = login("13800000003");
        assertEquals(DsjRoutes.PASS_CODE_INVALID, post("/dtrends/v1/sign/ticket_exchange", third, "code", code).get("code").getAsInt());
    }

    @Test
    public void bothTasksSignTheDayInAndThePhotoTaskNeedsAPhoto() throws IOException {
        String token = login("13800000004");
        post("/dtrends/v1/sign/open", token);
        // Task 1 without a photo is refused with NEED_PHOTO; task 2 is accepted but leaves the day
        // not done.
        assertEquals(DsjRoutes.NEED_PHOTO, post("/dtrends/v1/sign/task_report", token, "tid", "1").get("code").getAsInt());
        assertFalse(post("/dtrends/v1/sign/task_report", token, "tid", "2").getAsJsonObject("data").get("is_done").getAsBoolean());
        // The upload completes the photo task, which finishes the day: one clock-in day is
        // counted.
        JsonObject upload = post("/dtrends/v1/photo/upload", token, "url", "http://127.0.0.1/p.png", "width", "3", "height", "4");
        assertTrue(upload.getAsJsonObject("data").get("is_done").getAsBoolean());
        JsonObject basic = post("/dtrends/v1/sign/get_basic_info", token).getAsJsonObject("data");
        assertEquals(1, basic.get("clock_in_days").getAsInt());
        assertTrue(basic.get("is_done").getAsBoolean());
    }

    @Test
    public void missedDaysNeedRepairCardsWhichAnInviteGivesBothSides() throws IOException {
        String inviter = login("13800000005");
        post("/dtrends/v1/sign/open", inviter);
        // One day forward leaves a missed day: the index shows INTERRUPT, tasks ask for repair and
        // repair fails for lack of cards.
        dsj.dayOffset = 1;
        assertEquals(DsjState.INTERRUPT, post("/dtrends/v1/sign/get_index_info", inviter).getAsJsonObject("data").get("status").getAsInt());
        assertEquals(DsjRoutes.NEED_REPAIR, post("/dtrends/v1/sign/task_report", inviter, "tid", "2").get("code").getAsInt());
        assertEquals(DsjRoutes.REPAIR_CARDS_SHORT, post("/dtrends/v1/sign/repair", inviter).get("code").getAsInt());

        // A user whose invitedBy points at the inviter makes one card available to check and draw;
        // the same id drawn again gives CARD_DRAWN.
        State.User invited = server.state().createUser("13800000006");
        invited.invitedBy = server.state().sessions.get(inviter).uid;
        JsonObject card = post("/dtrends/v1/sign/check_repair_card", inviter).getAsJsonObject("data");
        assertEquals(1, card.get("count").getAsInt());
        JsonObject drawn = post("/dtrends/v1/sign/draw_repair_card", inviter, "id", card.get("id").getAsString());
        assertEquals(1, drawn.getAsJsonObject("data").get("total").getAsInt());
        assertEquals(DsjRoutes.CARD_DRAWN, post("/dtrends/v1/sign/draw_repair_card", inviter, "id", card.get("id").getAsString()).get("code").getAsInt());
        // With one card the repair succeeds and the status returns to OPENED.
        assertEquals(0, post("/dtrends/v1/sign/repair", inviter).get("code").getAsInt());
        assertEquals(DsjState.OPENED, post("/dtrends/v1/sign/get_index_info", inviter).getAsJsonObject("data").get("status").getAsInt());

        // A break one day longer than MAX_BREAK_DAYS, counted after the repaired day, gives
        // DISQUALIFICATION; reset brings the challenge back to WAIT_OPEN.
        dsj.dayOffset = 1 + DsjState.MAX_BREAK_DAYS + 1;
        assertEquals(DsjState.DISQUALIFICATION, post("/dtrends/v1/sign/get_index_info", inviter).getAsJsonObject("data").get("status").getAsInt());
        assertEquals(0, post("/dtrends/v1/sign/reset", inviter).get("code").getAsInt());
        assertEquals(DsjState.WAIT_OPEN, post("/dtrends/v1/sign/get_index_info", inviter).getAsJsonObject("data").get("status").getAsInt());
    }
}
