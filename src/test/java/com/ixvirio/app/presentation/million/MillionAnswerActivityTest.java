/*
 * Plays the million-couple quiz end to end against the test server. setUp points the app's default
 * server address at it and pauses the choreographer so frames only advance when the test idles the
 * looper. Each test creates and logs in a user, makes a couple and schedules questions in
 * MillionState. It opens MillionAnswerActivity by its route, then steps the quiz with
 * million.advance and follows each step by tapping refresh and polling until the screen shows the
 * expected state. Pushes are fed through PushMessageEventImpl as the long connection would deliver
 * them.
 */
package com.ixvirio.app.presentation.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.app.event.PushMessageEventImpl;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.data.xtcp.XPushUri;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.presentation.million.view.activity.MillionAnswerActivity;
import com.ixvirio.app.presentation.million.view.dialog.CardDialog;
import com.ixvirio.app.testing.TestServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import server.MillionState;
import server.State;
import server.StubServer;

/**
 * The quiz as a new user plays it: open it by its route while a session is open, enter, answer the
 * first question right and the second wrong (a rebirth card covers it), reach the end and see the
 * prize.
 */
@RunWith(RobolectricTestRunner.class)
public class MillionAnswerActivityTest {
    private StubServer server;
    private MillionState million;

    @Before
    public void setUp() throws Exception {
        // The app reads the "default" server address, so writing it here sends every app request
        // to this test server.
        server = TestServer.start();
        Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit()
                .putString("default", server.baseUrl()).commit();
        million = MillionState.of(server.state());
        // The quiz state is frozen so that the tests move it forward only through million.advance.
        million.freeze();
        // Frames run only as the tests move the clock (frame by frame), so that an animation (the
        // answer card's ring) does not run to its end at once.
        ShadowChoreographer.setPaused(true);
        // Every media source reports a length of 1000 ms and no preparation delay, so the
        // background music can prepare and play, as asserted later.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Creates a user whose nickname is "小" plus the phone's characters from index 9, so
     * "13800000071" becomes "小71". It opens a session, fetches the profile with that token and
     * logs the app in with the profile's data object.
     */
    private State.User login(String phone) throws Exception {
        State.User user = server.state().createUser(phone);
        user.nickname = "小" + phone.substring(9);
        String token = server.state().newSession(user).token;
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/duser/v1/config/get_profile?token=" + token).build()).execute()) {
            AccountManager.login(new JSONObject(response.body().string()).getJSONObject("data").toString());
        }
        return user;
    }

