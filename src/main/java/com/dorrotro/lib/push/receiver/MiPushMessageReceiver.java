/*
 * Handles Xiaomi push callbacks. Message callbacks log the message fields, and a notification
 * click also hands the message content to the shared resolver. onReceiveRegisterResult completes
 * the asynchronous registerPush that MiPushManager starts: on success it applies the alias and tag
 * held by PushSdkManager to the Xiaomi client and reports the token with the MIUI phone type to
 * the shared response, otherwise it reports an error. onCommandResult only logs the outcome of
 * each known command.
 */
package com.dorrotro.lib.push.receiver;

import android.content.Context;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkManager;
import com.dorrotro.lib.utils.RomUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

public class MiPushMessageReceiver extends PushMessageReceiver {
    public MiPushMessageReceiver() {
        super();
    }

    /* 透传消息*/
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        printMiPushMessage("onReceivePassThroughMessage", message);
    }

    /* 通知点击事件*/
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        printMiPushMessage("onNotificationMessageClicked", message);
        // A null message yields an empty content string, so the resolver is always called on a
        // click.
        String content = "";
        if (message != null){
            content = message.getContent();
        }
        // The ROM name is passed as the source label, so it follows the device rather than a fixed
        // value.
        PushSdkManager.getInstance().getResolver().parse(context, content, RomUtils.getRom().getRomName());
    }

    /* 通知到达事件*/
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        printMiPushMessage("onNotificationMessageArrived", message);
    }

    /* 命令返回事件*/
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Command arguments are optional: a null or short list gives null, e.g. arguments ["abc"]
        // give cmdArg1 "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        LogUtil.d("onCommandResult command = {} resultcode {}", command, message.getResultCode());
        LogUtil.d("onCommandResult cmdArg1 = {} cmdArg2 {}", cmdArg1, cmdArg2);
        // Each branch logs only when the result code is 0, which is the success code these checks
        // rely on; other codes and unknown commands log nothing beyond the two lines above.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtil.d("RegId = {}", cmdArg1);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtil.d("Alias = {}", cmdArg1);
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtil.d("Alias = {}", cmdArg1);
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtil.d("Topic = {}", cmdArg1);
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtil.d("Topic = {}", cmdArg1);
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtil.d("StartTime = {} EndTime = {}", cmdArg1, cmdArg2);
            }
        }
    }

    /* 调用 MiPushClient.registerPush注册时回调函数*/
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        LogUtil.d("onReceiveRegisterResult command = {} resultcode {}", command, message.getResultCode());
        LogUtil.d("onReceiveRegisterResult cmdArg1 = {} cmdArg2 {}", cmdArg1, cmdArg2);
        // Only the register command is handled here; any other command in this callback is only
        // logged.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtil.d("RegId = {}", cmdArg1);
                LogUtil.d("Alias = {}", PushSdkManager.getInstance().getAlias());
                LogUtil.d("UserAccount Tag = {}", PushSdkManager.getInstance().getTag());
                // Alias and user account are applied only after registration succeeds.
                MiPushClient.setAlias(context, PushSdkManager.getInstance().getAlias(), null);
                MiPushClient.setUserAccount(context, PushSdkManager.getInstance().getTag(), null);
                // The response may not be set, so both success and failure reporting are guarded.
                if (PushSdkManager.getInstance().getResponse() != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("token", cmdArg1);
                        jsonObject.put("phone_type", PushSdkFactory.TYPE_MIUI);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PushSdkManager.getInstance().getResponse().onSuccess(jsonObject);
                }
            } else{
                if (PushSdkManager.getInstance().getResponse() != null) {
                    PushSdkManager.getInstance().getResponse().onError();
                }
            }
        }
    }

    /**
     * Logs every field of a message under the given callback name; a null message logs nothing.
     */
    private void printMiPushMessage(String tag, MiPushMessage message) {
        if (message != null){
            LogUtil.d("{} Title = {}", tag, message.getTitle());
            LogUtil.d("{} content = {}", tag, message.getContent());
            LogUtil.d("{} Description = {}", tag, message.getDescription());
            LogUtil.d("{} topic = {}", tag, message.getTopic());
            LogUtil.d("{} alias = {}", tag, message.getAlias());
            LogUtil.d("{} UserAccount = {}", tag, message.getUserAccount());
            LogUtil.d("{} Category = {}", tag, message.getCategory());
            LogUtil.d("{} MessageId = {}", tag, message.getMessageId());
            LogUtil.d("{} MessageType = {}", tag, message.getMessageType());
            LogUtil.d("{} NotifyId = {}", tag, message.getNotifyId());
            LogUtil.d("{} NotifyType = {}", tag, message.getNotifyType());
            LogUtil.d("{} Extra = {}", tag, message.getExtra());
        }
    }
}
