/*
 * Shows a chat bottom sheet with a horizontal strip of local images and a four-column grid of
 * actions (photo, camera, short video, disposable photo, location, status report). The constructor
 * wires both lists and starts a background task that loads image paths into the images adapter on
 * the main thread. Each selection change relabels the two send buttons and can animate the strip
 * between a compact and an expanded size while the bottom area resizes with it. The send buttons
 * pass the selected paths to the chat activity, either as originals or scaled, and then close the
 * sheet.
 */
package com.ixvirio.app.classes.chat.input.sendpicture;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.FileUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.constant.ParameterConstant;
import com.ixvirio.app.ui.component.view.recyclerview.ScrollSmoothLinearLayoutManager;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.localalbum.tool.LocalImgHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendPictureDialog extends BottomSheet {

    /**
     * The owning chat screen: every action button checks its permissions here, and every send goes
     * through it.
     */
    private ChatActivity chatActivity;

    private final RecyclerView imagesRecyclerView;

    private final RecyclerView buttonsRecyclerView;

    private final Button sendOriginButton;

    private final Button sendScaleButton;

    private final View pictureLayout;

    private final View cancelButton;

    private final ImagesAdapter adapter;

    private final LoadPathsTask task;

    /**
     * Its height is animated in step with the image strip, so the two together keep filling the
     * picture layout.
     */
    private ViewGroup bottomLayout;

    /**
     * Kept as a field because the selection listener uses it to find item views, centre items and
     * read the visible position range.
     */
    private final ScrollSmoothLinearLayoutManager linearLayoutManager;

    public SendPictureDialog(ChatActivity chatActivity) {
        super(chatActivity);
        setContentView(R.layout.view_send_picture);

        this.chatActivity = chatActivity;

        pictureLayout = findViewById(R.id.send_picture_layout);
        cancelButton = findViewById(R.id.send_picture_cancel_button);
        imagesRecyclerView = findViewById(R.id.send_picture_images_recyclerView);
        buttonsRecyclerView = findViewById(R.id.send_picture_buttons_recyclerView);
        sendOriginButton = findViewById(R.id.send_picture_sendOriginPicture_button);
        sendScaleButton = findViewById(R.id.send_picture_sendScalePicture_button);
        bottomLayout = findViewById(R.id.bottom);

        // Four columns with the six items from loadButtons give two rows, four and then two.
        buttonsRecyclerView.setLayoutManager(new GridLayoutManager(chatActivity, 4));
        buttonsRecyclerView.setAdapter(new ButtonsAdapter(loadButtons()));

        linearLayoutManager = new ScrollSmoothLinearLayoutManager(chatActivity, LinearLayoutManager.HORIZONTAL, false);
        imagesRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ImagesAdapter(chatActivity);
        imagesRecyclerView.setAdapter(adapter);
        // The strip's height changes only through layout params that the animator sets, not
        // through changes to the adapter's contents.
        imagesRecyclerView.setHasFixedSize(true);
        adapter.setOnSelectChangeListener(new MyOnSelectChangeListener());

        task = new LoadPathsTask(chatActivity);
        // Runs on the app's networkIO executor rather than AsyncTask's default serial one; the
        // result still arrives in onPostExecute on the main thread.
        task.executeOnExecutor(AppTools.getAppExecutors().networkIO());

        // One shared listener handles all three buttons and tells them apart by view identity.
        cancelButton.setOnClickListener(onClickListener);
        sendOriginButton.setOnClickListener(onClickListener);
        sendScaleButton.setOnClickListener(onClickListener);

    }

    /**
     * List order is grid order. Each item that needs permissions checks them in a fixed order and
     * asks only for the first missing one, leaving the sheet open. The user must tap again after
     * granting, and only then does the sheet close and call the activity.
     */
    private List<ButtonsAdapter.ItemData> loadButtons() {
        List<ButtonsAdapter.ItemData> list = new ArrayList<>();

        list.add(new ButtonsAdapter.ItemData(R.string.chat_input_plus_photo, R.drawable.chat_input_plus_photo) {
            @Override
            public void onClick(int position, View v) {
                LogUtil.d("position:{} view:{}", position, v);
                ChatActivity activity = chatActivity;
                if (!activity.checkPermissionStorage()) {
                    activity.requestPermissionStorage();
                } else {
                    dismiss();
                    // The argument 0 here and 1 in the camera item is the only difference between
                    // the two calls to doSendPhotoAction.
                    chatActivity.doSendPhotoAction(0);
                }
            }
        });
        list.add(new ButtonsAdapter.ItemData(R.string.chat_input_plus_camera, R.drawable.chat_input_plus_camera) {
            @Override
            public void onClick(int position, View v) {
                ChatActivity activity = chatActivity;
                LogUtil.d("position:{} view:{} activity:{}", position, v, activity);
                if (!activity.checkPermissionStorage()) {
                    activity.requestPermissionStorage();
                } else if (!activity.checkPermissionCamera()) {
                    activity.requestPermissionCamera();
                } else {
                    dismiss();
                    chatActivity.doSendPhotoAction(1);
                }
            }
        });
        list.add(new ButtonsAdapter.ItemData(R.string.chat_input_plus_short_video, R.drawable.chat_input_plus_short_video) {
            @Override
            public void onClick(int position, View v) {
                ChatActivity activity = chatActivity;
                if (!activity.checkPermissionStorage()) {
                    activity.requestPermissionStorage();
                } else if (!activity.checkPermissionCamera()) {
                    activity.requestPermissionCamera();
                } else if (!activity.checkPermissionAudio()) {
                    activity.requestPermissionAudio();
                } else {
                    dismiss();
                    chatActivity.doRecordingShortVideo();
                }
            }
        });
        list.add(new ButtonsAdapter.ItemData(R.string.chat_input_plus_disposable, R.drawable.chat_input_plus_disposable) {
            @Override
            public void onClick(int position, View v) {
                // This item checks no permissions before handing off to the activity.
                dismiss();
                chatActivity.doSendDisposablePhotoAction();
            }
        });
        list.add(new ButtonsAdapter.ItemData(R.string.chat_input_plus_sensor, R.drawable.chat_input_plus_location) {
            @Override
            public void onClick(int position, View v) {
                // The global flag is set and the sheet closed before the permission check, so both
                // happen even when location permission is only being requested.
                ParameterConstant.isSend = true;
                dismiss();
                if (chatActivity.checkPermissionLocation()) {
                    chatActivity.sendLocationStatusMessage();
                } else {
                    chatActivity.requestPermissionLocation();
                }
            }
        });
        list.add(new ButtonsAdapter.ItemData(R.string.chat_input_report_status, R.drawable.ic_im_report_status) {
            @Override
            public void onClick(int position, View v) {
                dismiss();
                new IMStatusDialog(chatActivity).show();
            }
        });
        return list;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cancelButton) {
                dismiss();
            } else if (v == sendOriginButton) {
                // The selection is read before dismiss, while the adapter still holds it.
                sendPhotos(adapter.getSelect(), true);
                dismiss();
            } else if (v == sendScaleButton) {
                sendPhotos(adapter.getSelect(), false);
                dismiss();
            }
        }

        // An empty list does nothing and shows no toast. Otherwise each path whose file exists is
        // sent. Example: three selected and one deleted sends two, with no toast. The toast shows
        // only when none of the files exists.
        private void sendPhotos(List<String> paths, boolean isOriginal) {
            if (!paths.isEmpty()) {
                String[] tmp = paths.toArray(new String[paths.size()]);
                boolean hasSend = false;
                for (int i = 0; i < tmp.length; i++) {
                    File file = new File(paths.get(i));
                    if (file.exists()) {
                        chatActivity.sendImage(FileTools.toPath(tmp[i]), isOriginal);
                        hasSend = true;
                    }
                }

                if (!hasSend) {
                    Toast.makeText(getContext(), R.string.chat_send_picture_send_no_select, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * isSelect records whether the selection was non-empty after the previous change. Going from
     * empty to non-empty animates the strip from 0 to 1, and going from non-empty to empty
     * animates it from 1 to 0. Any other change only centres the tapped item.
     */
    private class MyOnSelectChangeListener implements ImagesAdapter.OnSelectChangeListener {

        private int startRecyclerViewHeight;
        private int endRecyclerViewViewHeight;
        private int startRecyclerViewPaddingTB;
        private int endRecyclerViewPaddingTB;
        private int startRecyclerViewPaddingLR;
        private int endRecyclerViewPaddingLR;
        private int startBottomLayoutHeight;
        private int endBottomLayoutHeight;
        /**
         * Sizes are computed on the first callback rather than in the constructor because they
         * rely on measured heights from a layout pass.
         */
        private boolean initHeight = false;
        private boolean isSelect;
        public int height;

        /**
         * Stored so that each animation frame can recentre the item that was tapped.
         */
        private int position;

        @Override
        public void onSelectChange(List<String> select, int position) {
            this.position = position;

            if (!initHeight) {
                startRecyclerViewPaddingTB = ScreenUtils.dip2px(5);
                endRecyclerViewPaddingTB = ScreenUtils.dip2px(7);
                // The compact strip is 92dp + 2×5dp = 102dp tall and the expanded one is 195dp +
                // 2×7dp = 209dp, padding included.
                startRecyclerViewHeight = ScreenUtils.dip2px(92) + (startRecyclerViewPaddingTB * 2);
                endRecyclerViewViewHeight = ScreenUtils.dip2px(195) + (endRecyclerViewPaddingTB * 2);
                startRecyclerViewPaddingLR = 1;
                endRecyclerViewPaddingLR = 0;
                startBottomLayoutHeight = cancelButton.getMeasuredHeight();
                // The expanded bottom area gets whatever the picture layout has left after the
                // expanded strip. Example: a 900px layout with a 520px strip leaves 380px.
                endBottomLayoutHeight = pictureLayout.getMeasuredHeight() - endRecyclerViewViewHeight;
                initHeight = true;
            }

            if (select.isEmpty()) {
                if (isSelect) {
                    ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f);
                    animator.setDuration(300);
                    animator.addUpdateListener(animatorUpdateListener);
                    animator.start();
                } else {
                    smoothScrollToCenter(position);
                }
            } else {

                String sendNumberFormat = getContext().getString(R.string.chat_send_picture_number_format);
                String sendOriginNumberFormat = getContext().getString(R.string.chat_send_picture_number_origin_format);
                // The scaled button shows the count only; the original button also shows the
                // summed file size as readable text.
                sendScaleButton.setText(String.format(sendNumberFormat, select.size()));
                long totalSize = 0;
                for (String path : select) {
                    // File lengths are summed on the calling thread again on every selection
                    // change.
                    totalSize += FileUtils.getFileLength(path);
                }
                String fileSize = Formatter.formatFileSize(getContext(), totalSize);
                sendOriginButton.setText(String.format(sendOriginNumberFormat, select.size(), fileSize));

                if (!isSelect) {
                    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
                    animator.setDuration(300);
                    animator.addUpdateListener(animatorUpdateListener);
                    animator.start();
                } else {
                    smoothScrollToCenter(position);
                }
            }

            // isSelect is updated only after both branches, because each branch compares the new
            // selection against the previous state.
            updateItemViewsSelect();
            isSelect = !select.isEmpty();
        }

        /**
         * The offset puts the item's left edge so that the item sits in the middle. Example: a
         * 1080px strip and a 300px item give 540 − 150 = 390. An item with no laid-out view is not
         * scrolled.
         */
        private void smoothScrollToCenter(int position) {
            View view = linearLayoutManager.findViewByPosition(position);
            if (view != null) {
                float offset = (float) imagesRecyclerView.getMeasuredWidth() / 2 - (float) view.getMeasuredWidth() / 2;
                linearLayoutManager.smoothScrollToPosition(imagesRecyclerView, position, (int) offset);
            }
        }

        /**
         * Jumps straight to the position instead of scrolling smoothly, since it runs on every
         * animation frame while item sizes change.
         */
        private void scrollToCenter(int position) {
            View view = linearLayoutManager.findViewByPosition(position);
            if (view != null) {
                float offset = (float) imagesRecyclerView.getMeasuredWidth() / 2 - (float) view.getMeasuredWidth() / 2;
                linearLayoutManager.scrollToPositionWithOffset(position, (int) offset);
            }
        }

        /**
         * Every property is interpolated linearly as start + (end − start) × t, with t moving over
         * 300 ms. Example: at t = 0.5 the strip height is 102dp + 107dp × 0.5 = 155.5dp, and the
         * int cast then truncates it.
         */
        private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams;

                layoutParams = imagesRecyclerView.getLayoutParams();
                layoutParams.height = (int) (startRecyclerViewHeight + ((endRecyclerViewViewHeight - startRecyclerViewHeight) * animatedValue));
                imagesRecyclerView.setLayoutParams(layoutParams);

                int vPadding = (int) (startRecyclerViewPaddingTB + ((endRecyclerViewPaddingTB - startRecyclerViewPaddingTB) * animatedValue));
                // Horizontal padding is 1 − t, so the int cast gives 1 only at t = 0 and 0 for any
                // t above 0.
                int hPadding = (int) (startRecyclerViewPaddingLR + ((endRecyclerViewPaddingLR - startRecyclerViewPaddingLR) * animatedValue));
                imagesRecyclerView.setPadding(hPadding, vPadding, hPadding, vPadding);

                // The adapter's item size covers holders bound later, while scaleItemViews resizes
                // the holders already on screen; both are needed.
                adapter.setItemSize(animatedValue);

                scaleItemViews(animatedValue);

                // Item widths change on every frame, so the tapped item is recentred each frame to
                // stay in the middle.
                scrollToCenter(position);

                layoutParams = bottomLayout.getLayoutParams();
                layoutParams.height = (int) (startBottomLayoutHeight + ((endBottomLayoutHeight - startBottomLayoutHeight) * animatedValue));
                bottomLayout.setLayoutParams(layoutParams);
            }
        };

        /**
         * Only ImageViewHolder children are resized; any other holder type is skipped.
         */
        private void scaleItemViews(float animatedValue) {
            int count = imagesRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = imagesRecyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = imagesRecyclerView.getChildViewHolder(view);
                if (holder instanceof ImagesAdapter.ImageViewHolder) {
                    ((ImagesAdapter.ImageViewHolder) holder).setLayoutSize(animatedValue);
                }
            }
        }

        /**
         * 更新itemView的选择状态
         */
        private void updateItemViewsSelect() {
            // Only positions that are currently visible are refreshed; holders that are not laid
            // out come back null and are skipped.
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                RecyclerView.ViewHolder holder = imagesRecyclerView.findViewHolderForLayoutPosition(i);
                if (holder != null) {
                    ((ImagesAdapter.ImageViewHolder) holder).notifySelect();
                }
            }
        }
    }

    private class LoadPathsTask extends AsyncTask<Void, Void, List<String>> {

        private Context context;

        public LoadPathsTask(Context context) {
            // Holds the application context, which is what the image query receives.
            this.context = context.getApplicationContext();
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            // 20 is passed straight to LocalImgHelper.getImagePaths along with the context.
            return LocalImgHelper.getImagePaths(context, 20);
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);

            // This runs on the main thread and passes the loaded paths to the adapter's own
            // list-taking notifyDataSetChanged.
            adapter.notifyDataSetChanged(strings);
        }
    }
}