    /**
     * Calls one endpoint as the partner with a fresh session; the response is closed without being
     * read.
     */
    private void partnerCalls(State.User partner, String path) throws Exception {
        String token = server.state().newSession(partner).token;
        new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + path + "?token=" + token).build()).execute().close();
    }

    /**
     * One frame of about 60 Hz, used as the looper time to advance per polling round.
     */
    private static final Duration FRAME = Duration.ofMillis(16);

    /**
     * Runs 40 rounds of 25 ms of real sleep plus one frame of looper time. That is about 1 s of
     * wall time for network threads to answer, and 640 ms of looper time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
    }

    /** Idles the main looper until the condition holds (the app answers on it). */
    private static void until(Condition condition) throws Exception {
        // Polls for at most 200 rounds of 10 ms, then asserts, so a timeout fails as an assertion
        // instead of going on silently.
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
        assertTrue(condition.holds());
    }

    /**
     * holds() may throw because card() reads the dialog through reflection.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    /** The refresh button of the title bar (it acts on touch down), then waits for the condition. */
    private static void refresh(Activity activity, Condition condition) throws Exception {
        // The refresh icon acts on touch down, so a single ACTION_DOWN at (0,0) is dispatched; a
        // performClick would not trigger it.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.iv_refresh).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        until(condition);
    }

    private static CardDialog card(Activity activity) throws Exception {
        // The card dialog is a private field of the activity, read by reflection; it stays null
        // until the activity creates it.
        Field field = MillionAnswerActivity.class.getDeclaredField("answer_card_dialog");
        field.setAccessible(true);
        return (CardDialog) field.get(activity);
    }

    /**
     * The list in the dialog is not laid out under Robolectric, so it is measured and laid out at
     * 1080 wide and at most 1200 high to create its view holders before the item is clicked.
     */
    private static void choose(CardDialog card, int position) {
        RecyclerView list = card.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The question card showing the given question. */
    private static Condition question(Activity activity, String text) {
        // Both marks must be hidden, so a card still showing the previous result does not count as
        // the new question.
        return () -> card(activity) != null && text.equals(((TextView) card(activity).findViewById(R.id.tv_content)).getText().toString())
                && card(activity).findViewById(R.id.le_right).getVisibility() != View.VISIBLE
                && card(activity).findViewById(R.id.le_error).getVisibility() != View.VISIBLE;
    }

    private static Condition answered(MillionState.Activity session, int question, State.User user) {
        return () -> session.answers.containsKey(question) && session.answers.get(question).containsKey(user.uid);
    }

    /**
     * One full question cycle: answering, publishing and showing the result.
     */
    private static final int PERIOD = MillionState.ANSWER_SECONDS + MillionState.PUBLISH_SECONDS + MillionState.RESULT_SECONDS;

    @Test
    public void openEnterAnswerRightThenWrongWithRebirthCardAndWin() throws Exception {
        State.User me = login("13800000071");
        State.User lover = server.state().createUser("13800000072");
        server.state().makeCouple(me, lover);
        // The team is keyed by the smaller uid of the couple; giving it one restart card is what
        // lets the wrong second answer be covered.
        million.team(Math.min(me.uid, lover.uid)).restartCards = 1;
        // The quiz starts 30 seconds from now with a prize of "10000" and three questions; per the
        // assertion below, choosing position 1 on the first question records 12.
        MillionState.Activity session = million.schedule(30, "10000",
                new MillionState.Question(1, "第一次约会在哪", 12, "公园", "电影院"),
                new MillionState.Question(2, "TA最爱的颜色", 21, "红", "蓝"),
                new MillionState.Question(3, "纪念日是哪天", 32, "1日", "2日"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.createStationWithUri("ixvirio://ixvirio.millionCouple").start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MillionAnswerActivity activity = Robolectric.buildActivity(MillionAnswerActivity.class, intent).setup().get();
        // Settling lets the enter request reach the server, which then lists my uid as entered and
        // shows the invite view.
        settle();
        assertTrue(session.entered.contains(me.uid));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_invite_join).getVisibility());
        // One more second of looper time makes the countdown tick; since the start is 30 s away,
        // the text must read 00 minutes and tens of seconds from 0 to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) activity.findViewById(R.id.tv_10_minute_countdown)).getText().toString().matches("00:[0-3][0-9]"));

        // The lover enters on the server first, and the push then makes the screen reload, so it
        // shows the lover as joined and starts the background music.
        partnerCalls(lover, "/millcp/v1/activity/enter");
        XTcpPush push = new XTcpPush();
        push.setPath(XPushUri.COUPLE_MILLCP_ENTER);
        new PushMessageEventImpl().onMessagePush(push);
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_invite_join_enter).getVisibility());
        Field background = MillionMediaPlayer.class.getDeclaredField("mp_background");
        background.setAccessible(true);
        // mp_background is a static field of MillionMediaPlayer, hence get(null).
        assertTrue(((MediaPlayer) background.get(null)).isPlaying());

        // Moves past the 30 s wait, the opening animation and one more second, so the first
        // question is open.
        million.advance(30 + MillionState.ANIMATION_SECONDS + 1);
        refresh(activity, question(activity, "第一次约会在哪"));
        choose(card(activity), 1);
        until(answered(session, 1, me));
        assertEquals(Integer.valueOf(12), session.answers.get(1).get(me.uid));
        // Skipping the answer and publish windows brings up the result, which for the first answer
        // is the right mark.
        million.advance(MillionState.ANSWER_SECONDS + MillionState.PUBLISH_SECONDS);
        refresh(activity, () -> card(activity) != null && card(activity).findViewById(R.id.le_right).getVisibility() == View.VISIBLE);

        million.advance(MillionState.RESULT_SECONDS);
        refresh(activity, question(activity, "TA最爱的颜色"));
        choose(card(activity), 1);
        until(answered(session, 2, me));
        million.advance(MillionState.ANSWER_SECONDS + MillionState.PUBLISH_SECONDS);
        // The second answer is wrong, so the error mark shows and the single restart card is used,
        // which brings its label to 0.
        refresh(activity, () -> card(activity) != null && card(activity).findViewById(R.id.le_error).getVisibility() == View.VISIBLE);
        until(() -> "复活卡 0".equals(((TextView) activity.findViewById(R.id.tv_rebirth_card_number)).getText().toString()));

        million.advance(MillionState.RESULT_SECONDS);
        refresh(activity, question(activity, "纪念日是哪天"));
        choose(card(activity), 1);
        until(answered(session, 3, me));
        // A whole period after the third answer ends the quiz and the prize screen appears.
        million.advance(PERIOD);
        refresh(activity, () -> activity.findViewById(R.id.tv_money_show) != null);
        // The prize is shown with two decimals, and the count of winners includes only this
        // couple.
        assertEquals("10000.00", ((TextView) activity.findViewById(R.id.tv_money_show)).getText().toString());
        assertEquals("本场1人获胜", ((TextView) activity.findViewById(R.id.tv_lover_numbers)).getText().toString());
    }

    @Test
    public void theLoverEntersWhileTheScreenOpensMidRound() throws Exception {
        // A lover entering while the screen is already showing a question must leave that question
        // card as it is.
        State.User me = login("13800000074");
        State.User lover = server.state().createUser("13800000075");
        server.state().makeCouple(me, lover);
        MillionState.Activity session = million.schedule(30, "10000", new MillionState.Question(1, "第一次约会在哪", 12, "公园", "电影院"));
        session.entered.add(me.uid);
        million.advance(30 + MillionState.ANIMATION_SECONDS + 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.createStationWithUri("ixvirio://ixvirio.millionCouple").start(host);
        ActivityController<MillionAnswerActivity> screen = Robolectric.buildActivity(MillionAnswerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        MillionAnswerActivity activity = screen.get();
        until(question(activity, "第一次约会在哪"));

        partnerCalls(lover, "/millcp/v1/activity/enter");
        XTcpPush push = new XTcpPush();
        push.setPath(XPushUri.COUPLE_MILLCP_ENTER);
        new PushMessageEventImpl().onMessagePush(push);
        settle();
        // After the push and the settle the same question is shown with neither mark visible.
        assertTrue(question(activity, "第一次约会在哪").holds());
        // The screen is driven through pause, stop and destroy so it ends in this test.
        screen.pause().stop().destroy();
    }
}
