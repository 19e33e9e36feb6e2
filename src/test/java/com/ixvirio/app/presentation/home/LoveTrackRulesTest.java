/*
 * Checks the server's rules for love-track replies and deletes through LoveTrackApi, with each
 * call awaited on the main looper by HomeTestSupport.await. setUp adds one track written by the
 * logged-in user. The tests switch accounts with login before a call, so the server sees the other
 * partner as the caller. Failures arrive as BizException, and code() pulls out the error code to
 * compare.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.data.net.loveTrack.LoveTrackApi;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.HomeState;

/** The love track's reply and delete rules through LoveTrackApi against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoveTrackRulesTest {
    private HomeTestSupport support;
    private HomeState.Track track;
    private final LoveTrackApi api = new LoveTrackApi();

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
        // The track's writer is me, so in both tests the lover is the other party.
        track = HomeState.of(support.server.state()).addTrack(support.server.state(), support.me.uid, 1, "日记", "写了一篇日记", "今天很开心");
    }

    @After
    public void tearDown() {
        // Logs the account out and stops the server that setUp started.
        support.stop();
    }

    /**
     * Fails the test with the exception's text if it is not a BizException; otherwise returns the
     * server's error code from its error bean.
     */
    private static int code(Exception e) {
        assertTrue(String.valueOf(e), e instanceof BizException);
        return ((BizException) e).getErrorBean().getCode();
    }

    @Test
    public void onlyTheWriterDeletesAReplyAndTheLoverGetsItsNotice() throws Exception {
        // The lover replies, so the reply's writer is not the track's writer, and the reply
        // carries the lover's nickname as sender.
        support.login(support.lover);
        LoveTrackReplyEntity reply = HomeTestSupport.await(api.addReply(track.id, "好开心", 1, false));
        assertEquals("小红", reply.getSenderName());
        try {
            // The test expects a reply of only spaces to be refused with code 400.
            HomeTestSupport.await(api.addReply(track.id, "  ", 1, false));
            fail("empty reply");
        } catch (Exception e) {
            assertEquals(400, code(e));
        }

        support.login(support.me);
        // Back as the track's writer: the first fetch returns the lover's reply as one new notice
        // and the second returns none, so fetching uses up the notices.
        List<LoveTrackReplyEntity> notices = HomeTestSupport.await(api.getNewReplyList());
        assertEquals(1, notices.size());
        assertEquals(0, HomeTestSupport.await(api.getNewReplyList()).size());
        try {
            // The track's writer may still not delete the lover's reply; the test expects 604004.
            HomeTestSupport.await(api.deleteReply(track.id, reply.getReplyId(), 1));
            fail("not my reply");
        } catch (Exception e) {
            assertEquals(604004, code(e));
        }
        // Removing the notice is allowed, and getReplyList(0, 20) then comes back empty.
        HomeTestSupport.await(api.removeReplyNotice(reply.getReplyId()));
        assertEquals(0, HomeTestSupport.await(api.getReplyList(0, 20)).size());
    }

    @Test
    public void theAuthorsDeleteLeavesTheLoverADeletedTrack() throws Exception {
        // After the writer deletes the track, the writer's own fetch fails with 604001. The lover
        // still gets the track, flagged isLoverDelete, but a reply to it fails with 604002.
        HomeTestSupport.await(api.deleteLoveTrack(track.id, 1, 1));
        try {
            HomeTestSupport.await(api.getLoveTrack(track.id));
            fail("gone for the author");
        } catch (Exception e) {
            assertEquals(604001, code(e));
        }
        support.login(support.lover);
        LoveTrackEntity seen = HomeTestSupport.await(api.getLoveTrack(track.id));
        assertTrue(seen.isLoverDelete());
        try {
            HomeTestSupport.await(api.addReply(track.id, "还在吗", 1, false));
            fail("deleted track");
        } catch (Exception e) {
            assertEquals(604002, code(e));
        }
    }
}
