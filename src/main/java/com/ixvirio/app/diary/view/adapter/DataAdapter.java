/*
 * Keeps the item list behind a HFAdapter and updates it through IDataAdapter. A refresh replaces
 * the whole list and redraws every row. A load-more appends and announces only the inserted range.
 * Subclasses bind rows by reading items through getData.
 */
package com.ixvirio.app.diary.view.adapter;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.recyclerview.HFAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<ITEM> extends HFAdapter implements IDataAdapter<List<ITEM>> {
    private List<ITEM> datas = new ArrayList<>();

    /**
     * 返回内容数量，只包含内容部分
     *
     * @return
     */
    @Override
    public final int getItemCountHF() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<ITEM> data, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
            datas.addAll(data);
            notifyDataSetChangedHF();
        } else {
            datas.addAll(data);
            // The inserted range starts at the old size: with 10 items and 5 appended, the size
            // becomes 15 and the range is positions 10 to 14.
            notifyItemRangeInsertedHF(datas.size() - data.size(), data.size());
        }
    }

    @Override
    public List<ITEM> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }


}
