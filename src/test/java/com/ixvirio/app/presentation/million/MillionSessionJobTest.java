/*
 * Drives the couple quiz from end to end. Each test logs a user in against a fresh test server,
 * shapes the server's quiz state through MillionState, and calls MillionCoupleRepository, which
 * answers through a Subscriber on the main looper. await turns each of these asynchronous calls
 * into a returned value or Throwable. partnerCalls makes the second player's requests over plain
 * HTTP with that player's own token. Calls must follow the server's phases: the activity is
 * scheduled, checked, entered and started, then million.advance moves it through each question's
 * answer, publish and result phases before sync is read.
 */
package com.ixvirio.app.presentation.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.presentation.million.repository.MillionCoupleRepository;
import com.ixvirio.app.presentation.million.repository.api.MillionCoupleApi;
import com.ixvirio.app.presentation.million.repository.datasource.MillionCoupleRemoteDataSource;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivitySyncEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivityWindEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerEnterEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerStatusCheckEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleDrawRebirthCardEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleQueryRebirthCardEntity;
import com.ixvirio.app.presentation.million.view.activity.AnswerState;
import com.ixvirio.app.testing.TestServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import rx.Subscriber;
import server.MillionState;
import server.State;
import server.StubServer;

/**
 * The quiz session through the repository and the real HTTP client: enter, answer right, answer
 * wrong with a rebirth card, win and claim the prize; the rebirth card drawn; a wrong pass code.
 */
