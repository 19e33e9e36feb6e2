/*
 * Holds one icon-sort cell of the home grid, looking up its icon and title views once in the
 * constructor.
 */
package com.ixvirio.app.presentation.home.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.model.HomeGridModel;

public class HomeIconSortHolder extends RecyclerView.ViewHolder {

    private ImageView mIconImg;
    private TextView mTextTitle;

    public HomeIconSortHolder(@NonNull View itemView) {
        super(itemView);
        mIconImg = itemView.findViewById(R.id.icon_sort_img);
        mTextTitle = itemView.findViewById(R.id.icon_sort_title);
    }

    /**
     * Binds just the model's title to the text view.
     */
    public void render(HomeGridModel info) {
        mTextTitle.setText(info.getTitle());
    }
}
