// Stand-in for BaseRecyclerViewAdapterHelper 2.x (MultiItemEntity): an item that tells
// BaseMultiItemQuickAdapter which of its registered layouts it is shown with.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /**
     * The view type, as registered with BaseMultiItemQuickAdapter.addItemType.
     */
    int getItemType();
}
