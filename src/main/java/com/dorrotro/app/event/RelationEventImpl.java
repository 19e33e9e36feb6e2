/*
 * Wipes per-user local state when the relation changes. It cancels the message alarm, empties the
 * in-memory message list and releases the menses settings and red-hint managers. It then drops the
 * saved main page index and the dynamic list cache, and finally clears the user database. The
 * invite and activity-resumed callbacks do nothing.
 */
package com.dorrotro.app.event;

import android.app.Activity;

import com.dorrotro.common.db.UserDatabase;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.event.RelationUpdateEvent;
import com.dorrotro.feature.account.repository.entity.InviteUserEntity;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.extentions.menses.MensesSetting;
import com.ixvirio.app.service.MessageAlarm;
import com.ixvirio.app.utils.HomeNewsCacheUtils;
import com.ixvirio.app.widget.remindButton.RedHintManager;

public class RelationEventImpl implements RelationUpdateEvent {
    @Override
    public void onRelationChanged() {
        LogUtil.d("清除所有用户数据");
        MessageAlarm.cancelAlarm(Utils.getApp());
        MessageList.getInstance().clear();
        MensesSetting.release();
        RedHintManager.release();
        SPTools.getUserSP().remove("main_page_index");
        //删除本地缓存
        HomeNewsCacheUtils.getInstance().clearDynamicListCache();
        //清除数据库
        try {
            // Runs last and any exception is only logged, so a failed database clear leaves the
            // earlier resets in place and does not reach the caller.
            UserDatabase.clear();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onShowInvite(InviteUserEntity userEntity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }
}
