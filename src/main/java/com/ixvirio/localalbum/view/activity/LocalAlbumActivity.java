/*
 * Shows the device's pictures in a four-column grid and hands the user's choice back to the caller
 * as the activity result. The pick-photo station read from the intent decides single or multi
 * mode, the maximum count, and whether the original-image box is shown. LocalImgHelper loads the
 * paths and reports through the listener methods, which refill the grid's list. Taps go through
 * onImageClick, which edits the shared selected list and either answers at once in single mode or
 * refreshes the confirm button. answer packs the paths and one original flag per path into the
 * result and finishes.
 */
package com.ixvirio.localalbum.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.localalbum.PickPhotoStation;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.localalbum.R;
import com.ixvirio.localalbum.tool.AlbumTools;
import com.ixvirio.localalbum.tool.LocalImgHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The photo picker of the pick-photo station: the device's pictures (LocalImgHelper, newest
 * first) in a grid. In single mode a tap answers that picture; otherwise taps tick up to
 * imageCount pictures and the title bar's confirm answers them. The answer is what
 * FileExplorerHelper reads: KEY_SELECTED_IMG (paths) and KEY_ORIGINAL_IMAGES (0 = original).
 */
public class LocalAlbumActivity extends BaseCompatActivity implements LocalImgHelper.LocalImgListener {

    /**
     * Read once in onCreate; every later mode and limit check reads from it.
     */
    private PickPhotoStation station;
    private LocalImgHelper imgHelper;
    /**
     * Positions in the grid index into this list.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Paths in tap order, which is also their order in the result.
     */
    private final List<String> selected = new ArrayList<>();
    private final ImageAdapter adapter = new ImageAdapter();
    /**
     * Created only in multi mode and null in single mode; updateConfirm is reached only from
     * multi-mode paths, because single mode never adds to selected.
     */
    private Button confirmBtn;
    /**
     * Always present; when hidden it stays unchecked, so answer then flags every path as 1.
     */
    private CheckBox originalBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album_activity);
        station = Router.LocalAlbum.getPickPhotoStation(getIntent());

        TopBarLayout topBar = findViewById(R.id.tl_topbar);
        topBar.setTitle(R.string.localalbum_title);
        // Back answers RESULT_CANCELED, the result an activity has until it sets another.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        if (!station.getSingleMode()) {
            confirmBtn = topBar.addRightTextButton("", R.id.topbar_right_btn_id);
            confirmBtn.setOnClickListener(v -> answer(selected));
            updateConfirm();
        }
        topBar.setTitleTextColor(Color.BLACK);

        originalBox = findViewById(R.id.cb_original);
        originalBox.setVisibility(station.getNeedOriginalImage() ? View.VISIBLE : View.GONE);

        RecyclerView grid = findViewById(R.id.rv_images);
        // Four columns.
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(adapter);

        imgHelper = new LocalImgHelper(this, this);
        // Results arrive through onImgLoadSuccess or onImgLoadFailed.
        imgHelper.executeLocalImg(this);
    }

    @Override
    public void onImgLoadSuccess() {
        // Replaces the list rather than appending, so a repeated success does not duplicate
        // pictures.
        images.clear();
        images.addAll(imgHelper.getAllLocalImg());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onImgLoadFailed() {
        // The grid stays empty.
    }

    /**
     * Unticking is checked first, so a ticked picture can always be removed even at the limit. For
     * example, with imageCount 9 and nine ticked, tapping a tenth shows the max-count toast, while
     * tapping one of the nine unticks it.
     */
    private void onImageClick(int position) {
        String path = images.get(position);
        if (selected.remove(path)) {
            adapter.notifyItemChanged(position);
            updateConfirm();
            return;
        }
        // The limit applies only in multi mode; single mode answers with one picture.
        if (!station.getSingleMode() && selected.size() >= station.getImageCount()) {
            ToastUtils.showShort(getString(R.string.localalbum_max_count, station.getImageCount()));
            return;
        }
        // A picture that fails the size check is neither ticked nor answered.
        if (!AlbumTools.checkImageSize(this, path)) {
            return;
        }
        if (station.getSingleMode()) {
            answer(Collections.singletonList(path));
            return;
        }
        selected.add(path);
        adapter.notifyItemChanged(position);
        updateConfirm();
    }

    private void updateConfirm() {
        confirmBtn.setText(getString(R.string.localalbum_confirm, selected.size(), station.getImageCount()));
        // Disabled while nothing is ticked, so confirm never answers an empty list.
        confirmBtn.setEnabled(!selected.isEmpty());
    }

    private void answer(List<String> paths) {
        // One flag per path, all with the same value: 0 when the box is checked and 1 otherwise.
        // For example, three paths with the box ticked give [0,0,0].
        int[] original = new int[paths.size()];
        Arrays.fill(original, originalBox.isChecked() ? 0 : 1);
        setResult(RESULT_OK, new Intent()
                .putExtra(FileExplorerHelper.KEY_SELECTED_IMG, paths.toArray(new String[0]))
                .putExtra(FileExplorerHelper.KEY_ORIGINAL_IMAGES, original));
        finish();
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageHolder holder = new ImageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.local_album_item, parent, false));
            // The position is read when the click happens, since a holder is rebound to different
            // rows over time.
            holder.itemView.setOnClickListener(v -> onImageClick(holder.getAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            String path = images.get(position);
            GlideApp.with(LocalAlbumActivity.this).load(path).centerCrop().into(holder.image);
            holder.check.setVisibility(station.getSingleMode() ? View.GONE : View.VISIBLE);
            // Recomputed on every bind because recycled holders carry the previous row's state.
            holder.check.setChecked(selected.contains(path));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;

        ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            check = view.findViewById(R.id.cb_check);
        }
    }
}
