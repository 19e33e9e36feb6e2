/*
 * Reads and writes local love records through the record-love DAO of the UserDatabase singleton,
 * fetched once in the constructor. Days and months are keyed by zero-padded strings, four-digit
 * year then two-digit month and day, so the int overloads and the String overloads reach the same
 * rows.
 */
package com.ixvirio.app.presentation.record.repository.dataresource;

import com.dorrotro.common.db.UserDatabase;
import com.dorrotro.common.db.entity.RecordLoveData;
import com.dorrotro.common.framwork.BaseLocalDatasource;

import java.util.List;

public class RecordLoveLocalDataSource extends BaseLocalDatasource {

    private UserDatabase userDatabase;

    public RecordLoveLocalDataSource() {
        this.userDatabase = UserDatabase.getInstance();
    }

    public List<RecordLoveData> queryByMonth(int year, int month) {
        // Month 3 is formatted as "03", so the String overload must be given that same padded form
        // to match.
        return userDatabase.recordLoveDao().queryMonth(String.format("%04d-%02d", year, month));
    }

    public List<RecordLoveData> queryByMonth(String month) {
        return userDatabase.recordLoveDao().queryMonth(month);
    }

    public RecordLoveData queryByDay(int year, int month, int day) {
        return userDatabase.recordLoveDao().queryDay(String.format("%04d-%02d-%02d", year, month, day));
    }

    public RecordLoveData queryByDay(String day) {
        return userDatabase.recordLoveDao().queryDay(day);
    }


    public void insert(RecordLoveData... datas) {
        userDatabase.recordLoveDao().insert(datas);
    }

    public void update(RecordLoveData... datas) {
        userDatabase.recordLoveDao().update(datas);
    }

    public void updateUploadedFlag(String... day) {
        userDatabase.recordLoveDao().updateUploadedFlag(day);
    }

    public List<RecordLoveData> queryNotUploaded(int count) {
        // A count of zero or below is raised to 1, so the DAO is always asked for at least one
        // row.
        return userDatabase.recordLoveDao().queryNotUploaded(count > 0 ? count : 1);
    }
}
