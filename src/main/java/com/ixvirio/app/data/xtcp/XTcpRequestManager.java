package com.ixvirio.app.data.xtcp;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.data.net.chat.MessageApi;

import rx.Observable;

/**
 * The data a session must hold before the long connection's missed messages are handled: the
 * chat's recent history, fetched once per account on this device (a new login adopts the server's
 * seq and fetches no missed messages, so the history is what brings the earlier chat).
 */
public class XTcpRequestManager {
    static final String KEY_CHAT_HISTORY_SYNCED = "chat_history_synced";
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
     * True while the logged-in account with a lover has not fetched the chat history here.
     */
    public static boolean isNeedSyncData() {
        return AccountManager.isLogin()
                && AccountManager.getAccount().getCoupleInfo() != null
                && AccountManager.getAccount().getCoupleInfo().hasLover()
                && !SPTools.getUserSP().getBoolean(KEY_CHAT_HISTORY_SYNCED, false);
    }

    /**
     * Fetches the latest history into the chat; completes when it is stored.
     */
    public static Observable<Object> syncAllNeedSyncData() {
        setIsInSyncing(true);
        return messageApi.getHistory(TimeTools.getAdjustCurrentSeconds() + 1, "prev", HISTORY_SYNC_LIMIT)
                .map(reply -> {
                    int added = MessageList.getInstance().mergeHistory(reply.getMsgsList());
                    LogUtil.d("chat history synced, {} new", added);
                    SPTools.getUserSP().put(KEY_CHAT_HISTORY_SYNCED, true);
                    return (Object) reply;
                })
                .doOnTerminate(() -> setIsInSyncing(false))
                .doOnUnsubscribe(() -> setIsInSyncing(false));
    }
}
