// Stand-in for shizhefei MVCHelper (MVCNormalHelper): the MVCHelper of a list without
// pull-to-refresh; it is refreshed by calling refresh().
package com.shizhefei.mvc;

import android.view.View;

public class MVCNormalHelper<DATA> extends MVCHelper<DATA> {

    public MVCNormalHelper(View contentView, ILoadViewFactory.ILoadView loadView, ILoadViewFactory.ILoadMoreView loadMoreView) {
        super(contentView, loadView, loadMoreView);
    }
}
