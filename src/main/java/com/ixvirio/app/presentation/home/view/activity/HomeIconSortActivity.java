/*
 * Lets the user reorder home icons by dragging and then save the new order. A list of
 * HomeGridModel arrives through the router intent and is filtered. It is then placed in an adapter
 * that shares an ItemTouchHelper, built from HomeIconSortTouchHelper, with the RecyclerView.
 * Tapping save writes the adapter's current order as JSON to user preferences under a single key
 * and finishes with RESULT_OK.
 */
package com.ixvirio.app.presentation.home.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.presentation.home.model.HomeGridModel;
import com.ixvirio.app.presentation.home.view.adapter.HomeIconSortAdapter;
import com.ixvirio.app.presentation.home.view.decoration.HomeIconSortTouchHelper;

import java.util.Iterator;
import java.util.List;

public class HomeIconSortActivity extends LoveTitleBarActivity {
    private RecyclerView mRlvReply;
    private HomeIconSortAdapter iconSortAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_icon_sort;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // TopBar
        TopBarLayout topBarLayout = (TopBarLayout) findViewById(R.id.tl_topbar);
        View backBtn = topBarLayout.addLeftBackImageButton();
        backBtn.setOnClickListener(v -> finish());
        // The save button gets a fixed id so that onClick can recognise it, and its click goes
        // through customClickListener rather than a lambda.
        Button sendBtn = topBarLayout.addRightTextButton(R.string.home_sort_save, R.id.topbar_right_btn_id);
        sendBtn.setOnClickListener(customClickListener);
        // Text colour follows the skin: black on the default skin and white on any other.
        if (SkinManager.getInstance().isDefaultSkin()) {
            sendBtn.setTextColor(Color.BLACK);
        } else {
            sendBtn.setTextColor(Color.WHITE);
        }
        mRlvReply = (RecyclerView) findViewById(R.id.rlv_reply);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        iconSortAdapter = new HomeIconSortAdapter(this);
        HomeIconSortTouchHelper mItemTouchHelperCallBack =new HomeIconSortTouchHelper(iconSortAdapter);
        mRlvReply.setAdapter(iconSortAdapter);
        mRlvReply.setLayoutManager(linearLayoutManager);
        // The same ItemTouchHelper instance is handed to the adapter and attached to the
        // RecyclerView, so the adapter and the list work with one drag helper.
        ItemTouchHelper itemTouchHelper=new ItemTouchHelper(mItemTouchHelperCallBack);
        iconSortAdapter.setItemTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(mRlvReply);
    }

    private void initData() {
        // The jump station's list is cast unchecked to List<HomeGridModel>; an element of another
        // type would fail only later, when that element is read.
        List<HomeGridModel> gridModels = (List<HomeGridModel>) Router.Home.getHomeIconSortStation(getIntent()).getJumpStation();
        // Entries whose id is 8 are removed before display, so they never appear for sorting and
        // are missing from the saved JSON. Removing through the iterator avoids the
        // ConcurrentModificationException that a for-each loop would throw.
        Iterator<HomeGridModel> iterator = gridModels.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == 8) {
                iterator.remove();
            }
        }
        iconSortAdapter.setIconSortData(gridModels);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the save button is handled here, after super.onClick. The list read back is the
        // adapter's current order, as rearranged by the user.
        if (v.getId() == R.id.topbar_right_btn_id) {
            List<HomeGridModel> datas = iconSortAdapter.getIconSortData();
            SPTools.getUserSP().put("key_home_icon_sort_new_game", AppTools.getGson().toJson(datas));
            // The result Intent carries no extras, so the caller learns only through RESULT_OK
            // that a new order was stored.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

}
