/*
 * Shows packet dialogs that arrive as XTcpPush messages and holds any that cannot be shown yet.
 * There are two kinds: a confess packet and a bank-open-success packet. Each push first notifies
 * React Native, then tries to show its dialog on the current activity. If the app is in the
 * background, the activity is missing or finishing, or it is the launcher, ad, lock or wake
 * screen, the packet is kept in a field and saved as JSON in user preferences. The constructor
 * restores it and onActivityResumed retries it; logging in drops both.
 */
package com.dorrotro.app.event;

import android.app.Activity;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.LoveBankEvent;
import com.dorrotro.common.event.account.AccountLoginEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.ads.view.activity.AdActivity;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.dorrotro.feature.packet.PacketDialog;
import com.dorrotro.feature.packet.repository.entity.PacketEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.home.mode.ModeWakeActivity;
import com.ixvirio.app.classes.lock.LockScreenActivity;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.reactnative.event.ReactEvent;

public class LoveBankEventImpl implements LoveBankEvent, AccountLoginEvent {
    /**
     * Preference keys holding the pending packets as JSON. The success packet's key is removed
     * when its dialog is shown, and the confess packet's key when its dialog is dismissed.
     */
    private final String KEY_HISTORY = "history_love_bank_packet_entity";
    private final String KEY_OPEN_SUCCESS_HISTORY = "history_love_bank_open_success_packet_entity";
    /**
     * Confess dialog currently held, if any; a new confess packet dismisses it before showing its
     * own.
     */
    private PacketDialog packetDialog = null;
    /**
     * Pending packets waiting to be shown; null means there is nothing to retry.
     */
    private PacketEntity packetEntity = null;
    private PacketEntity openSuccessPacketEntity = null;

    public LoveBankEventImpl() {
        // 恢复上次未显示的红包
        if (AccountManager.isLogin() && AccountManager.getAccount().getCoupleInfo().hasLover()) {
            String openSuccessJson = SPTools.getUserSP().getString(KEY_OPEN_SUCCESS_HISTORY, "");
            if (!StringUtils.isEmpty(openSuccessJson)) {
                openSuccessPacketEntity = AppTools.getGson().fromJson(openSuccessJson, PacketEntity.class);
            }
            String packetJson = SPTools.getUserSP().getString(KEY_HISTORY, "");
            if (!StringUtils.isEmpty(packetJson)) {
                packetEntity = AppTools.getGson().fromJson(packetJson, PacketEntity.class);
            }
        } else {
            SPTools.getUserSP().remove(KEY_HISTORY);
            SPTools.getUserSP().remove(KEY_OPEN_SUCCESS_HISTORY);
        }
    }

