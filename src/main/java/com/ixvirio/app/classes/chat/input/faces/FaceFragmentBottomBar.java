/*
 * Builds the bottom bar of the face panel: a horizontally scrolling row of tabs, a send button and
 * a settings icon. In the row btnLayout, each tab is followed by a divider, so a tab's index is
 * its child position divided by two and is kept under the P_KEY tag. The first four children are
 * fixed. addTab inserts image tabs after them and renumbers their tags, and removeAllTab strips
 * every child after them. selectTab highlights the tab, swaps the send button and the settings
 * icon, and reports changes to the OnTabSelectedListener.
 */
package com.ixvirio.app.classes.chat.input.faces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.model.RedHintsInfo;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.widget.remindButton.RedHintManager;
import com.ixvirio.app.widget.remindButton.RemindButton;

import java.io.File;

public final class FaceFragmentBottomBar extends RelativeLayout{
    /**
     * View tag key under which each tab stores its tab index.
     */
    private int P_KEY = R.id.id_p_key;

    /**
     * Tab index given to a tab inserted at child position 4, the first slot after the fixed
     * children.
     */
    private final int START_INDEX = 2;
    /**
     * Number of fixed children in btnLayout, two tabs each followed by a divider; dynamic tabs go
     * after them.
     */
    private final int FIX_TAB_CHILD_COUNT = 4;
    /**
     * Right margin of the scroll view in dp, converted to pixels in init.
     */
    private final int RIGHT_MARGIN = 51;

    private ImageView shopBtn;
    private RemindButton shopRemindBtn;
    private View shopDivider;
    private LinearLayout btnLayout;
    private Button faceSendBtn;
    private ImageView settingIv;
    private View faceBtnLayout;
    private HorizontalScrollView horizontalScrollView;
    private RelativeLayout.LayoutParams hScrollViewParams;

    private OnTabSelectedListener mOnTabSelectedListener;

    /**
     * Starts at 0, so the selectTab(1) call in init counts as a change.
     */
    private int mCurrentTab = 0;

    public FaceFragmentBottomBar(Context context) {
        super(context);
        init();
    }

    public FaceFragmentBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnTabSelectedListener(
            OnTabSelectedListener mOnTabSelectedListener) {
        this.mOnTabSelectedListener = mOnTabSelectedListener;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.chat_input_faces_bottombar, this, false);
        addView(view);

        btnLayout = (LinearLayout) view.findViewById(R.id.btnLayout);

