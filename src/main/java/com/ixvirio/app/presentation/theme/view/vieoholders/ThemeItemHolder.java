/*
 * Binds one ThemeModel to an inflated theme row and turns its state into one of four layouts: in
 * use, downloaded, downloading with a progress bar, or not yet downloaded with its size shown.
 * render loads cover and title and then calls renderProgress, which the adapter also calls alone
 * for payload refreshes, so renderProgress relies on render having set mContent first. Taps on the
 * row, the select button and the download frame are routed by view id to the ThemeItemListener
 * along with the bound model.
 */
package com.ixvirio.app.presentation.theme.view.vieoholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.theme.model.ThemeModel;
import com.ixvirio.app.presentation.theme.view.widgets.ThemeDownloadProgressView;

import java.text.DecimalFormat;

public class ThemeItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView mCoverIv;
    private TextView mTitleTv;
    private View mSelectBtn;
    private TextView mCaptureTv;
    private TextView mStatusTv;
    private View mDownloadView;
    private ThemeDownloadProgressView mProgressView;

    private ThemeItemListener mListener;
    /**
     * Model from the last render; renderProgress reads it, and clicks pass it to the listener as
     * is.
     */
    private ThemeModel mContent;

    public ThemeItemHolder(ViewGroup parent, ThemeItemListener listener) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_select, parent, false));
        mListener = listener;
        mCoverIv = itemView.findViewById(R.id.iv_cover);
        mTitleTv = itemView.findViewById(R.id.tv_title);
        mSelectBtn = itemView.findViewById(R.id.btn_select);
        mDownloadView = itemView.findViewById(R.id.fl_download);
        mProgressView = itemView.findViewById(R.id.progress_view);
        mCaptureTv = itemView.findViewById(R.id.tv_capture);
        mStatusTv = itemView.findViewById(R.id.tv_status);

        itemView.setOnClickListener(this);
        mSelectBtn.setOnClickListener(this);
        mDownloadView.setOnClickListener(this);
    }

    public void render(ThemeModel content) {
        mContent = content;
        // -2 marks the default theme
        if (mContent.getId() == -2L) {
            // The default theme skips the cover load entirely, so only its title is written.
            mTitleTv.setText(R.string.txt_def_theme_title);
        } else {
            GlideApp.with(mCoverIv.getContext())
                    .load(new GlideUriBuilder(mContent.getCover()).build())
                    .placeholder(R.drawable.holder_theme_select_list)
                    .error(R.drawable.holder_theme_select_list)
                    .defaultOptions(mContent.getCover())
                    .into(mCoverIv);
            mTitleTv.setText(mContent.getTitle());
        }
        renderProgress();
    }

    public void renderProgress() {
        // Using is checked before available, so a theme that is both shows as selected.
        if (mContent.isUsing()) {
            mDownloadView.setVisibility(View.GONE);
            mSelectBtn.setVisibility(View.VISIBLE);
            mSelectBtn.setSelected(true);
            mStatusTv.setVisibility(View.VISIBLE);
            mStatusTv.setText(R.string.txt_theme_status_selected);
        } else if (mContent.isAvailable()) {
            mDownloadView.setVisibility(View.GONE);
            mSelectBtn.setVisibility(View.VISIBLE);
            mSelectBtn.setSelected(false);
            mStatusTv.setVisibility(View.VISIBLE);
            mStatusTv.setText(R.string.txt_theme_status_downloaded);
        } else {
            // A positive progress shows the bar, scaled against the theme's capture value as its
            // total.
            if (mContent.getProgress() > 0) {
                mDownloadView.setVisibility(View.VISIBLE);
                mSelectBtn.setVisibility(View.GONE);
                mProgressView.setVisibility(View.VISIBLE);
                mProgressView.setProgress(mContent.getProgress(), mContent.getCapture());
                mCaptureTv.setVisibility(View.GONE);
                mStatusTv.setVisibility(View.GONE);
            } else {
                mDownloadView.setVisibility(View.VISIBLE);
                mSelectBtn.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
                mCaptureTv.setVisibility(View.VISIBLE);
                mCaptureTv.setText(convertSize(mContent.getCapture()));

                mStatusTv.setVisibility(View.VISIBLE);
                mStatusTv.setText(R.string.txt_theme_status_to_download);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is compared, so the inflated layout's root must carry
        // item_theme_select for row taps to reach the listener.
        if (v.getId() == R.id.item_theme_select) {
            if (mListener != null) {
                mListener.onItemClick(itemView, mContent);
            }
        } else if (v.getId() == R.id.btn_select) {
            if (mListener != null) {
                mListener.onSelectBtnClick(itemView, v, mContent);
            }
        } else if (v.getId() == R.id.fl_download) {
            if (mListener != null) {
                mListener.onDownloadBtnClick(itemView, v, mContent);
            }
        }
    }

    private String convertSize(long capture) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Bytes are truncated to whole units of 1024 before the second division: 5,000,000 becomes
        // 4882, then 4.7676, formatted as 4.77M.
        float size = ((int) (capture / 1024f)) * 1f / 1024;
        return df.format(size) + "M";
    }


    public interface ThemeItemListener {
        void onItemClick(View itemView, ThemeModel content);

        void onDownloadBtnClick(View itemView, View downloadBtn, ThemeModel content);

        void onSelectBtnClick(View itemView, View selectBtn, ThemeModel content);
    }
}
