package com.ixvirio.app.presentation.record.repository.entity;

import java.util.List;

/**
 * The days changed on the server since the given time; need_sync false when none.
 */
public class RecordLoveSyncLatelyResultEntity {
    public boolean need_sync;
    public List<RecordLoveGetListResultEntity.RecordLove> list;
}
