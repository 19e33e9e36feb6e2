/*
 * Adapts a list of ThemeModel entries into theme rows followed by one footer row, and relays the
 * row holders' click callbacks to a single ThemeListListener. Row kinds are chosen by position:
 * the last position is the footer, position 0 is the default theme and all others are ordinary
 * themes, with both theme kinds sharing ThemeItemHolder. Partial refreshes go through the payload
 * constants, which rerun only the holder's progress rendering, and attaching the footer to the
 * window fires onFootShow. Bound theme rows are tagged with their position for
 * ThemeItemDecoration.
 */
package com.ixvirio.app.presentation.theme.view.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.theme.model.ThemeModel;
import com.ixvirio.app.presentation.theme.view.vieoholders.ThemeItemHolder;

import java.util.LinkedList;
import java.util.List;

public class ThemeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThemeItemHolder.ThemeItemListener {
    public static final String PAYLOAD_REFRESH_PROGRESS = "refresh_progress";
    public static final String PAYLOAD_REFRESH_USING = "refresh_using";
    /**
     * Indexed directly by adapter position; the footer sits at index size, one past the last
     * entry.
     */
    private LinkedList<ThemeModel> mContents;
    private View mFootView;
    private ThemeListListener mListener;

    public ThemeSelectAdapter(LinkedList<ThemeModel> contents, View foot, ThemeListListener listener) {
        mContents = contents;
        mFootView = foot;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ViewType.def:
                return new RecyclerView.ViewHolder(new Space(parent.getContext())) {
                };
            case ViewType.foot:
                // A supplied footer view is reused as the row itself; without one an empty Space
                // is used, which onViewAttachedToWindow can never match, so onFootShow never
                // fires.
                return new RecyclerView.ViewHolder(mFootView == null ? new Space(parent.getContext()) : mFootView) {
                };
            case ViewType.theme:
            case ViewType.defTheme:
                return new ThemeItemHolder(parent, this);
        }
        return new RecyclerView.ViewHolder(new Space(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThemeItemHolder) {
            ((ThemeItemHolder) holder).render(mContents.get(position));
            // Position tag read by ThemeItemDecoration to choose column and top spacing.
            holder.itemView.setTag(R.id.tag_theme_item_position, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ThemeItemHolder) {
                // Only the first payload is checked, and both known payloads rerun renderProgress
                // on the model the holder already holds, so the change must have been made on that
                // same model object.
                if (payloads.get(0).equals(PAYLOAD_REFRESH_PROGRESS)) {
                    ((ThemeItemHolder) holder).renderProgress();
                } else if (payloads.get(0).equals(PAYLOAD_REFRESH_USING)) {
                    ((ThemeItemHolder) holder).renderProgress();
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Fires each time the footer view is attached, which can happen repeatedly as it scrolls
        // in and out.
        if (mListener != null && holder.itemView.equals(mFootView)) {
            mListener.onFootShow();
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty or null list still shows one footer row.
        return mContents != null ? mContents.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        //底部加载更多item
        if (mContents == null || position == mContents.size()) {
            return ViewType.foot;
        }
        if (position == 0) {
            return ViewType.defTheme;
        }
        return ViewType.theme;
    }

    @Override
    public void onItemClick(View itemView, ThemeModel content) {
        if (mListener != null) {
            mListener.onItemClick(itemView, content);
        }
    }

    @Override
    public void onDownloadBtnClick(View itemView, View downloadBtn, ThemeModel content) {
        if (mListener != null) {
            mListener.onDownloadBtnClick(itemView, downloadBtn, content);
        }
    }

    @Override
    public void onSelectBtnClick(View itemView, View selectBtn, ThemeModel content) {
        if (mListener != null) {
            mListener.onSelectBtnClick(itemView, selectBtn, content);
        }
    }

    public interface ThemeListListener {
        void onFootShow();

        void onItemClick(View itemView, ThemeModel content);

        void onDownloadBtnClick(View itemView, View downloadBtn, ThemeModel content);

        void onSelectBtnClick(View itemView, View selectBtn, ThemeModel content);
    }

    private interface ViewType {
        int def = 0;
        int theme = 1;
        int foot = 2;
        int defTheme = 3;
    }
}
