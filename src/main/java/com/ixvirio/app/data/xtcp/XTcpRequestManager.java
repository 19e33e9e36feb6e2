package com.ixvirio.app.data.xtcp;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.domain.protocolBuffer.GetHistoryReply;

import rx.Observable;

/**
 * The data a session must hold before the long connection's missed messages are handled: the
 * chat's recent history, merged once into the chat of each login and app start (a new login adopts
 * the server's seq and fetches no missed messages, so the history is what brings the earlier
 * chat; the chat is cleared at logout).
 */
public class XTcpRequestManager {
    static final int HISTORY_SYNC_LIMIT = 50;

    private static volatile boolean isInSyncing = false;
    private static final MessageApi messageApi = new MessageApi();

    public static boolean isIsInSyncing() {
        return isInSyncing;
    }

    public static void setIsInSyncing(boolean inSyncing) {
        isInSyncing = inSyncing;
    }

    /**
     * True while the chat of the logged-in account with a lover has not merged the history.
     */
    public static boolean isNeedSyncData() {
        return AccountManager.isLogin()
                && AccountManager.getAccount().getCoupleInfo() != null
                && AccountManager.getAccount().getCoupleInfo().hasLover()
                && !MessageList.getInstance().isHistorySynced();
    }

    /**
     * Fetches the latest history into the chat; completes when it is stored.
     */
    public static Observable<GetHistoryReply> syncAllNeedSyncData() {
        setIsInSyncing(true);
        return messageApi.getHistory(TimeTools.getAdjustCurrentSeconds() + 1, "prev", HISTORY_SYNC_LIMIT)
                .map(reply -> {
                    MessageList list = MessageList.getInstance();
                    int added = list.mergeHistory(reply.getMsgsList());
                    list.setHistorySynced(true);
                    LogUtil.d("chat history synced, {} new", added);
                    return reply;
                })
                .doOnTerminate(() -> setIsInSyncing(false))
                .doOnUnsubscribe(() -> setIsInSyncing(false));
    }
}
