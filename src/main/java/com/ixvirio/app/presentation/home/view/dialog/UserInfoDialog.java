/*
 * Full-screen dialog that shows a couple's info: a styled love-day count, header and footer text,
 * a list filled through HomeMainCoupleInfoAdapter, and a blurred photo. The constructor inflates
 * and wires every view, so render() can fill them before or after show(). show() slides the
 * content in from above while it fades in. dismiss() is overridden to slide the content down and
 * fade it out, and the window closes only when that animation ends. Taps on the close button or
 * one of three menu rows dismiss the dialog and then report a type to the listener; taps on the
 * background only dismiss.
 */
package com.ixvirio.app.presentation.home.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.model.HomeMainCoupleInfoModel;
import com.ixvirio.app.presentation.home.view.adapter.HomeMainCoupleInfoAdapter;

public class UserInfoDialog extends UIDialog implements View.OnClickListener {

    /**
     * Type constants handed to MenuItemClickListener.onMenuItemClick for the camera, share and
     * love-day rows.
     */
    public static final int ITEM_TYPE_COUPLE_PHOTO = 1;

    public static final int ITEM_TYPE_SHARE = 3;

    public static final int ITEM_TYPE_LOVE_DAY = 4;

    /**
     * Called right after dismiss() is requested, so the exit animation is already running when the
     * callback fires.
     */
    public interface MenuItemClickListener {

        /**
         * 回调监听
         *
         * @param type 点击的菜单项类型，关闭时为 -1
         */
        void onMenuItemClick(int type);
    }

    private View mRootView;
    private TextView mLovingTime;
    private TextView mFooter;
    private TextView mHeader;
    private ImageView mClose;
    private ImageView mFrontView;
    private RecyclerView mRecyclerView;
    private LinearLayout llCamera;
    private LinearLayout llLoveShare;
    private LinearLayout llLoveDay;

    private HomeMainCoupleInfoAdapter mAdapter;
    /**
     * Milliseconds, used for both the enter and the exit animation sets.
     */
    private static final int mAnimationDuration = 300;
    /**
     * True from the start of the exit animation until its end; dismiss() checks it to ignore
     * repeat requests.
     */
    private boolean mIsAnimating = false;

    private MenuItemClickListener menuItemClickListener;

    private Context mContext;

    public UserInfoDialog(Context context) {
        super(context, R.style.UI_Dialog);
        mContext = context;
        // Inflated with no parent because the view only becomes the dialog's content in onCreate
        // via setContentView.
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_home_main_user_info, null);
        mLovingTime = mRootView.findViewById(R.id.tv_love_time);
        mFooter = mRootView.findViewById(R.id.tv_love_celebration);
        mHeader = mRootView.findViewById(R.id.tv_love_trace);
        mClose = mRootView.findViewById(R.id.btn_close);
        mFrontView = mRootView.findViewById(R.id.iv_avatar_bg);
        mRecyclerView = mRootView.findViewById(R.id.rv_love_log);
        llCamera = mRootView.findViewById(R.id.ll_camera);
        llLoveShare = mRootView.findViewById(R.id.ll_love_share);

        llLoveDay = mRootView.findViewById(R.id.ll_love_day);

        initRecyclerView();

