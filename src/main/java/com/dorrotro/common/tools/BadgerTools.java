/*
 * Keeps the launcher badge number in step with a count stored in the app's shared preferences.
 * Every applyCount overload ends up in applyCount(Notification, int), which saves the count and
 * then pushes it through ShortcutBadger. When the ROM name is "miui", the badge is shown only
 * through a notification, so a null notification stores the count without showing it. A count of
 * zero or less clears both the stored value and the badge. The increment overloads read the stored
 * count through badgerCount and add one.
 */
package com.dorrotro.common.tools;

import android.app.Notification;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.Utils;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Badger 工具类
 */
public final class BadgerTools {

    private static final String BADGE_COUNT_KEY = "badger_count_key";

    private BadgerTools() {
        // A static-only holder; the constructor throws so it is never instantiated.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 当前手机是否支持 角标
     *
     * @return true 支持
     */
    public static boolean isBadgeCounterSupported() {
        return ShortcutBadger.isBadgeCounterSupported(Utils.getApp());
    }

    /**
     * 设置指定的 notification 和 小数字
     *
     * @param notification {@link Notification}
     * @param count        小数字
     */
    public static void applyCount(Notification notification, int count) {
        LogUtil.d("applyCount {} {}", count, notification);
        if (count > 0) {
            // 优先保存数量
            SPTools.getAppSP().put(BADGE_COUNT_KEY, count);

            // 设置小数字
            if (!"miui".equals(RomUtils.getRom().getRomName())) {
                ShortcutBadger.applyCount(Utils.getApp(), count);
            } else {
                // 小米手机,需要设置通知才能进行提示
                if (notification != null) {
                    ShortcutBadger.applyNotification(Utils.getApp(), notification, count);
                }
            }
        } else {
            removeCount();
        }
    }

    /**
     * 设置指定的 {@link Notification}
     *
     * @param notification {@link Notification}
     */
    public static void applyCount(Notification notification) {
        LogUtil.d("applyCount {}", notification);
        // Increments the stored count; for example, a stored 3 is applied as 4 along with the
        // given notification.
        applyCount(notification, badgerCount() + 1);
    }

    /**
     * 直接设置指定的 小数字
     *
     * @param count 小数字
     */
    public static void applyCount(int count) {
        LogUtil.d("applyCount {}", count);
        applyCount(null, count);
    }

    /**
     * 在原先的基础上增加一个
     */
    public static void applyCount() {
        final int count = 1;
        LogUtil.d("applyCount {}", count);
        // Adds one to the stored count with no notification, so on miui only the stored value
        // grows.
        applyCount(null, badgerCount() + count);
    }

    /**
     * 获取现在的数量
     *
     * @return 现在的数量
     */
    public static int badgerCount() {
        int count = SPTools.getAppSP().getInt(BADGE_COUNT_KEY, 0);
        LogUtil.d("badgerCount count:{}", count);
        // A negative stored value is cleared and treated as 0, so the next increment starts from
        // 1.
        if (count < 0) {
            removeCount();
            count = 0;
        }
        return count;
    }

    /**
     * 移除最后的小数字
     */
    public static void removeCount() {
        LogUtil.d("removeCount");
        // Clears both the stored count and the launcher badge, so later increments start from
        // zero.
        SPTools.getAppSP().remove(BADGE_COUNT_KEY, true);

        ShortcutBadger.removeCount(Utils.getApp());
    }
}
