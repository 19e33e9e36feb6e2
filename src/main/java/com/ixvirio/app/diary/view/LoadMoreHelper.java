/*
 * Shows a load-more footer with a progress view at the end of an HFAdapter list, adding or
 * removing the footer as the loading state changes. init must run first, because it inflates the
 * footer and finds the progress view that every state method uses.
 */
package com.ixvirio.app.diary.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.recyclerview.HFAdapter;
import com.ixvirio.app.diary.R;

public class LoadMoreHelper implements ILoadViewFactory.ILoadMoreView {
    protected View footView;
    protected View.OnClickListener onClickRefreshListener;
    private HFAdapter adapter;
    private View progressView;


    public LoadMoreHelper(HFAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void init(ILoadViewFactory.FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener) {
        ViewGroup footView = (ViewGroup) footViewHolder.getContentView();
        // The view is inflated without attaching, and it joins the list only through
        // adapter.addFooter.
        this.footView = LayoutInflater.from(footView.getContext()).inflate(R.layout.layout_diary_loadmore, footView, false);
        progressView = this.footView.findViewById(R.id.diary_loadMore_progressView);

        this.onClickRefreshListener = onClickLoadMoreListener;
    }

    @Override
    public void showNormal() {
        footView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        // In the normal state the footer stays in an adapter with items, but it is invisible; with
        // no items it is removed.
        if (adapter.getItemCountHF() != 0) {
            show();
        } else {
            hide();
        }
    }


    @Override
    public void showLoading() {
        footView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        show();
    }

    @Override
    public void showFail(Exception exception) {
        // Failure and the no-more state both remove the footer instead of showing a message.
        hide();
    }

    @Override
    public void showNomore() {
        hide();
    }

    private void hide() {
        adapter.removeFooter(footView);
    }

    private void show() {
        adapter.addFooter(footView);
    }
}