    @Override
    public void openConfessPacket(Object object) {
        if (object instanceof XTcpPush) {
            XTcpPush push = (XTcpPush) object;
            // The push's data is parsed directly into a PacketEntity; an argument that is not an
            // XTcpPush is ignored.
            PacketEntity packet = AppTools.getGson().fromJson(push.getPushMsg().getData(), PacketEntity.class);
            LogUtil.d("openConfessPacket packet:{}", packet);
            EventBus.postMain(ReactEvent.class).onNotificationRN("confessGoal", null);
            openPacket(packet);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Retries on every resume while the user has a lover. The success packet is tried before
        // the confess packet, and each stays pending if this activity is also unsuitable.
        if (AccountManager.getAccount().getCoupleInfo().hasLover()) {
            if (openSuccessPacketEntity != null) {
                openBankSuccessPacket(openSuccessPacketEntity);
            }
            if (packetEntity != null) {
                openPacket(packetEntity);
            }
        }
    }

    @Override
    public void openBankSuccess(Object object) {
        if (object instanceof XTcpPush) {
            XTcpPush push = (XTcpPush) object;
            PacketEntity packet = AppTools.getGson().fromJson(push.getPushMsg().getData(), PacketEntity.class);
            LogUtil.d("openBankSuccess packet:{}", packet);
            EventBus.postMain(ReactEvent.class).onNotificationRN("bankOpenSuccess", null);
            openBankSuccessPacket(packet);
        }
    }

    private void openBankSuccessPacket(PacketEntity packet) {
        if (packet != null) {
            Activity activity = AppUtils.currentActivity();
            LogUtil.d("currentActivity:{}", activity);
            // Shown only in the foreground, on a live activity that is not the launcher, ad, lock
            // or wake screen; openPacket uses the same gate.
            if (activity != null && !activity.isFinishing() && AppUtils.isAppForeground()
                    && !(activity instanceof LauncherActivity) && !(activity instanceof AdActivity)
                    && !(activity instanceof LockScreenActivity) && !(activity instanceof ModeWakeActivity)) {
                LogUtil.d("show openBankSuccessDialog");
                new PacketDialog.OpenBankSuccessPacketBuilder(activity)
                        .title(packet.getTitle())
                        .explain(packet.getExplain())
                        .amount(packet.getAmount())
                        .setActionListener((dialog) -> {
                            dialog.dismiss();
                            // The action sets the love text directly when already in chat;
                            // otherwise it opens chat for a result with request code 2.
                            if (activity instanceof ChatActivity) {
                                ((ChatActivity) activity).setLoveText();
                            } else {
                                Router.Chat.createChatStation().setFrom(Router.Chat.PATH_CHAT[1]).startForResult(activity, 2);
                            }
                        })
                        .create()
                        .show();
                // The success packet counts as delivered once shown, so it is cleared at once and
                // not on dismiss.
                openSuccessPacketEntity = null;
                SPTools.getUserSP().remove(KEY_OPEN_SUCCESS_HISTORY);
                return;
            }
            LogUtil.d("savePacket packet:{}", packet);
            openSuccessPacketEntity = packet;
            SPTools.getUserSP().put(KEY_OPEN_SUCCESS_HISTORY, AppTools.getGson().toJson(packet));
        } else {
            LogUtil.e("openBankSuccessPacket PacketEntity is null");
        }
    }

    private void openPacket(PacketEntity packet) {
        if (packet != null) {
            Activity activity = AppUtils.currentActivity();
            LogUtil.d("currentActivity:{}", activity);
            if (activity != null && !activity.isFinishing() && AppUtils.isAppForeground()
                    && !(activity instanceof LauncherActivity) && !(activity instanceof AdActivity)
                    && !(activity instanceof LockScreenActivity) && !(activity instanceof ModeWakeActivity)) {
                KeyboardUtils.hideSoftInput(activity);
                // Dismissing an earlier dialog runs its dismiss listener, which clears
                // packetEntity and the saved confess key.
                if (packetDialog != null && packetDialog.isShowing()) {
                    packetDialog.dismiss();
                }
                packetDialog = new PacketDialog.CanOpenPacketBuilder(activity)
                        .title(packet.getTitle())
                        .supplement(packet.getSupplement())
                        .explain(packet.getExplain())
                        .note(packet.getNote())
                        .setType("confess")
                        .setActionListener((dialog) -> {
                            // Tapping the action opens the packet in place with its result title
                            // and amount.
                            dialog.openPacket(packet.getResultTitle(), packet.getAmount());
                        }).create();
                // The pending confess packet is cleared only when its dialog is dismissed, not
                // when it is shown.
                packetDialog.setOnDismissListener((di) -> {
                    packetEntity = null;
                    SPTools.getUserSP().remove(KEY_HISTORY);
                });
                packetDialog.show();
                return;
            }
            // Not shown now. It is kept in memory for onActivityResumed and persisted so the
            // constructor can restore it on a later start.
            LogUtil.d("savePacket packet:{}", packet);
            packetEntity = packet;
            SPTools.getUserSP().put(KEY_HISTORY, AppTools.getGson().toJson(packet));
        } else {
            LogUtil.e("openPacket PacketEntity is null");
        }
    }

    @Override
    public void onLogin() {
        // A new login discards packets from the earlier session; the dialog reference is dropped
        // without a dismiss call.
        packetDialog = null;
        packetEntity = null;
        openSuccessPacketEntity = null;
        SPTools.getUserSP().remove(KEY_HISTORY);
        SPTools.getUserSP().remove(KEY_OPEN_SUCCESS_HISTORY);
    }
}
