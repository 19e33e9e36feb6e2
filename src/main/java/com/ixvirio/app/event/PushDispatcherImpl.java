/*
 * Routes each XTcpPush by its path string. Chat recall and new-message pushes go to the
 * MessageList singleton. Couple-invite pushes are parsed into an InviteUserEntity and posted as a
 * RelationUpdateEvent on the main thread. An auth push whose status JSON carries code 13 posts an
 * AccountAuthFailedEvent, and any other path is broadcast as a PushMessageEvent. All JSON parsing
 * uses the Gson taken from AppTools at construction, and exceptions raised while dispatching are
 * logged and reported to Bugly instead of propagating.
 */
package com.ixvirio.app.event;

import android.content.Context;

import com.google.gson.Gson;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.common.event.account.AccountAuthFailedEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.feature.account.event.RelationUpdateEvent;
import com.dorrotro.feature.account.repository.entity.InviteUserEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.data.entity.account.ErrorMsgEntity;
import com.ixvirio.app.data.xtcp.PushDispatcher;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.domain.net.http.ErrorMsg;

public class PushDispatcherImpl implements PushDispatcher {
    /**
     * Shared Gson that turns the header status and message data JSON into entities.
     */
    private final Gson mGson;
    private Context mContext;

    public PushDispatcherImpl() {
        mContext = Utils.getApp();
        mGson = AppTools.getGson();
    }

    @Override
    public void processBindRequest(InviteUserEntity user) {
        // Posts the invite to RelationUpdateEvent subscribers on the main thread, so callers may
        // run on any thread.
        EventBus.postMain(RelationUpdateEvent.class).onShowInvite(user);
    }

    /**
     * 系统级处理push消息
     * <p>
     * 如果有路径，则走路径分发路由
     *
     * @param pushInfo push消息
     * @return 没有路径或撤回消息时返回false，其余返回true
     */
    @Override
    public boolean dispatchXTcpPush(XTcpPush pushInfo) {
        // An exception thrown by any branch below is caught at the end, and the method then still
        // returns true, so the push counts as handled.
        try {
            if (StringUtils.isEmpty(pushInfo.getPath())) {
                return false;
            }
            LogUtil.d("Dispatching push by path. ");
            LogUtil.d("path -> {} uri -> {}", pushInfo.getPath(),
                    pushInfo.getPushMsg() == null ? null : pushInfo.getPushMsg().getPushUri());

            String path = pushInfo.getPath();
            // Matching is exact and case-sensitive, and any path not listed falls through to the
            // default broadcast.
            switch (path) {
                case "/single/chat/recall":
                    MessageList.getInstance().onRecallPush(pushInfo);
                    return false;

                // A new chat message goes into the chat, then the highest received sequence is
                // reported.
                case "/single/chat/new":
                    MessageList.getInstance().onReceivePush(pushInfo);
                    XTcpManager.uploadMaxRecvSeq();
                    return true;

                case "/couple/relation/invite":
                    // Invites are acted on only while the current account reports no lover;
                    // otherwise the push is dropped and the method still returns true.
                    if (!AccountManager.getAccount().getCoupleInfo().hasLover()) {
                        processCoupleRelationInvite(pushInfo);
                    }
                    break;
                case "/couple/relation/invite_accept":
                    if (!AccountManager.getAccount().getCoupleInfo().hasLover()) {
                        processCoupleRelationInviteAccept(pushInfo);
                    }
                    break;
                case "/xtcp_auth/user":
                    processLogout(pushInfo);
                    break;
                default:
                    // Unknown paths are not dropped but broadcast on the main thread for other
                    // subscribers to handle.
                    EventBus.postMain(PushMessageEvent.class).onMessagePush(pushInfo);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CrashReport.postCatchedException(e);
        }
        return true;
    }

    private void processLogout(XTcpPush pushInfo) {
        ErrorMsg errorMsg = null;
        try {
            // The JSON parsed here comes from the header status, not from the push message data.
            String body = pushInfo.getHeader().getStatus();
            LogUtil.d("logout body={}", body);
            ErrorMsgEntity errorMsgEntity = mGson.fromJson(body, ErrorMsgEntity.class);
            // Only code 13 builds an ErrorMsg. Any other code, malformed JSON or a parse exception
            // leaves errorMsg null, so no event is posted. For example, a status with code 13
            // posts auth failed, while code 12 is ignored.
            if (errorMsgEntity.getCode() == 13) {
                errorMsg = new ErrorMsg();
                errorMsg.setCode(errorMsgEntity.getCode());
                errorMsg.setType(errorMsgEntity.getType());
                errorMsg.setMessage(errorMsgEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ErrorMsg only serves as a flag here, because none of its fields travel with the
        // event.
        if (null == errorMsg) {
            return;
        }

        EventBus.postMain(AccountAuthFailedEvent.class).onAuthFailed();
    }

    /**
     * 处理情侣关系自己接受绑定的push
     *
     * @param pushInfo push消息
     */
    private void processCoupleRelationInviteAccept(XTcpPush pushInfo) {
    }

    /**
     * 接收绑定请求
     *
     * @param pushInfo push消息, its data the inviter
     */
    private void processCoupleRelationInvite(XTcpPush pushInfo) {
        // The data JSON is taken as the inviter and reaches subscribers through
        // processBindRequest. If the push has no message, the exception is caught by
        // dispatchXTcpPush.
        processBindRequest(mGson.fromJson(pushInfo.getPushMsg().getData(), InviteUserEntity.class));
    }
}