        for (int i = 0; i < btnLayout.getChildCount(); i++) {
            if (btnLayout.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout layout = (RelativeLayout) btnLayout.getChildAt(i);
                // Tab index is child position over two, e.g. child 2 becomes tab 1, because each
                // tab is followed by a divider.
                layout.setTag(P_KEY, i / 2);
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag(P_KEY);
                        selectTab(index);
                    }
                });
            }
            if (btnLayout.getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) btnLayout.getChildAt(i);
                iv.setTag(P_KEY, i / 2);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag(P_KEY);
                        selectTab(index);
                    }
                });
            }
        }

        settingIv = (ImageView) view.findViewById(R.id.iv_setting);

        settingIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        faceSendBtn = (Button) view.findViewById(R.id.faceSendBtn);
        faceBtnLayout = view.findViewById(R.id.sendBtnLayout);

        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hScrollView);
        hScrollViewParams = (RelativeLayout.LayoutParams) horizontalScrollView.getLayoutParams();
        hScrollViewParams.rightMargin = ScreenUtils.dip2px(RIGHT_MARGIN);
        horizontalScrollView.setLayoutParams(hScrollViewParams);

        // Sets mCurrentTab to 1 and shows the send button; no listener can be set yet, so no
        // callback is made.
        selectTab(1);

        // Looked up after the inflated layout was added, through this view's own hierarchy.
        shopBtn = (ImageView) findViewById(R.id.shop);
        shopDivider = findViewById(R.id.shop_divider);
        shopRemindBtn =  (RemindButton) findViewById(R.id.shop_remind_button);
    }

    public void showShopRemindBtn() {
        if (shopRemindBtn != null) {
            // The red dot shows only when the head hint for this key exists and is marked to show;
            // otherwise it is hidden.
            RedHintsInfo redHintsInfo = RedHintManager.getInstance().getHeadRedHintsInfo("ixvirio.mine.face");
            if (redHintsInfo != null && redHintsInfo.isShow()) {
                shopRemindBtn.show();
            } else {
                shopRemindBtn.hide();
            }
        }
    }

    public void setFaceSendBtnListener(final View.OnClickListener listener) {

        faceSendBtn.setOnClickListener(listener);
    }

    /**
     * Tab 0 skips highlighting and the send and settings swap, but it still updates the current
     * tab and notifies the listener.
     */
    public void selectTab(int index) {
        if (index != 0) {

            if (index == 1) {
                showFaceSendBtn();
            } else {
                hideFaceSendBtn();
            }

            for (int i = 0; i < btnLayout.getChildCount(); i++) {
                if (btnLayout.getChildAt(i) instanceof ImageView) {
                    ImageView btn = (ImageView) btnLayout.getChildAt(i);

                    // The chosen tab sits at child position index * 2; other image children are
                    // cleared.
                    if (index * 2 == i) {
                        btn.setSelected(true);
                        btn.setBackgroundResource(R.color.color_bg_grey);
                    } else {
                        btn.setSelected(false);
                        btn.setBackgroundResource(0);
                    }
                }
            }
        }

        // Highlighting has already run, so reselecting the current tab refreshes the look but
        // sends no callback.
        if (index == mCurrentTab) {
            return;
        }
        mCurrentTab = index;


        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(index);
        }
    }

    /**
     * Runs later on the calling thread's looper, after pending layout can give the tab its
     * position; index must name an existing tab.
     */
    public void scrollToIndex(final int index) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (btnLayout != null && horizontalScrollView != null) {
                    View view = btnLayout.getChildAt(index * 2);
                    horizontalScrollView.scrollTo(view.getLeft(), 0);
                }
            }
        }, 1);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Counts tab and divider pairs, e.g. 6 children give 3 tabs.
     */
    public int getTabCount() {
        return btnLayout.getChildCount() / 2;
    }

    private ImageView createBtn() {
        ImageView iv = new ImageView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(45), ScreenUtils.dip2px(37));

        iv.setPadding(0, 0, 0, 0);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag(P_KEY);
                selectTab(index);
            }
        });

        // While the fixed area is incomplete, the tab is appended with the tag childCount / 2,
        // e.g. 2 children give tag 1.
        if (btnLayout.getChildCount() < FIX_TAB_CHILD_COUNT) {
            iv.setTag(P_KEY, btnLayout.getChildCount() / 2);
            btnLayout.addView(iv, params);
            btnLayout.addView(createDivider());
        } else {
            // Otherwise the tab and its divider go in at positions 4 and 5, ahead of earlier
            // dynamic tabs, and updateBtnIndexTag renumbers all tags after that.
            iv.setTag(P_KEY, START_INDEX);
            btnLayout.addView(iv, FIX_TAB_CHILD_COUNT, params);
            btnLayout.addView(createDivider(), FIX_TAB_CHILD_COUNT + 1);
        }
        iv.setBackgroundResource(R.color.transparent);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return iv;
    }

    /**
     * 创建分隔线
     */
    private View createDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, ScreenUtils.dip2px(25));
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.color_divider_grey_ec));
        divider.setLayoutParams(params);
        return divider;
    }

    private void addTab(int drawableId) {
        addTab(getResources().getDrawable(drawableId));
    }

    /**
     * Falls back to the default face icon when the path is null or missing, the file cannot be
     * decoded, or decoding throws.
     */
    public void addTab(String imgPath) {
        if (imgPath != null) {
            File fr = new File(imgPath);
            if (fr.exists()) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    if (bitmap != null) {
                        addTab(bitmap);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        addTab(R.drawable.icon_face_input_face);
    }

    private void addTab(Drawable drawable) {
        ImageView addBtn = createBtn();
        addBtn.setImageDrawable(drawable);
        updateBtnIndexTag();
    }

    public void addTab(Bitmap bitmap) {
        ImageView addBtn = createBtn();
        // Tab images are scaled to 30 dp square, whatever the source size.
        Bitmap gifBmp = Bitmap.createScaledBitmap(bitmap, ScreenUtils.dip2px(30), ScreenUtils.dip2px(30), true);
        addBtn.setImageBitmap(gifBmp);
        updateBtnIndexTag();
    }

    /**
     * 删除所有标签
     */
    public void removeAllTab() {
        int childCount = btnLayout.getChildCount();
        LogUtil.d("removeAllTab before childCount = {}", childCount);
        // Children at positions 4 and up are removed from the end backwards, so the fixed tabs and
        // dividers stay.
        if (childCount < FIX_TAB_CHILD_COUNT) {
            return;
        }
        for (int i = childCount - 1; i >= FIX_TAB_CHILD_COUNT; i--) {
            btnLayout.removeViewAt(i);
        }
        btnLayout.invalidate();
        LogUtil.d("removeAllTab after childCount = {}", btnLayout.getChildCount());
    }

    /**
     * Renumbers each image child from position 4 as position / 2, e.g. a new tab at 4 gets 2 and
     * an older one pushed to 6 gets 3; dividers are not ImageViews and are skipped.
     */
    private void updateBtnIndexTag() {
        int childCount = btnLayout.getChildCount();
        if (childCount < FIX_TAB_CHILD_COUNT) {
            return;
        }
        for (int i = FIX_TAB_CHILD_COUNT; i < childCount; i++) {
            if (btnLayout.getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) btnLayout.getChildAt(i);
                iv.setTag(P_KEY, i / 2);
            }
        }
    }

    private void showFaceSendBtn() {
        faceSendBtn.setVisibility(View.VISIBLE);
        settingIv.setVisibility(View.GONE);
    }

    private void hideFaceSendBtn() {
        faceSendBtn.setVisibility(View.GONE);

        settingIv.setVisibility(View.VISIBLE);
    }

    /**
     * Non-empty input makes the send button blue with white text; empty input makes it transparent
     * with grey text.
     */
    public void setEditTextChange(boolean isEmpty) {
        if (faceSendBtn != null) {
            if (!isEmpty) {
                faceSendBtn.setBackgroundColor(getContext().getResources().getColor(R.color.color_btn_blue_7a));
                faceSendBtn.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                faceSendBtn.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                faceSendBtn.setTextColor(getContext().getResources().getColor(R.color.color_text_grey_8e));
            }
        }
    }

    /**
     * Hides both the shop button and its divider, so no empty separator is left behind.
     */
    public void hideShopRecentBtn() {
        shopBtn.setVisibility(GONE);
        shopDivider.setVisibility(GONE);
    }

    /**
     * Opens the sticker station from chat with a bottom-to-top opening animation and a
     * top-to-bottom closing animation.
     */
    private void goToMineSticker() {
        Router.FaceStore.createMineStickerStation()
                .setFrom("chat")
                .setAnimal(AnimalStation.ANIMAL_DOWN2TOP, AnimalStation.ANIMAL_TOP2DOWN)
                .start(getContext());
    }
}
