package com.ixvirio.app.diary.constant;

/**
 * Keys of the diary values kept in the user cache stores (CacheManager).
 */
public final class CacheKeys {
    /** The draft of a new diary not yet published. */
    public static final String ADD_EDIT_DIARYMODEL_CACHE = "diary_add_edit_diarymodel";
    /** The first page of the diary list. */
    public static final String LIST_DIARYMODEL_CACHE = "diary_list_diarymodel";
    /** The first page of the deleted diaries. */
    public static final String LIST_DIARYMODEL_TRASH_CACHE = "diary_list_diarymodel_trash";
    /** Diary id to the update time seen when it was read. */
    public static final String DIARY_IDS_TS = "diary_ids_ts";

    private CacheKeys() {
    }
}
