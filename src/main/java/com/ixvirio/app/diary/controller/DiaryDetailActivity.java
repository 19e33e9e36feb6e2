/*
 * Activity that shows, creates or edits one diary entry in a RichText editor, chosen by the
 * integer type of the DiaryDetailStation read from the launching Intent (0 opens read-only with a
 * delete button, 1 opens an empty or draft-restored editor, 2 opens an editable existing entry).
 * Content comes from the station's DiaryModel, from a GetDiaryDetailTask when that model lacks
 * full content, or from the saved instance state. publishDiaryModel holds the last loaded or saved
 * copy and is the baseline that canBack compares the editor against. Save and delete run add,
 * update or delete tasks through taskHelper, and their callbacks report an OP_* code, the origin
 * id and the result model back to the caller through setResult.
 */
package com.ixvirio.app.diary.controller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.diary.DiaryDetailStation;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.ui.input.widget.KPSwitchFSPanelFrameLayout;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.shizhefei.task.Code;
import com.shizhefei.task.TaskHelper;
import com.shizhefei.task.imp.SimpleCallback;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.diary.R;
import com.ixvirio.app.diary.constant.CacheKeys;
import com.ixvirio.app.diary.controller.dialog.ImagePreviewDialog;
import com.ixvirio.app.diary.di.components.DaggerDiaryDetailActivityComponent;
import com.ixvirio.app.diary.di.components.DiaryDetailActivityComponent;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule;
import com.ixvirio.app.diary.model.DiaryReadManager;
import com.ixvirio.app.diary.model.entry.DiaryModel;
import com.ixvirio.app.diary.model.entry.ImageModel;
import com.ixvirio.app.diary.model.task.DiaryAddTask;
import com.ixvirio.app.diary.model.task.DiaryDeleteTask;
import com.ixvirio.app.diary.model.task.DiaryUpdateTask;
import com.ixvirio.app.diary.model.task.GetDiaryDetailTask;
import com.ixvirio.app.diary.utils.ErrorUtils;
import com.ixvirio.app.diary.utils.SelectPhotoHelper;
import com.ixvirio.app.diary.view.richtext.RichParser;
import com.ixvirio.app.diary.view.richtext.RichText;
import com.ixvirio.app.diary.view.richtext.SoftKeyBoardListener;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryAddUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDetailUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryUpdateUseCase;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.utils.cachestore.Cache;
import com.ixvirio.app.utils.cachestore.CacheManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DiaryDetailActivity extends LoveTitleBarActivity {

    @Inject
    protected DiaryAddUseCase diaryAddUseCase;
    @Inject
    protected DiaryUpdateUseCase diaryUpdateUseCase;
    @Inject
    protected DiaryDeleteUseCase diaryDeleteUseCase;
    @Inject
    protected DiaryDetailUseCase diaryDetailUseCase;
    @Inject
    protected AlbumUploadUseCase albumUploadUseCase;
    @Inject
    protected PhotoAlbumRepository photoAlbumRepository;
    @Inject
    Gson mGson;

    //成功后刷新列表标志位
    public static final int OP_ADD = 0;
    public static final int OP_DELETE = 1;
    public static final int OP_EDIT = 2;
    public static final int OP_RECYCLE = 3;

    /**
     * Result extra keys: the operation code, the id the caller first knew the entry by (from
     * getOriginId), and the saved DiaryModel for add and update.
     */
    public static final String RESULT_INT_OP = "result_int_op";
    public static final String RESULT_LONG_ORIGINID = "result_long_originId";
    public static final String RESULT_DIARYMODEL_DIARYMODEL = "Result_diaryModel_diaryModel";

    private RichText richText;
    private Button saveView;
    private View photoView;
    private View deleteView;
    private KPSwitchFSPanelFrameLayout panelRoot;


    //用于判断文本是否改变
    private DiaryModel publishDiaryModel;

    private DiaryReadManager diaryReadManager;
    private DiaryDetailStation station;

    private TaskHelper<Object> taskHelper;
    private SelectPhotoHelper selectPhotoHelper;
    private DiaryDetailActivityComponent diaryDetailActivityComponent;

    /**
     * Taps on the editor: an image tap opens a preview at that image's index in the editor's list,
     * and a tap on an item or blank space switches to edit mode before showing the keyboard.
     */
    private RichText.OnClickRichListener onClickRichListener = new RichText.OnClickRichListener() {
        @Override
        public void onClickImage(ImageView view, ImageModel imageModel) {
            List<ImageModel> imageModelList = richText.getImageList();
            ImagePreviewDialog dialog = new ImagePreviewDialog(DiaryDetailActivity.this, photoAlbumRepository, albumUploadUseCase);
            dialog.setImages(imageModelList, imageModelList.indexOf(imageModel));
            dialog.show();
        }

        @Override
        public void onClickItem(View view, int position, Object o) {
            changeToEditMode();
            richText.showKeyboard(position);
        }

        @Override
        public void onClickBlank(RichText richText) {
            changeToEditMode();
            richText.showKeyboard();
        }

    };
    private RichText.OnRichTextChangeListener onRichTextChangeListener = new RichText.OnRichTextChangeListener() {
        @Override
        public void onChange() {
            // Only in create mode before the first publish is the save button tied to emptiness.
            // After an add, publishDiaryModel is set and the button is left alone.
            if (publishDiaryModel == null && station.getType() == 1) {
                //创建模式默认禁用发表按钮
                saveView.setEnabled(!richText.isEmpty());
            }
            //缓存手记，防止意外退出，仅处理创建模式业务
            if (station.getType() == 1 && publishDiaryModel == null) {
                // Every change rewrites the whole draft as JSON under ADD_EDIT_DIARYMODEL_CACHE.
                // onCreate reads it back for type 1, and changeToShowMode or a confirmed exit
                // deletes it.
                Pair<String, ArrayList<ImageModel>> pair = richText.getText();
                DiaryModel newDiary = new DiaryModel();
                newDiary.setContent(pair.first);
                newDiary.setImageList(pair.second);
                CacheManager.getUserSecurityCacheStore().save(CacheKeys.ADD_EDIT_DIARYMODEL_CACHE, mGson.toJson(newDiary));
            }
        }
    };

    /**
     * Connects the emoji or extra panel to keyboard visibility: the panel is shown while the
     * keyboard is reported showing, and the editor's own keyboard state is cleared when the soft
     * keyboard hides.
     */
    private void initKeyboardPanel() {
        panelRoot = (KPSwitchFSPanelFrameLayout) findViewById(R.id.panel_root);
        richText.setPanelRootView(panelRoot);
        KeyboardUtil.attach(this, panelRoot,
                isShowing -> {
                    if (isShowing) {
                        panelRoot.setVisibility(View.VISIBLE);
                    } else {
                        panelRoot.setVisibility(View.GONE);
                    }
                });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                richText.hideKeyboard();
            }
        });
    }

    /**
     * One listener serves the camera, save and delete buttons, which initTitleBar creates, and
     * tells them apart by identity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            if (v == photoView) {

                // At most 20 images per entry. At 20 or more, only a tip is shown and the picker
                // is never opened.
                if (richText.getImageList().size() >= 20) {
                    TipDialogTools.showTips(DiaryDetailActivity.this, R.string.diary_max_select_photo);

                } else {
                    // The helper and its listener are created on first use and reused for later
                    // taps.
                    if (selectPhotoHelper == null) {
                        selectPhotoHelper = new SelectPhotoHelper(DiaryDetailActivity.this);
                        selectPhotoHelper.setOnSelectPhotoListener(new SelectPhotoHelper.SimpleOnSelectPhotoListener() {
                            @Override
                            public void onSelectSuccess(int maxLimit, List<String> files) {
                                // A cancelled or empty pick adds nothing.
                                if (files == null || files.size() <= 0) {
                                    return;
                                }

                                List<String> localImageList = new ArrayList<>();
                                for (String path : files) {
                                    if (path.startsWith("file://")) {
                                        path = path.substring(7, path.length());
                                    }
                                    localImageList.add(path);
                                }

                                if (!localImageList.isEmpty()) {
                                    // Only the first path is used. The picker is opened with a
                                    // limit of 1 below.
                                    ImageModel model = RichParser.toImageModel(localImageList.get(0));
                                    // In show mode the image is appended at the end before
                                    // switching to edit mode. Otherwise insertImage is used while
                                    // already editing.
                                    if (!richText.isEditable()) {
                                        richText.appendImage(model);
                                        changeToEditMode();
                                    } else {
                                        richText.insertImage(model);
                                        changeToEditMode();
                                    }
                                }
                            }
                        });

                    }
                    selectPhotoHelper.showTakePicDialog(1);
                }

            } else if (v == saveView) {
                // Saving with empty text deletes the entry by publish id, even if images remain,
                // because only the text part of getText is checked.
                if (StringUtils.isEmpty(richText.getText().first)) {
                    taskHelper.execute(new DiaryDeleteTask(diaryDeleteUseCase, getPublishId()), new DiaryDeleteCallBack());
                } else {
                    Pair<String, ArrayList<ImageModel>> pair = richText.getText();
                    String content = pair.first;
                    ArrayList<ImageModel> images = pair.second;
                    // Add runs only in create mode while nothing is published. Once
                    // DiaryAddCallBack sets publishDiaryModel, a later save becomes an update of
                    // that new id.
                    if (station.getType() == 1 && publishDiaryModel == null) {
                        taskHelper.execute(new DiaryAddTask(albumUploadUseCase, diaryAddUseCase, content, images), new DiaryAddCallBack());
                    } else {
                        taskHelper.execute(new DiaryUpdateTask(albumUploadUseCase, diaryUpdateUseCase, getPublishId(), content, images), new DiaryUpdateCallBack());
                    }
                }
            } else if (v == deleteView) {
                // Deletion asks for confirmation first. Only onConfirm starts the DiaryDeleteTask.
                ConfirmDialog dialog = new ConfirmDialog(DiaryDetailActivity.this);
                dialog.hasCancelButton();
                dialog.setMessage(R.string.diary_delete_confirm_tips);
                dialog.setConfirmText(R.string.diary_delete_note_confirm_btn);
                dialog.setConfirmTextColor(Utils.getApp().getResources().getColor(R.color.color_confirm_dialog));
                dialog.setCancelTextColor(Utils.getApp().getResources().getColor(R.color.color_cancel_dialog));
                dialog.setTitleColor(Utils.getApp().getResources().getColor(R.color.color_title_dialog));
                dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        taskHelper.execute(new DiaryDeleteTask(diaryDeleteUseCase, getPublishId()), new DiaryDeleteCallBack());
                    }
                });
                dialog.show();
            }
        }
    };


    @Override
    protected int getContentLayout() {
        return R.layout.activity_diarydetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The station must be read before super.onCreate so the soft input mode can be set on the
        // window first. Types 1 and 2 open editable, so the keyboard is requested visible.
        setCloseSoftKeyboardOnFirstOpen(false);
        station = Router.Diary.getDiaryDetailStation(getIntent());
        if (station.getType() == 2 || station.getType() == 1) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        super.onCreate(savedInstanceState);
        // The code below uses saveView, deleteView, diaryDetailActivityComponent and mGson, which
        // initTitleBar and initializeInjector assign, so it relies on super.onCreate having run
        // those hooks.
        richText = (RichText) findViewById(R.id.diarydetail_richText);
        taskHelper = new TaskHelper<>();
        long id = 0;
        DiaryModel diaryModel = (DiaryModel) station.getDiaryModel();
        // A restored state replaces the whole type switch: text, images, editability, id and
        // baseline all come from the bundle that onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            ArrayList<ImageModel> imageList = savedInstanceState.getParcelableArrayList(SAVE_CONTENT_IMAGES);
            String content = savedInstanceState.getString(SAVE_CONTENT_TEXT);
            id = savedInstanceState.getLong(SAVE_CONTENT_ID);
            boolean isEdit = savedInstanceState.getBoolean(SAVE_CONTENT_ISEDIT);
            publishDiaryModel = savedInstanceState.getParcelable(SAVE_PUBLISH_DIARYMODEL);
            richText.setText(content, imageList);
            richText.setEditable(isEdit);
        } else {
            // Without saved state, the station type picks the mode. Any other type leaves the
            // editor and buttons as the layout set them.
            switch (station.getType()) {
                case 0:
                    richText.setEditable(false);
                    deleteView.setVisibility(View.VISIBLE);
                    saveView.setVisibility(View.GONE);
                    if (diaryModel != null) {
                        id = diaryModel.getId();
                        // With full content already present, the entry is shown at once and copied
                        // as the baseline, using the model's excerpt as the text. Otherwise its
                        // content is fetched by id.
                        if (diaryModel.isFullContentInfo()) {
                            publishDiaryModel = DiaryModel.copy(diaryModel);
                            richText.setRequestFocus(0, 0);
                            richText.setText(diaryModel.getExcerpt(), diaryModel.getImageList());
                        } else {
                            taskHelper.execute(new GetDiaryDetailTask(diaryDetailUseCase, diaryModel.getId()), new DiaryDetailCallBack());
                        }
                    } else {
                        // Without a model, the station's bare id is used for the fetch and later
                        // for getOriginId.
                        id = station.getId();
                        taskHelper.execute(new GetDiaryDetailTask(diaryDetailUseCase, id), new DiaryDetailCallBack());
                    }
                    break;
                case 1:
                    // Restores the unsaved draft cached by onRichTextChangeListener, placing the
                    // cursor at the end of block 0.
                    Cache cache = CacheManager.getUserSecurityCacheStore().getCache(CacheKeys.ADD_EDIT_DIARYMODEL_CACHE);
                    if (cache != null && !StringUtils.isEmpty(cache.getContent())) {
                        try {
                            DiaryModel model = mGson.fromJson(cache.getContent(), DiaryModel.class);
                            richText.setText(model.getContent(), model.getImageList());
                            richText.setRequestFocusSelectEnd(0);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // Save starts disabled even when a draft was restored. The change listener is
                    // attached at the end of onCreate, so only a later edit can enable it.
                    saveView.setEnabled(false);
                    richText.setEditable(true);
                    deleteView.setVisibility(View.GONE);
                    saveView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    richText.setEditable(true);
                    deleteView.setVisibility(View.GONE);
                    saveView.setVisibility(View.VISIBLE);
                    // Same loading as type 0, but editable. Here the baseline is copied after the
                    // text is set.
                    if (diaryModel != null) {
                        id = diaryModel.getId();
                        if (diaryModel.isFullContentInfo()) {
                            richText.setRequestFocus(0, 0);
                            richText.setText(diaryModel.getExcerpt(), diaryModel.getImageList());
                            publishDiaryModel = DiaryModel.copy(diaryModel);
                        } else {
                            taskHelper.execute(new GetDiaryDetailTask(diaryDetailUseCase, diaryModel.getId()), new DiaryDetailCallBack());
                        }
                    } else {
                        id = station.getId();
                        taskHelper.execute(new GetDiaryDetailTask(diaryDetailUseCase, id), new DiaryDetailCallBack());
                    }
                    break;
                default:
                    break;
            }
        }

        initKeyboardPanel();

        // DiaryReadManager is built from the component's settings repository and is also used by
        // the callbacks to record reads and deletions.
        AppSettingsRepository appSettingsRepository = diaryDetailActivityComponent.appSettingsRepository();
        diaryReadManager = new DiaryReadManager(appSettingsRepository);
        //统计未查看
        if (diaryModel != null) {
            diaryReadManager.setHasRead(diaryModel);
        } else {
            diaryReadManager.setHasRead(id, TimeTools.getAdjustCurrentSeconds());
        }

        // Listeners are registered only after the initial content is set, so loading text does not
        // count as a user edit or overwrite the draft cache.
        richText.setOnClickRichListener(onClickRichListener);
        richText.setOnRichTextChangeListener(onRichTextChangeListener);

    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // The component is kept in a field because onCreate later pulls appSettingsRepository from
        // it. inject fills the @Inject fields above.
        diaryDetailActivityComponent = DaggerDiaryDetailActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .diaryActivityModule(new DiaryActivityModule())
                .build();
        diaryDetailActivityComponent.inject(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        saveView = topBarLayout.addRightTextButton(R.string.save, R.id.diarydetail_save_view);
        // Button icons and save text colour follow the skin: black icons and text on the default
        // skin, white text and light icons otherwise.
        if (SkinManager.getInstance().isDefaultSkin()) {
            saveView.setTextColor(0xFF000000);
            deleteView = topBarLayout.addRightImageButton(R.drawable.diary_delete_black, R.id.diarydetail_delete_view);
            photoView = topBarLayout.addRightImageButton(R.drawable.diary_camera_black, R.id.diarydetail_photo_view);
        } else {
            saveView.setTextColor(0xFFFFFFFF);
            deleteView = topBarLayout.addRightImageButton(R.drawable.diary_delete, R.id.diarydetail_delete_view);
            photoView = topBarLayout.addRightImageButton(R.drawable.diary_camera, R.id.diarydetail_photo_view);
        }

        photoView.setOnClickListener(onClickListener);
        saveView.setOnClickListener(onClickListener);
        deleteView.setOnClickListener(onClickListener);

    }


    /**
     * Destroys taskHelper after the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        taskHelper.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while canBack has shown the discard dialog, so the
        // activity stays open until the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static final String SAVE_CONTENT_IMAGES = "save_content_images";
    private static final String SAVE_CONTENT_TEXT = "save_content_text";
    private static final String SAVE_CONTENT_ID = "save_content_id";
    private static final String SAVE_CONTENT_ISEDIT = "save_content_isEdit";
    private static final String SAVE_PUBLISH_DIARYMODEL = "save_publishDiaryModel";

    /**
     * Saves what onCreate restores. The id stored is the origin id, and the baseline is written
     * only when one exists.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Pair<String, ArrayList<ImageModel>> pair = richText.getText();
        outState.putString(SAVE_CONTENT_TEXT, pair.first);
        outState.putParcelableArrayList(SAVE_CONTENT_IMAGES, pair.second);
        outState.putLong(SAVE_CONTENT_ID, getOriginId());
        outState.putBoolean(SAVE_CONTENT_ISEDIT, richText.isEditable());
        if (publishDiaryModel != null) {
            outState.putParcelable(SAVE_PUBLISH_DIARYMODEL, publishDiaryModel);
        }
    }

    /**
     * Treats null and empty lists the same, so a missing image list equals no images.
     */
    private boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Returns true when leaving loses nothing. When it returns false, it has already shown the
     * discard dialog. In show mode it always returns true.
     */
    private boolean canBack() {
        if (richText.isEditable()) {
            Pair<String, ArrayList<ImageModel>> pair = richText.getText();
            // The new text is trimmed but the old text is not. For example, old "hi" and new "hi
            // " compare equal, while old "hi\n" against trimmed "hi" counts as changed.
            String content = pair.first.trim();
            ArrayList<ImageModel> images = pair.second;
            if (publishDiaryModel == null) {
                // Unpublished create mode checks text only, so a draft with images but blank text
                // exits without asking. Edit mode with no loaded baseline also exits freely.
                if (station.getType() == 1) {
                    if (!StringUtils.isEmpty(content)) {
                        showConfirmExitDialog();
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                String old;
                // The baseline text is the full content when the model carries it, else its
                // excerpt.
                if (publishDiaryModel.isFullContentInfo()) {
                    old = publishDiaryModel.getContent();
                } else {
                    old = publishDiaryModel.getExcerpt();
                }

                // A baseline with no text is always treated as changed.
                if (old == null) {
                    showConfirmExitDialog();
                    return false;
                }

                if (!old.equals(content)) {
                    showConfirmExitDialog();
                    return false;
                } else {
                    List<ImageModel> oldImages = publishDiaryModel.getImageList();
                    if (isEmptyList(oldImages) && isEmptyList(images)) {
                        return true;
                    } else {
                        // 图片数量不同即视为已修改
                        if (isEmptyList(oldImages) || isEmptyList(images) || oldImages.size() != images.size()) {
                            showConfirmExitDialog();
                            return false;
                        }
                        // Images are compared by URL in order, so reordering two images counts as
                        // a change, e.g. [a, b] against [b, a] fails at index 0.
                        for (int i = 0; i < images.size(); i++) {
                            ImageModel newImage = images.get(i);
                            ImageModel oldImage = oldImages.get(i);
                            if (!newImage.getUrl().equals(oldImage.getUrl())) {
                                showConfirmExitDialog();
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Confirming drops the cached draft and finishes. Cancelling just closes the dialog and keeps
     * the editor open.
     */
    private void showConfirmExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.hasCancelButton();
        dialog.setMessage(R.string.diary_give_up_note);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                CacheManager.getUserSecurityCacheStore().delete(CacheKeys.ADD_EDIT_DIARYMODEL_CACHE);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Show and edit modes swap the save and delete buttons. Each switch does nothing when the
     * editor is already in that mode.
     */
    private void changeToEditMode() {
        if (!richText.isEditable()) {
            richText.setEditable(true);
            deleteView.setVisibility(View.GONE);
            saveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaving edit mode also hides the keyboard.
     */
    private void changeToShowMode() {
        if (richText.isEditable()) {
            richText.setEditable(false);
            deleteView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);
            richText.hideKeyboard();
            //清除手记缓存
            CacheManager.getUserSecurityCacheStore().delete(CacheKeys.ADD_EDIT_DIARYMODEL_CACHE);
        }
    }


    @Override
    public void onClick(View v) {
        // The title bar back arrow goes through the same canBack check as the hardware back key.
        if (v.getId() == R.id.ui_topbar_item_left_back && canBack()) {
            finish();
        }
    }

    /**
     * Handles the detail fetch started from onCreate. The loading block covers the screen until
     * the result arrives.
     */
    private class DiaryDetailCallBack extends SimpleCallback<DiaryModel> {
        @Override
        public void onPreExecute(Object context) {
            super.onPreExecute(context);
            showBlockLoading();
        }

        @Override
        public void onPostExecute(Object context, Code code, Exception e, DiaryModel diaryModel) {
            hideBlockLoading();
            // The fetched model replaces the station's one before the code is checked, so
            // getOriginId afterwards reads this model's id.
            station.setDiaryModel(diaryModel);
            switch (code) {
                case SUCCESS:
                    // A successful fetch becomes the baseline, and the full content, not the
                    // excerpt, is put into the editor.
                    publishDiaryModel = DiaryModel.copy(diaryModel);
                    diaryReadManager.setHasRead(diaryModel);
                    richText.setRequestFocus(0, 0);
                    richText.setText(diaryModel.getContent(), diaryModel.getImageList());
                    break;
                case EXCEPTION:
                    ErrorUtils.showErrorDialog(DiaryDetailActivity.this, e);
                    break;
                default:
                    break;
            }
        }
    }

    private class DiaryDeleteCallBack extends SimpleCallback<Boolean> {
        @Override
        public void onPreExecute(Object context) {
            super.onPreExecute(context);
            showBlockLoading();
        }

        @Override
        public void onPostExecute(Object context, Code code, Exception e, Boolean bool) {
            hideBlockLoading();
            switch (code) {
                case SUCCESS:
                    // Read state is removed by the id actually deleted, while the caller gets the
                    // origin id. The activity finishes only when the 1000 ms success tip is
                    // dismissed.
                    long publishId = getPublishId();
                    diaryReadManager.delete(publishId);
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_INT_OP, OP_DELETE);
                    intent.putExtra(RESULT_LONG_ORIGINID, getOriginId());
                    setResult(RESULT_OK, intent);
                    TipDialogTools.showOk(DiaryDetailActivity.this, R.string.diary_delete_success, 1000L, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    break;
                case EXCEPTION:
                    ErrorUtils.showErrorDialog(DiaryDetailActivity.this, e);
                    break;
                default:
                    break;
            }
        }
    }

    private class DiaryAddCallBack extends SimpleCallback<DiaryModel> {
        @Override
        public void onPreExecute(Object context) {
            super.onPreExecute(context);
            showBlockLoading();
        }

        @Override
        public void onPostExecute(Object context, Code code, Exception e, DiaryModel diaryModel) {
            hideBlockLoading();
            switch (code) {
                case SUCCESS:
                    // The new entry becomes the baseline, so a later save updates it and canBack
                    // compares against it. changeToShowMode also clears the draft cache.
                    publishDiaryModel = DiaryModel.copy(diaryModel);
                    diaryReadManager.setHasRead(diaryModel);
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_DIARYMODEL_DIARYMODEL, diaryModel);
                    intent.putExtra(RESULT_LONG_ORIGINID, getOriginId());
                    intent.putExtra(RESULT_INT_OP, OP_ADD);
                    setResult(RESULT_OK, intent);
                    TipDialogTools.showOk(DiaryDetailActivity.this, R.string.diary_add_success, 1000L);
                    changeToShowMode();
                    break;
                case EXCEPTION:
                    ErrorUtils.showErrorDialog(DiaryDetailActivity.this, e);
                    break;
                default:
                    break;
            }
        }
    }

    private class DiaryUpdateCallBack extends SimpleCallback<DiaryModel> {
        @Override
        public void onPreExecute(Object context) {
            super.onPreExecute(context);
            showBlockLoading();
        }

        @Override
        public void onPostExecute(Object context, Code code, Exception e, DiaryModel diaryModel) {
            hideBlockLoading();
            switch (code) {
                case SUCCESS:
                    // Same flow as add but reports OP_EDIT. The updated model becomes the new
                    // baseline.
                    publishDiaryModel = DiaryModel.copy(diaryModel);
                    diaryReadManager.setHasRead(diaryModel);
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_DIARYMODEL_DIARYMODEL, diaryModel);
                    intent.putExtra(RESULT_LONG_ORIGINID, getOriginId());
                    intent.putExtra(RESULT_INT_OP, OP_EDIT);
                    setResult(RESULT_OK, intent);
                    TipDialogTools.showOk(DiaryDetailActivity.this, R.string.diary_update_success, 1000L);
                    changeToShowMode();
                    break;
                case EXCEPTION:
                    ErrorUtils.showErrorDialog(DiaryDetailActivity.this, e);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The station's model id when present, else the station's bare id. This is the id the caller
     * knew before any save.
     */
    private long getOriginId() {//回传给主界面做标示的id
        DiaryModel model = (DiaryModel) station.getDiaryModel();
        if (model != null) {
            return model.getId();
        } else {
            return station.getId();
        }
    }

    /**
     * The id of the last loaded or saved entry. Before anything is loaded or saved, it falls back
     * to the origin id.
     */
    private long getPublishId() {
        if (publishDiaryModel != null) {
            return publishDiaryModel.getId();
        } else {
            return getOriginId();
        }
    }
}
