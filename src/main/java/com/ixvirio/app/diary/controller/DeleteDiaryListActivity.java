/*
 * Shows diary entries from the trash in a paged RecyclerView and lets the user restore one,
 * restore all, or permanently delete one. onCreate connects the adapter and
 * DiaryTrashListDataSource to an MVCNormalHelper and starts the first load. A row tap opens a
 * bottom sheet, and the title-bar button starts restore-all. Each action first passes the isVip
 * check and then runs through the shared taskHelper, and its callback edits the adapter's list in
 * place and sets RESULT_OK with OP_RECYCLE. Users who are not VIPs get a VipDialog instead of the
 * action.
 */
package com.ixvirio.app.diary.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.VipEntity;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.ui.widget.dialog.UIDialogAction;
import com.dorrotro.lib.utils.Utils;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCNormalHelper;
import com.shizhefei.recyclerview.HFAdapter;
import com.shizhefei.task.Code;
import com.shizhefei.task.TaskHelper;
import com.shizhefei.task.imp.SimpleCallback;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.diary.R;
import com.ixvirio.app.diary.di.components.DaggerDiaryListActivityComponent;
import com.ixvirio.app.diary.di.components.DiaryListActivityComponent;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule;
import com.ixvirio.app.diary.model.DiaryReadManager;
import com.ixvirio.app.diary.model.entry.DiaryModel;
import com.ixvirio.app.diary.model.task.DiaryDeleteAndUnrecoverableTask;
import com.ixvirio.app.diary.model.task.DiaryRestoreAllTask;
import com.ixvirio.app.diary.model.task.DiaryRestoreWithIdTask;
import com.ixvirio.app.diary.model.task.DiaryTrashListDataSource;
import com.ixvirio.app.diary.view.DividerItemDecoration;
import com.ixvirio.app.diary.view.LoadMoreHelper;
import com.ixvirio.app.diary.view.NoneLoadView;
import com.ixvirio.app.diary.view.adapter.DiaryAdapter;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteAndUnrecoverableUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryListUseTrashCase;
import com.ixvirio.app.domain.interactor.diary.DiaryRestoreUseCase;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.ui.dialog.VipDialog;

import java.util.List;

import javax.inject.Inject;

public class DeleteDiaryListActivity extends LoveTitleBarActivity{

    /**
     * Drives loading, the empty view and load-more for the recycler; onActivityResult reads its
     * load view to switch between the empty state and the list.
     */
    private MVCHelper<List<DiaryModel>>mvcHelper;
    private DiaryAdapter diaryAdapter;
    /**
     * Shared by the adapter and the click handler, so an entry marked read on tap is drawn as read
     * when the adapter rebinds its row.
     */
    private DiaryReadManager diaryReadManager;
    @Inject
    protected DiaryListUseTrashCase diaryListUseCase;
    @Inject
    protected DiaryDeleteAndUnrecoverableUseCase diaryDeleteAndUnrecoverableUseCase;
    @Inject
    protected DiaryRestoreUseCase diaryRestoreUseCase;
    /**
     * Runs the restore and delete tasks; each execute pairs a task with one of the callback
     * classes below, and it is destroyed in onDestroy.
     */
    private TaskHelper<Object> taskHelper;
    private static final int REQUESTCODE_DETAIL = 0x1102;
    private RecyclerView recyclerView;
    private VipDialog mVipDialog;
    /**
     * Built in initializeInjector and read in onCreate to get the AppSettingsRepository, so it
     * must exist before onCreate reaches that point.
     */
    private DiaryListActivityComponent diaryListActivityComponent;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_deletediarylist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskHelper = new TaskHelper<>();
        recyclerView = (RecyclerView) findViewById(R.id.diarylist_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int colorDivider = ContextCompat.getColor(this,R.color.color_divider_grey);
        recyclerView.addItemDecoration(new DividerItemDecoration(colorDivider,1));
        // initializeInjector must already have run here, because it builds this component and
        // injects diaryListUseCase, which the data source below needs; otherwise these calls throw
        // a NullPointerException.
        AppSettingsRepository settingsRepository=diaryListActivityComponent.appSettingsRepository();
        diaryReadManager=new DiaryReadManager(settingsRepository);
        diaryAdapter=new DiaryAdapter(diaryReadManager, settingsRepository);
        // The empty state uses delete_diary_empty_layout, and load-more is tied to the same
        // diaryAdapter that setAdapter installs on the next line.
        mvcHelper= new MVCNormalHelper<List<DiaryModel>>(this.recyclerView,new NoneLoadView(DeleteDiaryListActivity.this,true,false,R.layout.delete_diary_empty_layout), new LoadMoreHelper(diaryAdapter));
        mvcHelper.setAdapter(diaryAdapter);
        mvcHelper.setDataSource(new DiaryTrashListDataSource(diaryListUseCase));
        // Starts the first load of trashed entries through DiaryTrashListDataSource, which wraps
        // the injected trash use case.
        mvcHelper.refresh();
        diaryAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Builds the component from the application component plus the activity and diary modules,
        // keeps it for onCreate, then fills the three @Inject use cases.
        this.diaryListActivityComponent = DaggerDiaryListActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .diaryActivityModule(new DiaryActivityModule())
                .build();
        this.diaryListActivityComponent.inject(this);
    }

