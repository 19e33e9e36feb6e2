/*
 * Shows the diary list in a RecyclerView, loaded and paged through an MVC helper whose data source
 * wraps the injected DiaryListUseCase, and keeps that list in step with the detail and restore
 * screens. initializeInjector builds the Dagger component, and onCreate later reads the settings
 * repository from it, so the component must exist first. Tapping an entry, the add button or the
 * restore button starts a screen with REQUESTCODE_DETAIL. onActivityResult then patches the
 * adapter's list in place according to the returned op, or reloads it, and switches the empty view
 * on or off. A DiaryReadManager shared with the adapter records which entries were opened.
 */
package com.ixvirio.app.diary.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.Utils;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCNormalHelper;
import com.shizhefei.recyclerview.HFAdapter;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.diary.R;
import com.ixvirio.app.diary.di.components.DaggerDiaryListActivityComponent;
import com.ixvirio.app.diary.di.components.DiaryListActivityComponent;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule;
import com.ixvirio.app.diary.model.DiaryReadManager;
import com.ixvirio.app.diary.model.entry.DiaryModel;
import com.ixvirio.app.diary.model.task.DiaryListDataSource;
import com.ixvirio.app.diary.view.DividerItemDecoration;
import com.ixvirio.app.diary.view.LoadMoreHelper;
import com.ixvirio.app.diary.view.NoneLoadView;
import com.ixvirio.app.diary.view.adapter.DiaryAdapter;
import com.ixvirio.app.domain.interactor.diary.DiaryListUseCase;
import com.ixvirio.app.feature.skinlib.SkinManager;

import java.util.List;

import javax.inject.Inject;

public class DiaryListActivity extends LoveTitleBarActivity {
    /**
     * The detail, add and restore screens all share this request code, so every result they return
     * lands in the same branch of onActivityResult.
     */
    private static final int REQUESTCODE_DETAIL = 0x1102;//日志详情
    private RecyclerView recyclerView;
    private MVCHelper<List<DiaryModel>> mvcHelper;
    private DiaryAdapter diaryAdapter;
    /**
     * The same instance is handed to diaryAdapter, so marking an entry read here changes how the
     * adapter binds that row.
     */
    private DiaryReadManager diaryReadManager;
    private DiaryListActivityComponent diaryListActivityComponent;

    @Inject
    protected DiaryListUseCase diaryListUseCase;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_diarylist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.diarylist_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        int divider_color = ContextCompat.getColor(DiaryListActivity.this, R.color.color_divider_grey);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(divider_color, 1);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The component is read here, so initializeInjector must already have set it; otherwise
        // this line throws a NullPointerException.
        AppSettingsRepository appSettingsRepository = diaryListActivityComponent.appSettingsRepository();
        diaryReadManager = new DiaryReadManager(appSettingsRepository);
        // The adapter and the read manager are given the same settings repository instance.
        diaryAdapter = new DiaryAdapter(diaryReadManager, appSettingsRepository);

        // NoneLoadView is the load view that onActivityResult later uses through getLoadView for
        // showEmpty and restore, and LoadMoreHelper is built around the same adapter.
        mvcHelper = new MVCNormalHelper<List<DiaryModel>>(recyclerView, new NoneLoadView(this), new LoadMoreHelper(diaryAdapter));
        mvcHelper.setAdapter(diaryAdapter);
        mvcHelper.setDataSource(new DiaryListDataSource(diaryListUseCase));

        // The adapter and data source are attached before this first refresh, so the refresh has
        // both a source and a target.
        mvcHelper.refresh();

