/*
 * Keeps the launcher badge in step with notifications. A posted notification has its count
 * applied, and when the ROM name is "miui" it is also posted again through NotificationTools.
 */
package com.dorrotro.app.event;

import android.app.Notification;

import com.dorrotro.common.event.BadgerUpdateEvent;
import com.dorrotro.common.tools.BadgerTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.RomUtils;

public final class BadgerUpdateEventImpl implements BadgerUpdateEvent {

    @Override
    public void onNotification(int notifyId, Notification notification) {
        LogUtil.d("onNotification notifyId:{} notification:{}", notifyId, notification);
        BadgerTools.applyCount(notification);
        if ("miui".equals(RomUtils.getRom().getRomName())) {
            NotificationTools.realNotify(notifyId, notification);
        }
    }

    @Override
    public void onCountUpdate(int count) {
        LogUtil.d("onCountUpdate:{}", count);
        // Zero and negative counts both remove the badge instead of showing a number.
        if (count <= 0) {
            BadgerTools.removeCount();
        } else {
            BadgerTools.applyCount(count);
        }

    }

}