    @Override
    protected void initTitleBar(){
        super.initTitleBar();
        // Adds a right-hand text button with opaque black text on the default skin and opaque
        // white text on other skins; a tap goes to restoreAll.
        Button button=topBarLayout.addRightTextButton(R.string.restore, R.id.diarydelete_restore_text);
        if(SkinManager.getInstance().isDefaultSkin()){
            button.setTextColor(0xff000000);
        }else{
            button.setTextColor(0xffffffff);
        }

        button.setOnClickListener(onClickRestoreListener);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvcHelper.destory();
        taskHelper.destroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result. It only checks the adapter again: it shows the
        // empty view when no entries remain, for example after restore-all cleared the list, and
        // shows the list otherwise.
        if (diaryAdapter.isEmpty()) {
            mvcHelper.getLoadView().showEmpty();
        }else{
            mvcHelper.getLoadView().restore();
        }

    }


    private HFAdapter.OnItemClickListener onItemClickListener=new HFAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder vh, final int position) {
            // The entry and its position are captured now; whichever action is chosen later passes
            // this same position to its callback, which removes that index on success.
            final DiaryModel diaryModel = diaryAdapter.getData().get(position);
            // Two actions: restore this entry, or a permanent delete styled as a danger action.
            // Each one dismisses the sheet before starting its operation, which needs VIP status.
            new BottomSheet.BottomActionSheetBuilder(DeleteDiaryListActivity.this)
                    .addAction(R.string.restore_position, new BottomSheet.OnActionClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            restoreWithId(diaryModel.getId(),position);
                        }
                    })
                    .addAction("彻底删除", UIDialogAction.ACTION_PROP_DANGER, new BottomSheet.OnActionClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            deleteAndUnrecoverable(diaryModel.getId(),position);

                        }
                    }).build().show();
            // Runs as soon as the sheet is shown, not after an action is chosen, so opening the
            // menu alone marks the entry read and redraws its row.
            diaryReadManager.setHasRead(diaryModel);
            adapter.notifyItemChangedHF(position);
        }
    };

    /**
     * Searches the adapter's list in order for the entry with this id and returns its index, or -1
     * when none matches; for example, id 7 in ids [3,7,9] gives 1.
     */
    private int index(long id){
        List<DiaryModel> diaryModels=diaryAdapter.getData();
        for(int i=0;i<diaryModels.size();i++){
            if(id==diaryModels.get(i).getId()){
                return i;
            }
        }
        return -1;
    }
    private View.OnClickListener onClickRestoreListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            restoreAll();
        }
    };
    /**
     * Restore-all needs confirmation: cancel only dismisses the dialog, and only confirm runs
     * DiaryRestoreAllTask with DiaryRestoreAllCallBack.
     */
    private void showRestoreDialog(){
        ConfirmDialog confirmDialog=new ConfirmDialog(this);
        confirmDialog.hasCancelButton();
        confirmDialog.setMessage(R.string.diary_sure_restore);
        confirmDialog.setConfirmText(R.string.diary_restore);
        confirmDialog.setConfirmTextColor(Utils.getApp().getResources().getColor(R.color.color_confirm_dialog));
        confirmDialog.setCancelTextColor(Utils.getApp().getResources().getColor(R.color.color_cancel_dialog));
        confirmDialog.setTitleColor(Utils.getApp().getResources().getColor(R.color.color_title_dialog));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                taskHelper.execute(new DiaryRestoreAllTask(diaryRestoreUseCase),new DiaryRestoreAllCallBack());
            }
        });
        confirmDialog.show();
    }

    /**
     * Reads the JSON stored under key_vip_data in the user preferences and parses it with the
     * app's Gson. Only a parsed entity whose status is exactly 1 counts, so a status of 0 or 2
     * yields false.
     */
    private boolean isVip() {
        String vipData = SPTools.getUserSP().getString("key_vip_data");
        VipEntity entity = AppTools.getGson().fromJson(vipData, VipEntity.class);
        // no stored VIP data means not a VIP
        return entity != null && entity.status == 1;
    }

    /**
     * Permanently deletes one trashed entry for VIP users. Other users get a new VipDialog, which
     * replaces the previous mVipDialog reference, and nothing is deleted.
     */
    private void deleteAndUnrecoverable(long diaryId, int position){
        if (isVip()) {
            taskHelper.execute(new DiaryDeleteAndUnrecoverableTask(diaryDeleteAndUnrecoverableUseCase,diaryId),new DiaryDeleteAndUnrecoverableCallBack(position));
        } else {
            mVipDialog = new VipDialog(this);
            mVipDialog.show();
        }
    }

    /**
     * Uses the same VIP check as deleteAndUnrecoverable but runs the restore task for this id; the
     * callback gets the list position to remove.
     */
    private void restoreWithId(long diaryId, int position){
        if (isVip()) {
            taskHelper.execute(new DiaryRestoreWithIdTask(diaryRestoreUseCase,diaryId),new DiaryRestoreWithIdCallBack(position));
        } else {
            mVipDialog = new VipDialog(this);
            mVipDialog.show();
        }
    }

    /**
     * Handles the title-bar button; VIP users get the confirmation dialog rather than an immediate
     * restore.
     */
    private void restoreAll(){
        if (isVip()) {
            showRestoreDialog();
        } else {
            mVipDialog = new VipDialog(this);
            mVipDialog.show();
        }
    }

    /**
     * Handles the outcome of a permanent delete for the row at position; the blocking loader stays
     * up from pre-execute to post-execute.
     */
    private class DiaryDeleteAndUnrecoverableCallBack extends SimpleCallback {
        private int position = -1;

        public DiaryDeleteAndUnrecoverableCallBack(int _position) {
            this.position = _position;
        }

        @Override
        public void onPreExecute(Object param) {
            super.onPreExecute(param);
            showBlockLoading();
        }

        @Override
        public void onPostExecute(Object param, Code code, Exception e, Object result) {
            // The loader is hidden for every result code, but only SUCCESS changes the list, so on
            // any other code the row stays and no message appears.
            hideBlockLoading();
            switch (code) {
                case SUCCESS:
                    // Removes by the index captured at tap time; for example, with [A,B,C] and B
                    // at 1 the list becomes [A,C], and notifyItemRemoved keeps the view in step
                    // with the data.
                    diaryAdapter.getData().remove(position);
                    diaryAdapter.notifyItemRemoved(position);

                    // RESULT_OK with OP_RECYCLE reports to the calling activity that an entry has
                    // left the trash.
                    Intent intent = new Intent();
                    intent.putExtra(DiaryDetailActivity.RESULT_INT_OP, DiaryDetailActivity.OP_RECYCLE);
                    setResult(RESULT_OK, intent);
                    TipDialogTools.showOk(DeleteDiaryListActivity.this, R.string.diary_delete_success, 1000);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Follows the same flow as the delete callback but for a single restore; it sets the same
     * OP_RECYCLE result and shows the restore message.
     */
    private class DiaryRestoreWithIdCallBack extends SimpleCallback {
        private int position = -1;

        public DiaryRestoreWithIdCallBack(int _position) {
            this.position = _position;
        }

        @Override
        public void onPreExecute(Object param) {
            super.onPreExecute(param);
            showBlockLoading();
        }

        @Override
        public void onPostExecute(Object param, Code code, Exception e, Object result) {
            hideBlockLoading();
            switch (code) {
                case SUCCESS:
                    diaryAdapter.getData().remove(position);
                    diaryAdapter.notifyItemRemoved(position);
                    Intent intent = new Intent();
                    intent.putExtra(DiaryDetailActivity.RESULT_INT_OP, DiaryDetailActivity.OP_RECYCLE);
                    setResult(RESULT_OK, intent);
                    TipDialogTools.showOk(DeleteDiaryListActivity.this, R.string.diary_restore_success, 1000);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the outcome of restore-all. On SUCCESS the whole list is emptied at once, so
     * notifyDataSetChanged is used instead of removing items one by one.
     */
    private class DiaryRestoreAllCallBack extends SimpleCallback {
        @Override
        public void onPreExecute(Object param) {
            super.onPreExecute(param);
            showBlockLoading();
        }

        @Override
        public void onPostExecute(Object param, Code code, Exception e, Object result) {
            hideBlockLoading();
            switch (code) {
                case SUCCESS:
                    diaryAdapter.getData().clear();
                    diaryAdapter.notifyDataSetChanged();

                    Intent intent = new Intent();
                    intent.putExtra(DiaryDetailActivity.RESULT_INT_OP, DiaryDetailActivity.OP_RECYCLE);
                    setResult(RESULT_OK, intent);
                    TipDialogTools.showOk(DeleteDiaryListActivity.this, R.string.diary_restore_success, 1000);
                    break;
                default:
                    break;
            }
        }
    }
}
