/*
 * Presents list load states with a modal loading tip dialog and a swappable content layout. init
 * wraps the content view in a VaryViewHelper that showEmpty and restore rely on, so it must run
 * first. showLoading keeps its dialog in a field, so the fail, empty and restore calls can dismiss
 * it and clear the reference, and a later dismiss does nothing.
 */
package com.ixvirio.app.diary.view;

import android.app.Activity;
import android.view.View;

import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.view.vary.VaryViewHelper;
import com.ixvirio.app.diary.R;

public class NoneLoadView implements ILoadViewFactory.ILoadView {


    private TipDialog dialog;
    /**
     * By default both the empty layout and error tips are shown, and the empty layout is
     * diary_empty_layout.
     */
    private boolean isShowEmptyView = true;
    private boolean isShowTipsView = true;
    private int emptylayoutViewId = R.layout.diary_empty_layout;
    private Activity activity;
    private View.OnClickListener onClickRefreshListener;
    private VaryViewHelper helper;
    public NoneLoadView(Activity activity) {
        this.activity = activity;
    }

    public NoneLoadView(Activity activity, boolean isShowEmptyView, boolean isShowTipsView, int emptylayoutViewId) {
        this(activity);
        this.isShowEmptyView = isShowEmptyView;
        this.isShowTipsView = isShowTipsView;
        this.emptylayoutViewId = emptylayoutViewId;
    }

    @Override
    public void init(View contentView, View.OnClickListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
        this.helper = new VaryViewHelper(contentView);
    }

    @Override
    public void showLoading() {
        dialog = new TipDialog.Builder(activity).setIconType(TipDialog.Builder.ICON_TYPE_LOADING).create();
        dialog.show();
    }

    @Override
    public void showFail(Exception e) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // The four-argument constructor can turn error tips off; the exception itself is never
        // examined.
        if (isShowTipsView)
            TipDialogTools.showError(activity, R.string.network_error, 1000);
    }

    @Override
    public void showEmpty() {
        hideLoadingDialog();
        // When the empty view is disabled, the content view is left as it was.
        if (isShowEmptyView)
            helper.showLayout(emptylayoutViewId);
    }

    @Override
    public void tipFail(Exception e) {
        hideLoadingDialog();
        if (isShowTipsView)
            TipDialogTools.showError(activity, R.string.network_error, 1000);
    }

    @Override
    public void restore() {
        hideLoadingDialog();
        helper.restoreView();
    }

    private void hideLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
