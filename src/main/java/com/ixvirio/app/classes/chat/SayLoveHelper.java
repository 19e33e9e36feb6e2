/*
 * Detects a same-day exchange of a call phrase and a reply phrase in a chat, and reports the pair
 * to the server once per day. The singleton loads the phrase lists at construction from user
 * preferences, falling back to assets. checkCanSayLove matches the incoming text against the reply
 * phrases, then scans recent earlier messages from the other sender for a call phrase. A match
 * goes to sayLove, which asks the server whether today already counted, submits the pair if not,
 * and shows the returned packet dialog over the current activity. A non-business error triggers
 * one retry a second later.
 */
package com.ixvirio.app.classes.chat;

import android.app.Activity;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.packet.PacketDialog;
import com.dorrotro.feature.packet.repository.entity.PacketEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.ResourceUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.TimeUtils;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.classes.chat.repository.api.BankApi;
import com.ixvirio.app.classes.chat.repository.entity.LovePhraseEntity;
import com.ixvirio.app.classes.chat.repository.entity.SayLoveMessage;
import com.ixvirio.app.reactnative.event.ReactEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class SayLoveHelper {

    /**
     * Created lazily by getInstance; its phrase lists are loaded once at construction and
     * refreshed only by calling initPhrase.
     */
    private static SayLoveHelper instance;
    private BankApi bankApi = new BankApi();
    private LovePhraseEntity lovePhraseEntity;
    /**
     * Set when a retry is scheduled and cleared by any later onNext, so a failing sayLove is
     * retried at most once until a success or no-op result arrives.
     */
    private boolean hasRetry = false;

    private SayLoveHelper() {
        initPhrase();
    }

    public static SayLoveHelper getInstance() {
        if (instance == null) {
            synchronized (SayLoveHelper.class) {
                instance = new SayLoveHelper();
            }
        }
        return instance;
    }

    /**
     * The user preference "love_phrase" takes priority; if it is empty or missing, phrase.json
     * from assets is used. The JSON is parsed with the shared Gson into lovePhraseEntity, which
     * checkCanSayLove and replaceAllIgnore then read without null checks.
     */
    public void initPhrase() {
        String phrase = SPTools.getUserSP().getString("love_phrase");
        LogUtil.d("phrase: {}", phrase);
        if (StringUtils.isEmpty(phrase)) {
            phrase = ResourceUtils.readAssets2String("phrase.json");
            LogUtil.d("readAssets2String phrase: {}", phrase);
        }
        lovePhraseEntity = AppTools.getGson().fromJson(phrase, LovePhraseEntity.class);
    }

    /**
     * Returns the first call phrase, or null when the entity or its call list is missing or empty.
     */
    public String getFirstPhrase() {
        String firstLovePhrase = null;
        if (lovePhraseEntity != null && lovePhraseEntity.getLovePhraseCall()
                != null && !lovePhraseEntity.getLovePhraseCall().isEmpty()) {
            firstLovePhrase = lovePhraseEntity.getLovePhraseCall().get(0);
        }
        LogUtil.d("first phrase : {}", firstLovePhrase);
        return firstLovePhrase;
    }

    /**
     * Only the reply-phrase test uses message's own content. The list fetched for it is filtered
     * of recalled entries and of location, wake and sleep status entries. It is then scanned
     * backwards from the second-to-last entry, which leaves the last entry out of the scan.
     */
    public void checkCanSayLove(TextMessage message) {
        LogUtil.d("check start");
        if (checkPhrase(lovePhraseEntity.getLovePhraseReply(), message.getContent())) {
            List<com.ixvirio.app.classes.chat.messagelist.message.basic.Message> messageList = MessageList.getInstance().getMessageList(message);
            if (messageList != null && messageList.size() > 1) {
                LogUtil.d("message before size:{}", messageList.size());
                Iterator<com.ixvirio.app.classes.chat.messagelist.message.basic.Message> it = messageList.iterator();
                while (it.hasNext()) {
                    com.ixvirio.app.classes.chat.messagelist.message.basic.Message m = it.next();
                    LogUtil.d("msg isRecall:{} type:{} content:{}", m.isRecall(), m.getType(), m.getContent());
                    boolean isStatus = m instanceof StatusMessage;
                    if (isStatus) {
                        LogUtil.d("contentType:{}", ((StatusMessage) m).getContentType());
                    }
                    if (m.isRecall() || (isStatus && (((StatusMessage) m).getContentType().equals(StatusMessage.TYPE_LOCATION)
                            || ((StatusMessage) m).getContentType().equals(StatusMessage.TYPE_WAKE)
                            || ((StatusMessage) m).getContentType().equals(StatusMessage.TYPE_SLEEP)))) {
                        LogUtil.d("remove msg:{}", m.getContent());
                        it.remove();
                    }
                }
                LogUtil.d("message after size:{}", messageList.size());
                if (messageList.size() > 1) {
                    // The scan covers at most six entries. With 10 entries, lastSize is 4 and i
                    // runs from 8 down to 3. With 5 entries, lastSize is 0 and i runs from 3 down
                    // to 0, bounded by the i >= 0 check.
                    int lastSize = 0;
                    if (messageList.size() > 6) {
                        lastSize = messageList.size() - 6;
                    }
                    LogUtil.d("lastSize:{}", lastSize);
                    for (int i = messageList.size() - 2; i >= 0 && i >= lastSize - 1; i--) {
                        com.ixvirio.app.classes.chat.messagelist.message.basic.Message selfMsg = messageList.get(i);
                        LogUtil.d("msg content:{}", selfMsg.getContent());
                        // The scan stops at the first entry that fails the date check, so only a
                        // same-day run of messages before the reply is considered.
                        if (!checkMessageDate(message, selfMsg)) {
                            break;
                        }
                        // A candidate must be a text message from a sender other than the reply's
                        // sender and must contain a call phrase. The first such match is paired
                        // with the reply and sent, which ends the scan.
                        if (checkMessageType(selfMsg) && selfMsg.getSenderId() != message.getSenderId()) {
                            if (checkPhrase(lovePhraseEntity.getLovePhraseCall(), selfMsg.getContent())) {
                                // 匹配成功
                                LogUtil.d("match success love msg:{}  self msg:{}", message.getContent(), selfMsg.getContent());
                                List<SayLoveMessage> messages = new ArrayList<>();
                                SayLoveMessage messageLove = new SayLoveMessage();
                                messageLove.setId(message.getMessageId());
                                messageLove.setContent(message.getContent());
                                messages.add(messageLove);

                                SayLoveMessage selfMessage = new SayLoveMessage();
                                selfMessage.setId(selfMsg.getMessageId());
                                selfMessage.setContent(selfMsg.getContent());
                                messages.add(selfMessage);
                                sayLove(messages);
                                break;
                            }
                        }
                    }
                }
            }
        }
        LogUtil.d("check end");
    }

    private boolean checkMessageType(com.ixvirio.app.classes.chat.messagelist.message.basic.Message message) {
        return message != null && "text".equals(message.getType());
    }

    /**
     * Timestamps are in seconds and are multiplied by 1000 before conversion. The result is true
     * only when the reply falls on today's date by the adjusted clock and the earlier message
     * falls on the same date as the reply. Year, month and day are compared in the default
     * Calendar time zone.
     */
    private boolean checkMessageDate(Message loverMessage, Message selfMessage) {
        LogUtil.d("self:{} lover:{}", loverMessage.getSenderId(), selfMessage.getSenderId());
        Date nowDate = TimeUtils.millis2Date(TimeTools.getAdjustCurrentMills());
        Date loverDate = TimeUtils.millis2Date(loverMessage.getTs() * 1000L);
        Date selfDate = TimeUtils.millis2Date(selfMessage.getTs() * 1000L);
        Calendar now = Calendar.getInstance();
        now.setTime(nowDate);
        Calendar lover = Calendar.getInstance();
        lover.setTime(loverDate);
        Calendar self = Calendar.getInstance();
        self.setTime(selfDate);

        boolean result = now.get(Calendar.YEAR) == lover.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == lover.get(Calendar.MONTH)
                && now.get(Calendar.DATE) == lover.get(Calendar.DATE) &&
                self.get(Calendar.YEAR) == lover.get(Calendar.YEAR)
                && self.get(Calendar.MONTH) == lover.get(Calendar.MONTH)
                && self.get(Calendar.DATE) == lover.get(Calendar.DATE);
        LogUtil.d("result:{}", result);
        return result;
    }

    /**
     * checkToday gates the submission: if the server reports that today already counted,
     * just(null) is emitted and onNext shows nothing. A non-null packet from sayLove notifies the
     * React side with "confessGoal" and opens the dialog.
     */
    private void sayLove(List<SayLoveMessage> loveMessages) {
        bankApi.checkToday()
                .flatMap(hasToday -> {
                    LogUtil.d("today has say love :{}", hasToday.isHasLove());
                    if (!hasToday.isHasLove()) {
                        return bankApi.sayLove(loveMessages);
                    }
                    return Observable.just(null);
                })
                .subscribe(new DefaultSubscriber<PacketEntity>() {
                    @Override
                    public void onNext(PacketEntity packetEntity) {
                        super.onNext(packetEntity);
                        if (packetEntity != null) {
                            EventBus.postMain(ReactEvent.class).onNotificationRN("confessGoal", null);
                            showSayLovePacket(packetEntity);
                        }
                        hasRetry = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // BizException is not retried. Other errors repost the same message pair
                        // on the main handler after 1000 ms, once.
                        if (!(e instanceof BizException) && !hasRetry) {
                            hasRetry = true;
                            AppTools.mainHandler().postDelayed(() -> {
                                LogUtil.d("重试一次");
                                sayLove(loveMessages);
                            }, 1000);
                        }
                    }
                });
    }

    /**
     * The dialog attaches to whatever activity is current, and nothing is shown if there is none
     * or it is finishing. That activity also gets RESULT_OK and has its keyboard hidden. Tapping
     * the action opens the packet with the result title and amount.
     */
    private void showSayLovePacket(PacketEntity packet) {
        LogUtil.d("showSayLovePacket packet:{}", packet);
        if (packet != null) {
            Activity activty = AppUtils.currentActivity();
            if (activty == null || activty.isFinishing()) {
                return;
            }
            activty.setResult(Activity.RESULT_OK);
            KeyboardUtils.hideSoftInput(activty);
            new PacketDialog.CanOpenPacketBuilder(activty)
                    .title(packet.getTitle())
                    .supplement(packet.getSupplement())
                    .explain(packet.getExplain())
                    .note(packet.getNote())
                    .setType("confess")
                    .setActionListener(dialog -> dialog.openPacket(packet.getResultTitle(), packet.getAmount()))
                    .create()
                    .show();
        } else {
            LogUtil.e("PacketEntity is null");
        }
    }

    /**
     * Content is stripped of spaces and ignore strings, then lowercased, while phrases are
     * compared as stored; so letters that differ in case can only match a lowercase phrase. Empty
     * content after stripping returns false. For example, with ignore list ["!"], content "Hi
     * You!" becomes "HiYou", then "hiyou", which matches a phrase "hiyou".
     */
    private boolean checkPhrase(List<String> checkPhrases, String content) {
        LogUtil.d("content:{}", content);
        LogUtil.d("phrases:{}", checkPhrases);
        boolean result = false;
        content = replaceAllIgnore(content);
        if (!StringUtils.isEmpty(content)) {
            for (String single : checkPhrases) {
                LogUtil.d("phrase:{}", single);
                if (content.toLowerCase().contains(single)) {
                    result = true;
                    break;
                }
            }
        }
        LogUtil.d("checkPhrase result:{}", result);
        return result;
    }

    /**
     * replaceAll(" ", "") removes only plain spaces, not tabs or other whitespace. Ignore strings
     * are then removed literally in list order, so one removal can create a new occurrence of a
     * later entry.
     */
    private String replaceAllIgnore(String content) {
        LogUtil.d("replaceAllIgnore: content {}", content);
        String result = content;
        result = result.replaceAll(" ", "");
        if (!StringUtils.isEmpty(result)) {
            for (String ignore : lovePhraseEntity.getLovePhraseIgnore()) {
                LogUtil.d("ignore:{}", ignore);
                result = result.replace(ignore, "");
                LogUtil.d("result:{}", result);
            }
        }
        LogUtil.d("replaceAllIgnore: result {}", result);
        return result;
    }
}