        mClose.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llLoveShare.setOnClickListener(this);
        llLoveDay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for the close button and for any id not matched below.
        int itemType = -1;
        if (v.getId() == R.id.btn_close) {
            // 关闭按钮不对应任何菜单项
        } else  if (v.getId() == R.id.ll_camera) {
            itemType = ITEM_TYPE_COUPLE_PHOTO;
        } else if (v.getId() == R.id.ll_love_share) {
            itemType = ITEM_TYPE_SHARE;
        } else if (v.getId() == R.id.ll_love_day) {
            itemType = ITEM_TYPE_LOVE_DAY;
        }
        // The exit animation starts before the listener is told, so the listener runs while the
        // window is still showing.
        dismiss();

        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(itemType);
        }
    }

    public void setMenuItemClickListener(MenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set to full width and height, centered, before the content is
        // attached.
        initDialogLayout();
        setContentView(mRootView);
        // Taps on the root that no child handles close the dialog without calling the menu
        // listener.
        mRootView.setOnClickListener(view -> dismiss());
        // Dialog.cancel() calls dismiss(), so an outside touch also goes through the animated
        // dismiss below.
        setCanceledOnTouchOutside(true);
    }


    private void initDialogLayout() {
        Window window = getWindow();
        // Without a window, the default size and gravity are kept.
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void animateUp() {
        if (mRootView == null) {
            return;
        }
        // Y runs from -1 to 0 of the view's own height, so the content slides down from just above
        // into place as alpha goes from 0 to 1.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        // True makes both animations share the set's DecelerateInterpolator.
        AnimationSet transition = new AnimationSet(true);
        transition.addAnimation(translate);
        transition.addAnimation(alpha);
        transition.setInterpolator(new DecelerateInterpolator());
        transition.setDuration(mAnimationDuration);
        // Keeps the final position and alpha once the animation finishes instead of snapping back.
        transition.setFillAfter(true);
        mRootView.startAnimation(transition);
    }

    private void animateDown() {
        if (mRootView == null) {
            return;
        }
        // Y runs from 0 to 1 of the view's own height, moving the content one full height down as
        // it fades out.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        AnimationSet transition = new AnimationSet(true);
        transition.addAnimation(translate);
        transition.addAnimation(alpha);
        transition.setInterpolator(new DecelerateInterpolator());
        transition.setDuration(mAnimationDuration);
        transition.setFillAfter(true);
        transition.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // Posting defers the close until after the animation callback returns;
                // UserInfoDialog.super.dismiss skips the override, so animateDown is not entered
                // again.
                mRootView.post(() -> {
                    try {
                        // 动画结束后才真正关闭 Dialog
                        UserInfoDialog.super.dismiss();
                    } catch (Exception e){
                        // Any exception from the real dismiss is printed and not rethrown.
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRootView.startAnimation(transition);
    }

    @Override
    public void show() {
        // The window and its content must exist before the root view can be animated.
        super.show();
        animateUp();
    }

    @Override
    public void dismiss() {
        // While the exit animation runs, further calls from clicks or cancel do nothing.
        if (mIsAnimating) {
            return;
        }
        animateDown();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomeMainCoupleInfoAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        // Turns off the overscroll glow at the list edges.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void render(HomeMainCoupleInfoModel homeMainCoupleInfoModel) {
        // An empty result when lovingTime is 0 or less; the time view then keeps whatever text it
        // had.
        String timeText = updateLoverTime(homeMainCoupleInfoModel.getLovingTime());
        if (!StringUtils.isEmpty(timeText)) {
            SpannableString spannableString = new SpannableString(timeText);
            // Characters from index 5 up to, but not including, the last one get a 25dip size
            // (true means dip) and bold; for a 12-character string, indices 5 to 10 are styled.
            // The string needs at least six characters for these bounds to be valid.
            spannableString.setSpan(new AbsoluteSizeSpan(25, true), 5, timeText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface .BOLD), 5, timeText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLovingTime.setText(spannableString);
        }
        mFooter.setText(homeMainCoupleInfoModel.getFooter());
        mHeader.setText(homeMainCoupleInfoModel.getHeader());
        mAdapter.refresh(homeMainCoupleInfoModel.getHomeMainCoupleItemInfoModelList());

        // The photo URL is turned into its blur form before loading into the background image
        // view.
        String photoUrl = ImageTools.getBlurUrl(homeMainCoupleInfoModel.getCouplePhotoUrl());
        GlideApp.with(mFrontView.getContext())
                .load(new GlideUriBuilder(photoUrl).build())
                .preloadOptions()
                .defaultOptions(photoUrl)
                .into(mFrontView);
    }

    /**
     * lovingTime only decides whether any text is made; the day count itself comes from the
     * current account's couple info and is formatted into the string resource.
     */
    private String updateLoverTime(long lovingTime) {
        String result = "";
        if (lovingTime > 0) {
            int dayCount = AccountManager.getAccount().getCoupleInfo().getLoveTimeDay();
            result = String.format(mContext.getString(R.string.home_main_dialog_loving_time), dayCount);
        }
        return result;
    }

}
