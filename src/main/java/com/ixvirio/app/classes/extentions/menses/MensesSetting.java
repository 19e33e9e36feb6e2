package com.ixvirio.app.classes.extentions.menses;

import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.utils.SPUtils;

import java.lang.ref.WeakReference;

/**
 * The couple's period data, kept in the user's preferences: the sex the tracker is used as
 * (-1 not chosen, 0 female, 1 male), the last start (seconds, as the server has it), the interval
 * between starts and the days it lasts, the times the partner was told it came (noti) and left
 * (leave), the help text, whether the tracker is closed, and the last start shown on the page
 * (milliseconds).
 */
public class MensesSetting {

    /**
     * NORMAL: between periods; COME: the next one is due within three days (or late); COMING:
     * the period is on (told it came and not yet that it left).
     */
    public enum MENSES_STATUS {
        MENSES_STATUS_NORMAL,
        MENSES_STATUS_COME,
        MENSES_STATUS_COMING
    }

    private static final long DAY_SECONDS = 24 * 3600;
    private static final long COME_SECONDS = 3 * DAY_SECONDS;
    private static final int DEFAULT_CYCLE_DAY = 7;

    private static final String KEY_SEX = "menses_sex";
    private static final String KEY_LAST_TS = "menses_last_menstruation_ts";
    private static final String KEY_INTERNAL_DAY = "menses_internal_day";
    private static final String KEY_CYCLE_DAY = "menses_cycle_day";
    private static final String KEY_NOTIFY_TS = "menses_noti_ts";
    private static final String KEY_LEAVE_TS = "menses_leave_ts";
    private static final String KEY_HELP = "menses_help";
    private static final String KEY_STOP = "menses_is_stop";
    private static final String KEY_LAST_MENS_TS = "menses_last_mens_ts";

    private static boolean loaded = false;
    private static int mensSex = -1;
    private static long lastMenstruationTs;
    private static int internalDay;
    private static int cycleDay;
    private static long notifyTs;
    private static long leaveTs;
    private static String mensHelp = "";
    private static boolean isStop;
    private static long lastMensTs;

    private static WeakReference<Object> callBackContext;

    private MensesSetting() {
    }

    /**
     * Reads the stored data once (after a login or a release it is read again).
     */
    public static synchronized void initMensesData() {
        if (loaded) {
            return;
        }
        SPUtils sp = SPTools.getUserSP();
        mensSex = sp.getInt(KEY_SEX, -1);
        lastMenstruationTs = sp.getLong(KEY_LAST_TS, 0L);
        internalDay = sp.getInt(KEY_INTERNAL_DAY, 0);
        cycleDay = sp.getInt(KEY_CYCLE_DAY, 0);
        notifyTs = sp.getLong(KEY_NOTIFY_TS, 0L);
        leaveTs = sp.getLong(KEY_LEAVE_TS, 0L);
        mensHelp = sp.getString(KEY_HELP, "");
        isStop = sp.getBoolean(KEY_STOP, false);
        lastMensTs = sp.getLong(KEY_LAST_MENS_TS, 0L);
        loaded = true;
    }

    /**
     * Forgets the data (logout, couple released).
     */
    public static synchronized void release() {
        SPUtils sp = SPTools.getUserSP();
        for (String key : new String[]{KEY_SEX, KEY_LAST_TS, KEY_INTERNAL_DAY, KEY_CYCLE_DAY, KEY_NOTIFY_TS,
                KEY_LEAVE_TS, KEY_HELP, KEY_STOP, KEY_LAST_MENS_TS}) {
            sp.remove(key);
        }
        loaded = false;
        mensSex = -1;
        lastMenstruationTs = 0;
        internalDay = 0;
        cycleDay = 0;
        notifyTs = 0;
        leaveTs = 0;
        mensHelp = "";
        isStop = false;
        lastMensTs = 0;
    }

