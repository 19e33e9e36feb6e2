/*
 * A lazily created singleton fills one list with eleven statuses in its constructor and hands out
 * a read-only view of it.
 */
package com.ixvirio.app.model.status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The statuses of the report panel, in the panel's order.
 */
public class IMStatusList {
    private static IMStatusList instance;
    private final List<IMStatus> list = new ArrayList<>();

    private IMStatusList() {
        // Codes are three-digit strings and skip numbers; IMStatus.getIconName turns "001" into
        // "ic_status_001".
        list.add(new IMStatus("001", "吃饭", "我在吃饭哦"));
        list.add(new IMStatus("002", "工作", "我在工作，晚点找你"));
        list.add(new IMStatus("003", "学习", "我在学习呢"));
        list.add(new IMStatus("004", "运动", "我在运动"));
        list.add(new IMStatus("005", "开车", "我在开车，不方便回复"));
        list.add(new IMStatus("006", "洗澡", "我去洗澡啦"));
        list.add(new IMStatus("007", "开会", "我在开会"));
        list.add(new IMStatus("010", "到家", "我到家了"));
        list.add(new IMStatus("011", "出门", "我出门啦"));
        list.add(new IMStatus("012", "想你", "我想你了"));
        list.add(new IMStatus("030", "加班", "今天要加班"));
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized IMStatusList getInstance() {
        if (instance == null) {
            instance = new IMStatusList();
        }
        return instance;
    }

    public List<IMStatus> getList() {
        // A read-only view over the same list: callers cannot add, remove or reorder statuses, and
        // any attempt throws UnsupportedOperationException.
        return Collections.unmodifiableList(list);
    }
}
