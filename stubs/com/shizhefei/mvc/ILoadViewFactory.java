// Stand-in for shizhefei MVCHelper (ILoadViewFactory): the views that show the state of a list's
// loading (ILoadView: loading, failed, empty or the content) and of its loading more (the footer).
package com.shizhefei.mvc;

import android.view.View;

public interface ILoadViewFactory {

    interface ILoadView {
        /**
         * @param switchView the content view whose place the state views take
         */
        void init(View switchView, View.OnClickListener onClickRefreshListener);

        void restore();

        void showLoading();

        void showFail(Exception exception);

        void showEmpty();

        /** A failure while content is shown. */
        void tipFail(Exception exception);
    }

    interface ILoadMoreView {
        void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showNomore();

        void showLoading();

        void showFail(Exception exception);
    }

    interface FootViewAdder {
        /** The list view the footer belongs to. */
        View getContentView();
    }
}
