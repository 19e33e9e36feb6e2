/*
 * Unit-tests MensesSetting's static state with times in seconds from
 * TimeTools.getAdjustCurrentSeconds. saveSettingsData takes a start time, two day counts (28 and 7
 * here), two more timestamps and a help text. getMensesStatus and the next date are derived from
 * these values. setUp calls release, so each test starts unset.
 */
package com.ixvirio.app.classes.extentions.menses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MensesSettingTest {
    /**
     * Seconds in a day, matching the seconds clock. The L makes the product long, so multiples
     * such as 26 * DAY are computed in long arithmetic.
     */
    private static final long DAY = 24 * 3600L;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        MensesSetting.release();
    }

    @Test
    public void statusFollowsTheDatesOfTheCycle() {
        long now = TimeTools.getAdjustCurrentSeconds();
        assertFalse(MensesSetting.hasSet());
        assertEquals(MensesSetting.MENSES_STATUS.MENSES_STATUS_NORMAL, MensesSetting.getMensesStatus());

        MensesSetting.saveSettingsData(now - 10 * DAY, 28, 7, 0, 0, "");
        assertEquals(MensesSetting.MENSES_STATUS.MENSES_STATUS_NORMAL, MensesSetting.getMensesStatus());
        // A start ten days back plus 28 days puts the next date at now - 10*DAY + 28*DAY = now +
        // 18*DAY.
        assertEquals(now + 18 * DAY, MensesSetting.getNextMensesTs());

        MensesSetting.saveSettingsData(now - 26 * DAY, 28, 7, 0, 0, "");
        // With the start 26 days back, the next date is two days ahead, and the status becomes
        // COME.
        assertEquals(MensesSetting.MENSES_STATUS.MENSES_STATUS_COME, MensesSetting.getMensesStatus());

        MensesSetting.saveSettingsData(now - 26 * DAY, 28, 7, now - DAY, 0, "");
        // A fourth argument of yesterday turns the status into COMING, and getRealLastMensTs
        // returns that same value.
        assertEquals(MensesSetting.MENSES_STATUS.MENSES_STATUS_COMING, MensesSetting.getMensesStatus());
        assertEquals(now - DAY, MensesSetting.getRealLastMensTs());

        MensesSetting.saveSettingsData(now - 26 * DAY, 28, 7, now - 5 * DAY, now - DAY, "");
        // With both later timestamps set, 5 days and 1 day ago, the status returns to NORMAL.
        assertEquals(MensesSetting.MENSES_STATUS.MENSES_STATUS_NORMAL, MensesSetting.getMensesStatus());
    }

    @Test
    public void releaseForgetsEverything() {
        MensesSetting.setMensSex(0);
        MensesSetting.saveSettingsData(TimeTools.getAdjustCurrentSeconds(), 28, 7, 0, 0, "help");
        assertTrue(MensesSetting.hasSet());
        MensesSetting.release();
        assertFalse(MensesSetting.hasSet());
        // After release the sex reads -1 and the help text reads "", the values before any save.
        assertEquals(-1, MensesSetting.getMensSex());
        assertEquals("", MensesSetting.getMensHelp());
    }
}