@RunWith(RobolectricTestRunner.class)
public class MillionSessionJobTest {
    /**
     * Both are replaced in setUp for every test, and million is built from this server's state.
     */
    private StubServer server;
    private MillionState million;
    private final MillionCoupleRepository repository = new MillionCoupleRepository(new MillionCoupleRemoteDataSource(new MillionCoupleApi()));

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Stores the new server's base URL as the default server address before any repository
        // call is made. commit writes it synchronously, so the address is already in place when
        // the first request goes out.
        Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit()
                .putString("default", server.baseUrl()).commit();
        million = MillionState.of(server.state());
    }

    @After
    public void tearDown() {
        // Stopping the server after every test keeps one test's quiz state from reaching the next.
        server.stop();
    }

    /**
     * Creates the user on the server, opens a session and logs AccountManager in with the profile
     * the server returns. The nickname is 小 plus the phone's digits from index 9, so 13800000061
     * gives 小61.
     */
    private State.User login(String phone) throws Exception {
        State.User user = server.state().createUser(phone);
        user.nickname = "小" + phone.substring(9);
        String token = server.state().newSession(user).token;
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/duser/v1/config/get_profile?token=" + token).build()).execute()) {
            // Only the JSON object under data is handed to AccountManager.login. A response
            // without data throws JSONException and fails the test.
            AccountManager.login(new JSONObject(response.body().string()).getJSONObject("data").toString());
        }
        return user;
    }

    /** The partner's call, made with the partner's own token. */
    private void partnerCalls(State.User partner, String path) throws Exception {
        // Each call opens a new session for the partner, so it never uses the logged-in user's
        // token.
        String token = server.state().newSession(partner).token;
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + path + (path.contains("?") ? "&" : "?") + "token=" + token).build()).execute()) {
            // A body code other than 0 fails the test at once, since later steps rely on the
            // partner's call having worked.
            assertEquals(0, new JSONObject(response.body().string()).getInt("code"));
        }
    }

    /** Runs one repository call and waits for its answer (or its error). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object await(Consumer<Subscriber> call) throws InterruptedException {
        // A one-slot array lets the anonymous subscriber hand back its result; null in the slot
        // means nothing has arrived yet.
        Object[] result = new Object[1];
        call.accept(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error itself is returned, and callers cast it to BizException to read the
                // server's code.
                result[0] = e;
            }

            @Override
            public void onNext(Object value) {
                // A null value is stored as the empty string so that calls answering with null
                // still end the wait; tests assert "" for them.
                result[0] = value == null ? "" : value;
            }
        });
        // Runs at most 3000 rounds of 20 ms, about 60 seconds. Idling the main looper delivers
        // answers posted there, and if the limit is reached, null is returned.
        for (int i = 0; i < 3000 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    private MillionCoupleActivitySyncEntity sync(int aid) throws InterruptedException {
        // The cast fails the test if sync answered with an error instead of a state.
        return (MillionCoupleActivitySyncEntity) await(subscriber -> repository.syncMillcpV1Activity(subscriber, aid));
    }

    @Test
    public void enterAnswerRightThenWrongWithRebirthCardAndWin() throws Exception {
        State.User me = login("13800000061");
        // Only the user is logged into the app. The partner is only created on the server and acts
        // through partnerCalls.
        State.User lover = server.state().createUser("13800000062");
        server.state().makeCouple(me, lover);
        // The couple's team is looked up by the smaller uid and given one rebirth card, which the
        // wrong answer to question 2 spends.
        million.team(Math.min(me.uid, lover.uid)).restartCards = 1;
        // The third argument of each question is its right option (12, 21, 32), as question 1's
        // result shows. The activity starts after 60 seconds with a prize of 10000.
        MillionState.Activity activity = million.schedule(60, "10000",
                new MillionState.Question(1, "第一次约会在哪", 12, "公园", "电影院"),
                new MillionState.Question(2, "TA最爱的颜色", 21, "红", "蓝"),
                new MillionState.Question(3, "纪念日是哪天", 32, "1日", "2日"));

        // Checking with 0 finds the scheduled activity and reports it as READY.
        MillionCoupleAnswerStatusCheckEntity check = (MillionCoupleAnswerStatusCheckEntity) await(subscriber -> repository.checkMillcpV1Activity(subscriber, 0));
        assertEquals(activity.id, check.aid);
        assertEquals(AnswerState.READY, AnswerState.findByMainValue(check.status));
        MillionCoupleAnswerEnterEntity enter = (MillionCoupleAnswerEnterEntity) await(repository::enterMillcpV1Activity);
        // surp_ts is the 60 seconds left before the start. lover_join is false because the partner
        // has not entered yet.
        assertEquals(60, enter.surp_ts);
        assertFalse(enter.lover_join);
        partnerCalls(lover, "/millcp/v1/activity/enter");
        // start answers null, which await turns into the empty string.
        assertEquals("", await(repository::startMillcpV1Activity));

        // Passes the 60-second countdown and the opening animation, with one second to spare, so
        // the first question is open.
        million.advance(60 + MillionState.ANIMATION_SECONDS + 1);
        MillionCoupleActivitySyncEntity question = sync(activity.id);
        assertEquals(AnswerState.ANSWER.getValue(), question.status);
        assertEquals("第一次约会在哪", question.exam_info.question);
        assertEquals("", await(subscriber -> repository.answerMillcpV1Activity(1, 12, subscriber)));
        // After the answer and publish phases, sync shows the result, with the right option and
        // the chosen one both 12.
        million.advance(MillionState.ANSWER_SECONDS + MillionState.PUBLISH_SECONDS);
        MillionCoupleActivitySyncEntity result = sync(activity.id);
        assertEquals(AnswerState.ANSWER_RESULT.getValue(), result.status);
        assertEquals(12, result.exam_info.right);
        assertEquals(12, result.exam_info.elect);

        // Once the result phase ends, question 2 is open.
        million.advance(MillionState.RESULT_SECONDS);
        assertEquals(2, sync(activity.id).exam_info.id);
        // 22 is a wrong answer, since 21 is right.
        assertEquals("", await(subscriber -> repository.answerMillcpV1Activity(2, 22, subscriber)));
        million.advance(MillionState.ANSWER_SECONDS + MillionState.PUBLISH_SECONDS);
        result = sync(activity.id);
        assertEquals(22, result.exam_info.elect);
        // update_card true with card 0 means the only card was spent on this mistake, and is_visit
        // false keeps the couple playing.
        assertTrue(result.pub_info.update_card);
        assertEquals(0, result.pub_info.card);
        assertFalse(result.is_visit);

        million.advance(MillionState.RESULT_SECONDS);
        // Question 3 is answered by the partner alone, with the right option 32.
        partnerCalls(lover, "/millcp/v1/activity/answer?qid=3&oid=32");
        // Runs the last question through its answer, publish and result phases so the activity
        // ends.
        million.advance(MillionState.ANSWER_SECONDS + MillionState.PUBLISH_SECONDS + MillionState.RESULT_SECONDS);
        MillionCoupleActivitySyncEntity end = sync(activity.id);
        assertEquals(AnswerState.ANSWER_SUCCESS.getValue(), end.status);
        // The winners' assets show the full 10000 prize, with two decimals.
        assertEquals("10000.00", end.wind_info.assets);
        MillionCoupleActivityWindEntity wind = (MillionCoupleActivityWindEntity) await(subscriber -> repository.windMillcpV1Activity(subscriber, activity.id));
        // One winning team, so the average share equals the whole prize.
        assertEquals(1, wind.wind_cnt);
        assertEquals("10000.00", wind.average);
        Object again = await(subscriber -> repository.syncMillcpV1Activity(subscriber, activity.id));
        // After the prize has been read, another sync fails with business code 662810.
        assertEquals(662810, ((BizException) again).getErrorBean().getCode());
    }

    @Test
    public void aWrongAnswerWithoutCardEndsTheChallenge() throws Exception {
        // No partner and no rebirth card this time.
        login("13800000063");
        MillionState.Activity activity = million.schedule(20, "500",
                new MillionState.Question(1, "Q1", 11, "A", "B"),
                new MillionState.Question(2, "Q2", 21, "A", "B"));
        await(repository::enterMillcpV1Activity);
        // Passes the 20-second countdown and the animation to open question 1.
        million.advance(20 + MillionState.ANIMATION_SECONDS + 1);
        // 12 is wrong for question 1, where 11 is right.
        await(subscriber -> repository.answerMillcpV1Activity(1, 12, subscriber));
        million.advance(MillionState.ANSWER_SECONDS + MillionState.PUBLISH_SECONDS);
        MillionCoupleActivitySyncEntity result = sync(activity.id);
        // With no card to spend, update_card stays false.
        assertFalse(result.pub_info.update_card);
        million.advance(MillionState.RESULT_SECONDS);
        // After the result phase the user is only a visitor.
        assertTrue(sync(activity.id).is_visit);
        // A visitor's answer to question 2 is refused with code 662814.
        Object refused = await(subscriber -> repository.answerMillcpV1Activity(2, 21, subscriber));
        assertEquals(662814, ((BizException) refused).getErrorBean().getCode());
        // Running out the last question ends the activity as ANSWER_FAILED.
        million.advance(MillionState.ANSWER_SECONDS + MillionState.PUBLISH_SECONDS + MillionState.RESULT_SECONDS);
        assertEquals(AnswerState.ANSWER_FAILED.getValue(), sync(activity.id).status);
    }

    @Test
    public void rebirthCardIsCheckedAndDrawn() throws Exception {
        State.User me = login("13800000064");
        // Calls invite/check with a fresh session of the same user, before the card is queried.
        partnerCalls(me, "/millcp/v1/invite/check");
        MillionCoupleQueryRebirthCardEntity card = (MillionCoupleQueryRebirthCardEntity) await(repository::queryMillcpV1RestartCardCheck);
        // A positive id means a card is there to be drawn.
        assertTrue(card.id > 0);
        MillionCoupleDrawRebirthCardEntity drawn = (MillionCoupleDrawRebirthCardEntity) await(subscriber -> repository.drawMillcpV1RestartCardDraw(card.id, subscriber));
        assertEquals(1, drawn.total);
        Object twice = await(subscriber -> repository.drawMillcpV1RestartCardDraw(card.id, subscriber));
        // Drawing the same card a second time fails with code 662830.
        assertEquals(662830, ((BizException) twice).getErrorBean().getCode());
    }

    @Test
    public void passCodeUnlocksOnceAndAWrongOneIsRefused() throws Exception {
        State.User me = login("13800000065");
        // One valid code is registered on the server before anything is submitted.
        million.passCodes.add("LOVE520");
        Object wrong = await(subscriber -> repository.submitMillcpV1PassCode("NOPE", subscriber));
        // A wrong code fails with a message containing 口令不正确.
        assertTrue(((BizException) wrong).getErrorBean().getMessage().contains("口令不正确"));
        assertEquals("", await(subscriber -> repository.submitMillcpV1PassCode("LOVE520", subscriber)));
        // The team is keyed by the user's own uid, since this user has no partner.
        assertTrue(million.team(me.uid).unlocked);
        // The code is removed once it is used, so it unlocks only once.
        assertFalse(million.passCodes.contains("LOVE520"));
    }
}
