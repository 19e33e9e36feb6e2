package com.ixvirio.app.feature.forum.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;

/**
 * Base of the rows of a forum list (and a plain row, e.g. the load-more row, as it is). A row
 * renders its model and hands the clicks it takes to the list's listener; the clicked view carries
 * the model under R.id.id_key_1 and 1 (close) or 0 (open) under R.id.id_key_2.
 */
public class ForumListItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View.OnClickListener onItemClickListener;

    public ForumListItemBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows model; showCheckModel shows the row for picking (the base shows nothing of it).
     */
    public void render(ForumDataBaseModel model, boolean showCheckModel) {
    }

    /**
     * The row left the screen and will be reused.
     */
    public void onViewRecycled() {
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(v);
        }
    }
}
