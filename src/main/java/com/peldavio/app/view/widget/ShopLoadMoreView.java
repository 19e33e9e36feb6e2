package com.peldavio.app.view.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixvirio.app.R;

/**
 * The last row of the shop's product lists: "loading" while a page is asked for, the end text
 * once there are no more products.
 */
public class ShopLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_shop_load_more_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_shop_load_more_end;
    }
}