    /**
     * Stores the data the server answered (or the page set); true when it holds a period to track.
     */
    public static synchronized boolean saveSettingsData(long lastTs, int interDay, int cycle, long notiTs, long leave, String help) {
        initMensesData();
        lastMenstruationTs = lastTs;
        internalDay = interDay;
        cycleDay = cycle;
        notifyTs = notiTs;
        leaveTs = leave;
        mensHelp = help == null ? "" : help;
        SPUtils sp = SPTools.getUserSP();
        sp.put(KEY_LAST_TS, lastMenstruationTs);
        sp.put(KEY_INTERNAL_DAY, internalDay);
        sp.put(KEY_CYCLE_DAY, cycleDay);
        sp.put(KEY_NOTIFY_TS, notifyTs);
        sp.put(KEY_LEAVE_TS, leaveTs);
        sp.put(KEY_HELP, mensHelp);
        return hasSet();
    }

    /**
     * Whether a last start and an interval are known.
     */
    public static boolean hasSet() {
        initMensesData();
        return lastMenstruationTs > 0 && internalDay > 0;
    }

    public static int getMensSex() {
        initMensesData();
        return mensSex;
    }

    public static void setMensSex(int sex) {
        initMensesData();
        mensSex = sex;
        SPTools.getUserSP().put(KEY_SEX, sex);
    }

    public static long getLastMenstruationTs() {
        initMensesData();
        return lastMenstruationTs;
    }

    public static int getInternalDay() {
        initMensesData();
        return internalDay;
    }

    public static int getCycleDay() {
        initMensesData();
        return cycleDay;
    }

    public static long getNotifyTs() {
        initMensesData();
        return notifyTs;
    }

    public static long getLeaveTs() {
        initMensesData();
        return leaveTs;
    }

    public static String getMensHelp() {
        initMensesData();
        return mensHelp;
    }

    public static boolean isStop() {
        initMensesData();
        return isStop;
    }

    public static void setIsStop(boolean stop) {
        initMensesData();
        isStop = stop;
        SPTools.getUserSP().put(KEY_STOP, stop);
    }

    /**
     * The last start shown on the page, in milliseconds.
     */
    public static long getLastMensTs() {
        initMensesData();
        return lastMensTs;
    }

    public static void setLastMensTs(long millis) {
        initMensesData();
        lastMensTs = millis;
        SPTools.getUserSP().put(KEY_LAST_MENS_TS, millis);
    }

    /**
     * The start the next period is counted from, in seconds: the time the partner was told it
     * came when that is later than the stored last start.
     */
    public static long getRealLastMensTs() {
        initMensesData();
        return Math.max(lastMenstruationTs, notifyTs);
    }

    /**
     * When the next period is due, in seconds.
     */
    public static long getNextMensesTs() {
        return getRealLastMensTs() + getInternalDay() * DAY_SECONDS;
    }

    public static MENSES_STATUS getMensesStatus() {
        if (!hasSet()) {
            return MENSES_STATUS.MENSES_STATUS_NORMAL;
        }
        long now = TimeTools.getAdjustCurrentSeconds();
        int lasting = getCycleDay() > 0 ? getCycleDay() : DEFAULT_CYCLE_DAY;
        if (getNotifyTs() > getLeaveTs() && now - getNotifyTs() < lasting * DAY_SECONDS) {
            return MENSES_STATUS.MENSES_STATUS_COMING;
        }
        if (getNextMensesTs() - now <= COME_SECONDS) {
            return MENSES_STATUS.MENSES_STATUS_COME;
        }
        return MENSES_STATUS.MENSES_STATUS_NORMAL;
    }

    /**
     * The screen told when the data arrives (see {@link #onGetDataCallBack}).
     */
    public static void setCallBackContext(Object context) {
        callBackContext = new WeakReference<>(context);
    }

    public static void removeCallBackContext(Object context) {
        if (callBackContext != null && callBackContext.get() == context) {
            callBackContext = null;
        }
    }

    /**
     * Tells the registered screen that the data was fetched (or not).
     */
    public static void onGetDataCallBack(boolean result) {
        Object context = callBackContext == null ? null : callBackContext.get();
        if (context instanceof MensesSettingActivity) {
            ((MensesSettingActivity) context).onGetDataCallBack(result);
        } else if (context instanceof MensesActivity) {
            ((MensesActivity) context).onGetDataCallBack(result);
        }
    }
}
