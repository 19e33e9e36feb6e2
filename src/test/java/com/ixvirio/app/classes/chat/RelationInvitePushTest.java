/*
 * Checks how a relation invite for a single user is kept under the user SharedPreferences key
 * single_history_invite_user_entity as Gson JSON. The first test creates the invite through the
 * stub server's HTTP API and waits until the push has been stored. The second test writes that key
 * directly and checks that the resume hook leaves it in place. Each test gets its own StubServer
 * from setUp, and tearDown stops it.
 */
package com.ixvirio.app.classes.chat;

import static org.junit.Assert.assertEquals;

import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.event.impl.RelationUpdateEventImpl;
import com.dorrotro.feature.account.repository.entity.InviteUserEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.google.gson.Gson;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.testing.TestTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.State;
import server.StubServer;

/**
 * A single user with the long connection open is invited by someone: the server's push
 * /couple/relation/invite goes through PushDispatcherImpl to the relation handler, which keeps the
 * invite for the next screen (no screen is in front).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RelationInvitePushTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anInviteReachesTheRelationHandler() throws Exception {
        State state = server.state();
        // Only my user gets the password that login uses; the inviter acts only through a session
        // token made below.
        State.User me = state.createUser(ChatTestSupport.PHONE);
        me.password = ChatTestSupport.PASSWORD;
        State.User inviter = state.createUser(ChatTestSupport.LOVER_PHONE);
        // The nickname is set on the server, so the assert below proves it travelled through the
        // push into the stored entity.
        inviter.nickname = "小红";
        ChatTestSupport.login(server, ChatTestSupport.PHONE);
        // As the Application's start registers it.
        EventBus.register(new RelationUpdateEventImpl());

        // The invite is posted with the inviter's token and my phone as invite_code, and it
        // reaches me as a push on my open long connection.
        FormBody form = new FormBody.Builder().add("token", state.newSession(inviter).token).add("invite_code", me.phone).build();
        // execute() blocks only for the HTTP reply, and the stored entity appears later, hence the
        // wait that follows. close() releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/userng/v3/relation/invite").post(form).build()).execute().close();

        // The default "" stands for an absent key, so the wait ends as soon as any value is
        // written.
        TestTools.waitFor(() -> !SPTools.getUserSP().getString("single_history_invite_user_entity", "").isEmpty());
        InviteUserEntity invite = new Gson().fromJson(SPTools.getUserSP().getString("single_history_invite_user_entity", ""), InviteUserEntity.class);
        assertEquals(inviter.uid, invite.getUid());
        assertEquals("小红", invite.getNickname());
    }

    @Test
    public void aPendingInviteIsKeptWhenTheAppStartsAgain() throws Exception {
        State.User me = server.state().createUser(ChatTestSupport.PHONE);
        me.password = ChatTestSupport.PASSWORD;
        ChatTestSupport.login(server, ChatTestSupport.PHONE);
        // The JSON is written by hand in the same shape that Gson reads back below.
        SPTools.getUserSP().put("single_history_invite_user_entity", "{\"uid\":7,\"nickname\":\"小红\"}");

        // As the Application's start makes it again; the next screen retries the invite.
        new RelationUpdateEventImpl().onActivityResumed(null);

        InviteUserEntity invite = new Gson().fromJson(SPTools.getUserSP().getString("single_history_invite_user_entity", ""), InviteUserEntity.class);
        // A uid still equal to 7 shows that onActivityResumed with a null activity kept the
        // pending invite.
        assertEquals(7, invite.getUid());
    }
}
