/*
 * Binds one couple-info item of the home dialog, setting its name, count and unit text.
 */
package com.ixvirio.app.presentation.home.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.model.HomeMainCoupleItemInfoModel;

public class HomeMainCoupleInfoHolder extends RecyclerView.ViewHolder {
    private TextView mName;
    private TextView mUnit;
    private TextView mCount;

    /**
     * The three text views are looked up once here, so render only sets text.
     */
    public HomeMainCoupleInfoHolder(View itemView) {
        super(itemView);
        mName = itemView.findViewById(R.id.tv_dialog_home_main_item_name);
        mUnit = itemView.findViewById(R.id.tv_dialog_home_main_unit);
        mCount = itemView.findViewById(R.id.tv_dialog_home_main_item_count);
    }

    public void render(HomeMainCoupleItemInfoModel modelInfo) {
        mName.setText(modelInfo.getName());
        mCount.setText(modelInfo.getCount());
        mUnit.setText(modelInfo.getUnit());
    }
}
