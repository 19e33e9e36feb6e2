/*
 * Receives push messages as plain objects, keeps only XTcpPush instances and routes them by their
 * path string to main-thread EventBus events. onMessagePush is the entry point: it type-checks the
 * object and hands it to onCustomMessagePush, whose switch maps each known path to one event
 * method, while unmatched paths fall through and post nothing. The other private methods each turn
 * one kind of push into an event post on the main thread, forwarding either nothing, the whole
 * push or a value read from its JSON data.
 */
package com.dorrotro.app.event;

import com.dorrotro.common.event.CollegeEvent;
import com.dorrotro.common.event.DsjCustomerReplyEvent;
import com.dorrotro.common.event.DsjOpenSuccessEvent;
import com.dorrotro.common.event.DsjSingleCoinEvent;
import com.dorrotro.common.event.GardenEvent;
import com.dorrotro.common.event.HomeMarqueeViewEvent;
import com.dorrotro.common.event.HomeTrackEvent;
import com.dorrotro.common.event.LoveBankEvent;
import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.common.event.VipEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.xtcp.XPushUri;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.presentation.million.view.event.MillcpEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageEventImpl implements PushMessageEvent {

    /**
     * The log line tolerates a missing message body by printing "null", but the switch needs
     * getPath() to be non-null, because switching on a null String throws NullPointerException.
     */
    private void onCustomMessagePush(XTcpPush pushMessage) {
        LogUtil.e("onCustomMessagePush {} {}", pushMessage.getPath(), pushMessage.getPushMsg() == null ? "null" : pushMessage.getPushMsg().getData());
        // Path matching is exact and case-sensitive, so "/pay/coin/" or a path carrying a query
        // string matches no case and is ignored.
        switch (pushMessage.getPath()) {
            case "/clock/index":
                EventBus.postMain(DsjOpenSuccessEvent.class).onDsjOpenSuccessEvent();
                break;
            case "/pay/coin":
                //单身币
                EventBus.postMain(DsjSingleCoinEvent.class).onDsjSingleCoinEvent();
                break;
            case "/feedback/reply":
                //客服回复消息
                EventBus.postMain(DsjCustomerReplyEvent.class).onDsjCustomerReplyEvent();
                break;
            case XPushUri.COUPLE_MILLCP_ENTER:
                EventBus.postMain(MillcpEvent.class).onMillcpEnter();
                break;
            case XPushUri.COUPLE_MILLCP_LEAVE:
                EventBus.postMain(MillcpEvent.class).onMillcpLeave();
                break;
            case XPushUri.COUPLE_MILLCP_OPEN:
                EventBus.postMain(MillcpEvent.class).onMillcpOpen();
                break;
            case XPushUri.COUPLE_MILLCP_GET_RESTAT_CARD:
                EventBus.postMain(MillcpEvent.class).onMillcpGetRestartCard();
                break;
        }
    }

    @Override
    public void onMessagePush(Object pushMessage) {
        LogUtil.v("onMessagePush");
        // Objects of any other type are logged as an error and dropped, so no event is posted for
        // them.
        if (pushMessage instanceof XTcpPush) {
            onCustomMessagePush((XTcpPush) pushMessage);
        } else {
            LogUtil.e("onMessagePush ! pushMessage instanceof XTcpPush");
        }
    }

    @SuppressWarnings("unused")
    private void onCoupleVipOpened() {
        EventBus.postMain(VipEvent.class).onCoupleVipOpened();
    }

    @SuppressWarnings("unused")
    private void onCoupleVipClosed() {
        EventBus.postMain(VipEvent.class).onCoupleVipClosed();
    }

    @SuppressWarnings("unused")
    private void onCoupleBankOpenedPush(XTcpPush pushMessage) {
        EventBus.postMain(LoveBankEvent.class).openBankSuccess(pushMessage);
    }

    @SuppressWarnings("unused")
    private void onCoupleBankConfessPush(XTcpPush pushMessage) {
        EventBus.postMain(LoveBankEvent.class).openConfessPacket(pushMessage);
    }

    /**
     * Expects the push data to be a JSON object with a numeric "action"; for data {"action":2} it
     * posts openGardenPush(2). Malformed JSON or a missing or non-numeric "action" raises
     * JSONException, which is printed and posts nothing.
     */
    @SuppressWarnings("unused")
    private void onCoupleGardenPush(XTcpPush pushMessage) {
        try {
            String data = pushMessage.getPushMsg().getData();
            JSONObject dataJson = new JSONObject(data);
            int action = dataJson.getInt("action");
            EventBus.postMain(GardenEvent.class).openGardenPush(action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    private void onCoupleCollegeLearnPush(XTcpPush pushMessage) {
        EventBus.postMain(CollegeEvent.class).onPushLearnStatius(pushMessage);
    }

    @SuppressWarnings("unused")
    private void onCoupleCollegeDynamicPush(XTcpPush pushMessage) {
        EventBus.postMain(CollegeEvent.class).onPushDynamic(pushMessage);
    }

    @SuppressWarnings("unused")
    private void onCoupleTrendsTrackAddPush(XTcpPush pushMessage) {
        EventBus.postMain(HomeTrackEvent.class).onPushAddTrack(pushMessage);
    }

    @SuppressWarnings("unused")
    private void onCoupleTrendsCommentAddPush(XTcpPush pushMessage) {
        EventBus.postMain(HomeTrackEvent.class).onPushAddComment(pushMessage);
    }

    /**
     * This and onCoupleGameOnline both feed HomeMarqueeViewEvent, forwarding the whole push
     * unchanged.
     */
    @SuppressWarnings("unused")
    private void onCoupleCollegeLearnPlay(XTcpPush pushMessage) {
        EventBus.postMain(HomeMarqueeViewEvent.class).onPushCollegeLearnPlay(pushMessage);
    }

    @SuppressWarnings("unused")
    private void onCoupleGameOnline(XTcpPush pushMessage) {
        EventBus.postMain(HomeMarqueeViewEvent.class).onCoupleGameOnline(pushMessage);
    }
}