        diaryAdapter.setOnItemClickListener(onItemClickListener);

    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        diaryListActivityComponent = DaggerDiaryListActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .diaryActivityModule(new DiaryActivityModule())
                .build();
        diaryListActivityComponent.inject(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        SkinManager skinManager = SkinManager.getInstance();
        if (skinManager.isDefaultSkin()) {
            // The default skin gets the black icon variants and any other skin gets the plain
            // ones; both branches add the same two buttons with the same ids and listeners.
            topBarLayout.addRightImageButton(R.drawable.title_bar_icon_plus_black, R.id.ui_topbar_item_rgiht).setOnClickListener(onClickAddListener);
            topBarLayout.addRightImageButton(R.drawable.btn_restore_black, R.id.diarydelete_restore_view).setOnClickListener(onClickRestoreListener);
        } else {
            topBarLayout.addRightImageButton(R.drawable.title_bar_icon_plus, R.id.ui_topbar_item_rgiht).setOnClickListener(onClickAddListener);
            topBarLayout.addRightImageButton(R.drawable.btn_restore, R.id.diarydelete_restore_view).setOnClickListener(onClickRestoreListener);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvcHelper.destory();
    }

    /**
     * Scans the adapter's list linearly and returns the position of the first entry whose id
     * equals originId, or -1 if none matches. For entries with ids 7, 5 and 9 and an originId of
     * 5, it returns 1.
     */
    private int index(long originId) {
        List<DiaryModel> diaryModelList = diaryAdapter.getData();
        for (int i = 0; i < diaryModelList.size(); i++) {
            if (originId == diaryModelList.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK and a non-null intent from the shared request code are
        // applied; any other result falls through to the empty-view check below.
        if (requestCode == REQUESTCODE_DETAIL && resultCode == RESULT_OK && data != null) {//回来刷新
            // op: 0 added, 1 deleted, 2 updated, 3 reload the list
            int op = data.getIntExtra(DiaryDetailActivity.RESULT_INT_OP, DiaryDetailActivity.OP_EDIT);
            // The model and originId are read for every op, although OP_RECYCLE uses neither of
            // them.
            DiaryModel diaryModel = (DiaryModel) data.getParcelableExtra(DiaryDetailActivity.RESULT_DIARYMODEL_DIARYMODEL);
            // A missing origin id becomes 0, which index() matches only if some entry has id 0; an
            // edit that matches nothing is then inserted as a new entry.
            long originId = data.getLongExtra(DiaryDetailActivity.RESULT_LONG_ORIGINID, 0L);
            switch (op) {
                case DiaryDetailActivity.OP_ADD://添加成功
                    diaryAdapter.getData().add(0, diaryModel);
                    diaryAdapter.notifyItemInsertedHF(0);
                    recyclerView.smoothScrollToPosition(0);
                    break;
                case DiaryDetailActivity.OP_EDIT:
                    // An edited entry moves to the top: it is removed from its old slot and the
                    // new model is inserted at position 0. Because two positions change, the whole
                    // data set is notified. If the original entry is not in the loaded list, the
                    // edit is inserted like a new entry.
                    int i = index(originId);
                    if (i >= 0) {
                        diaryAdapter.getData().remove(i);
                        diaryAdapter.getData().add(0, diaryModel);
                        diaryAdapter.notifyDataSetChangedHF();
                    } else {
                        diaryAdapter.getData().add(0, diaryModel);
                        diaryAdapter.notifyItemInsertedHF(0);
                        recyclerView.smoothScrollToPosition(0);
                    }

                    break;
                case DiaryDetailActivity.OP_DELETE:
                    // Deleting an entry that is not in the loaded list leaves the list unchanged.
                    i = index(originId);
                    if (i >= 0) {
                        diaryAdapter.getData().remove(i);
                        diaryAdapter.notifyItemRemoved(i);
                    }
                    break;
                case DiaryDetailActivity.OP_RECYCLE:
                    // A recycle result reloads the whole list from the data source instead of
                    // patching it.
                    mvcHelper.refresh();
                    break;
            }

        }

        // This check runs for every result, matched or not, so the empty view follows the list
        // after adds and deletes.
        if (diaryAdapter.isEmpty()) {
            mvcHelper.getLoadView().showEmpty();
        } else {
            mvcHelper.getLoadView().restore();
        }
    }


    ///END LIFECYCLE


    private HFAdapter.OnItemClickListener onItemClickListener = new HFAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(HFAdapter hfAdapter, RecyclerView.ViewHolder holder, int position) {
            // position is used directly as an index into the adapter's data list.
            DiaryModel diaryModel = diaryAdapter.getData().get(position);

            Router.Diary.createDiaryDetailStation()
                    .setType(0)
                    .setDiaryModel(diaryModel)
                    .setLeftButtonType(1)
                    .setLeftButtonText(getString(R.string.diary_title))
                    .startForResult(DiaryListActivity.this, REQUESTCODE_DETAIL);

            // The detail screen is started first; then the entry is marked read and its row is
            // rebound, so the row redraws with its read state.
            diaryReadManager.setHasRead(diaryModel);
            hfAdapter.notifyItemChangedHF(position);

        }
    };

    /**
     * Opens the detail screen with type 1 and no model, unlike an item tap, which passes type 0
     * together with the entry.
     */
    private View.OnClickListener onClickAddListener = view -> Router.Diary.createDiaryDetailStation()
            .setType(1)
            .setLeftButtonType(1)
            .setLeftButtonText(getString(R.string.diary_title))
            .startForResult(DiaryListActivity.this, REQUESTCODE_DETAIL);

    private View.OnClickListener onClickRestoreListener = view -> {
        // Logs an analytics event, then opens the restore screen with the detail request code so
        // that its result also reaches onActivityResult.
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.diary.recycle");
        Router.Diary.createDiaryRestoreStation().startForResult(DiaryListActivity.this, REQUESTCODE_DETAIL);
    };
}
