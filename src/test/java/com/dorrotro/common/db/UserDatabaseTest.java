/*
 * Exercises the record-love DAO end to end: three days are inserted, read back by month, partly
 * marked as uploaded, and finally wiped by clearing the user database. The day helper builds a row
 * with only a date string and one action value.
 */
package com.dorrotro.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrotro.common.db.dao.RecordLoveDao;
import com.dorrotro.common.db.entity.RecordLoveData;
import com.dorrotro.lib.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {

    private static RecordLoveData day(String date, int action0) {
        RecordLoveData data = new RecordLoveData();
        data.date = date;
        data.action0 = action0;
        return data;
    }

    @Test
    public void recordLoveDaysAreKeptByMonthUntilTheAccountsDataIsCleared() {
        Utils.init(RuntimeEnvironment.getApplication());
        RecordLoveDao dao = UserDatabase.getInstance().recordLoveDao();
        dao.insert(day("2024-03-01", 1), day("2024-03-15", 2), day("2024-04-01", 3));

        List<RecordLoveData> march = dao.queryMonth("2024-03");
        assertEquals(2, march.size());
        // Index 1 holds the second March row, so the month query keeps the rows in date order,
        // which here matches insertion order.
        assertEquals(2, march.get(1).action0);
        // 10 is a row limit large enough for all three rows, none of which is marked uploaded yet.
        assertEquals(3, dao.queryNotUploaded(10).size());

        dao.updateUploadedFlag("2024-03-01", "2024-03-15");
        List<RecordLoveData> notUploaded = dao.queryNotUploaded(10);
        assertEquals(1, notUploaded.size());
        assertEquals("2024-04-01", notUploaded.get(0).date);
        assertTrue(dao.queryDay("2024-03-01").isUpload);

        UserDatabase.clear();
        // After clear, getInstance gives a database without the old rows.
        assertNull(UserDatabase.getInstance().recordLoveDao().queryDay("2024-03-01"));
    }
}
