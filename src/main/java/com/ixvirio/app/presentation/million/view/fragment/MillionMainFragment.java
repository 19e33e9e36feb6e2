/*
 * Drives a couple-account screen: two avatars with earnings, an account balance, a rank, a
 * rebirth-card count, a banner carousel and a list of session cards that each show a placeholder,
 * a countdown or a join button. The presenter holds the data and calls back the update_* methods,
 * which copy it into the views. Event-bus callbacks and visibility changes trigger the presenter's
 * queries. The banner and session adapters are built over mBannerList and mActivityList, which are
 * changed in place and then notified. onAttach must bind the presenter before any callback
 * arrives, and createView must run initView before initAvatar and initBanner because they read the
 * view fields it assigns.
 */
package com.ixvirio.app.presentation.million.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.presentation.home.GameCenterModel;
import com.ixvirio.app.presentation.million.presenter.MillionCoupleMainPresenter;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleGetHomeIndexEntity;
import com.ixvirio.app.presentation.million.view.MillionCoupleMainView;
import com.ixvirio.app.presentation.million.view.dialog.MillionPassCodeInputDialog;
import com.ixvirio.app.presentation.million.view.dialog.MillionPassCodeRebirthCardDialog;
import com.ixvirio.app.presentation.million.view.event.MillcpEvent;
import com.ixvirio.app.presentation.million.view.event.MillcpMainEvent;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the click listener for the summary rows and the session-history
 * link, and the receiver of both event-bus interfaces.
 */
public class MillionMainFragment extends BaseFragment implements MillionCoupleMainView, View.OnClickListener, MillcpEvent, MillcpMainEvent {

    /**
     * Created with the fragment but only bound to it between onAttach and onDetach.
     */
    private MillionCoupleMainPresenter mMillionCouplePresenter = new MillionCoupleMainPresenter();

    /**
     * Root of the inflated layout; every findViewById in initView searches it, so it must be set
     * first.
     */
    private View mRooter;

    private TextView tv_version_low_tip;
    //热更新banner
    private Banner banner;
    //情侣头像
    private ImageView iv_lover_avatar;
    //情侣头像名称
    private TextView iv_lover_avatar_name;
    //情侣头像赚x元
    private TextView iv_lover_avatar_total_money;
    //头像
    private ImageView iv_avatar;
    private TextView tv_avatar_name;
    //头像赚x元
    private TextView iv_avatar_total_money;
    //重生卡规则布局
    private View ll_million_rebirth_card_rule;
    //重生卡规则内容
    private TextView tv_million_rebirth_card_rule;
    //亿万账户布局
    private View ll_million_account_balance;
    //账户余额
    private TextView tv_million_account_balance;
    //账户排名布局
    private View ll_million_account_rank;
    //账户排名
    private TextView tv_million_account_rank;
    //重生卡布局
    private View ll_million_rebirth_card_numbers;
    //重生卡
    private TextView tv_million_rebirth_card_numbers;
    //亿万场次recycleView
    private RecyclerView rc_million_couple_main;
    //banner数据源
    private List<GameCenterModel.BannerListBean> mBannerList = new ArrayList<>();
    //亿万场次
    private List<MillionCoupleGetHomeIndexEntity.MilActivity> mActivityList = new ArrayList<>();

    /**
     * Throttle state used only by isCanClick: the time and view id of the last
     * accepted-or-rejected click, and the window in milliseconds.
     */
    private long lastClickTime = 0L;
    private long lastClickResourceId;
    private int MIN_CLICK_DELAY_TIME = 1500;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter gets this view and the bus registration is made before any view exists, so
        // callbacks can arrive before createView has run.
        mMillionCouplePresenter.setView(this);
        EventBus.register(this);
    }

    @Override
    public void onDetach() {
        // Undoes both steps of onAttach, so the presenter and the bus stop holding this fragment
        // once it is detached.
        super.onDetach();
        mMillionCouplePresenter.setView(null);
        EventBus.unregister(this);
    }


    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned and the fragment framework attaches
        // it.
        mRooter = inflater.inflate(R.layout.fragment_million_main, container, false);
        // Order matters: initAvatar and initBanner dereference fields that initView assigns.
        initView();
        initAvatar();
        initBanner();
        return mRooter;
    }

    @Override
    public void initView() {
        tv_version_low_tip = mRooter.findViewById(R.id.tv_version_low_tip);
        banner = mRooter.findViewById(R.id.banner);
        iv_lover_avatar = mRooter.findViewById(R.id.iv_lover_avatar);
        iv_lover_avatar_name = mRooter.findViewById(R.id.iv_lover_avatar_name);
        iv_lover_avatar_total_money = mRooter.findViewById(R.id.iv_lover_avatar_total_money);
        iv_avatar = mRooter.findViewById(R.id.iv_avatar);
        tv_avatar_name = mRooter.findViewById(R.id.tv_avatar_name);
        iv_avatar_total_money = mRooter.findViewById(R.id.iv_avatar_total_money);

        ll_million_rebirth_card_rule = mRooter.findViewById(R.id.ll_million_rebirth_card_rule);
        ll_million_rebirth_card_rule.setOnClickListener(this);

        ll_million_account_balance = mRooter.findViewById(R.id.ll_million_account_balance);
        ll_million_account_balance.setOnClickListener(this);
        ll_million_account_rank = mRooter.findViewById(R.id.ll_million_account_rank);
        ll_million_account_rank.setOnClickListener(this);
        ll_million_rebirth_card_numbers = mRooter.findViewById(R.id.ll_million_rebirth_card_numbers);
        ll_million_rebirth_card_numbers.setOnClickListener(this);

        tv_million_rebirth_card_rule = mRooter.findViewById(R.id.tv_million_rebirth_card_rule);
        tv_million_account_balance = mRooter.findViewById(R.id.tv_million_account_balance);
        tv_million_account_rank = mRooter.findViewById(R.id.tv_million_account_rank);
        tv_million_rebirth_card_numbers = mRooter.findViewById(R.id.tv_million_rebirth_card_numbers);
        rc_million_couple_main = mRooter.findViewById(R.id.rc_million_couple_main);
        // Vertical list with a drawable divider between session cards; nested scrolling is turned
        // off for the list just below.
        rc_million_couple_main.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getActivity().getResources().getDrawable(R.drawable.shape_recharge_line_8_fff5f5f5f5));
        rc_million_couple_main.addItemDecoration(dividerItemDecoration);

        rc_million_couple_main.setNestedScrollingEnabled(false);

        //伪造数据以激活adapter
        if (mActivityList.isEmpty()) {
            // The placeholder row lets the list show a card before any data arrives; when its id
            // is not positive, convert shows the no-session panel. update_million_activity only
            // swaps it out when the presenter returns a non-empty list.
            mActivityList.add(new MillionCoupleGetHomeIndexEntity.MilActivity());
        }

        // The adapter is given mActivityList itself, so the clear and addAll in
        // update_million_activity are what it renders after a notify.
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<MillionCoupleGetHomeIndexEntity.MilActivity>(getActivity(), mActivityList, R.layout.fragment_million_main_session_card) {
            @Override
            public void convert(BaseRecyclerHolder holder, MillionCoupleGetHomeIndexEntity.MilActivity item, int position, boolean isScrolling) {
                LogUtil.d("convert({})", position);
                // Name, date and bonus text are set for every row, placeholder included, before
                // the state branch.
                holder.setText(R.id.tv_session_name, item.flag);
                // The history link goes to the fragment's onClick, which recognizes it by view id.
                holder.getView(R.id.ll_session_history).setOnClickListener(MillionMainFragment.this);
                holder.setText(R.id.tv_session_date, item.start_str);
                holder.setText(R.id.tv_session_money, item.bons);
                // A non-positive id marks the placeholder or an empty slot; such rows skip all
                // countdown and join logic.
                if (item.id <= 0) {
                    //没有场次
                    holder.getView(R.id.cl_session_info_not_activity).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.cl_session_info_not_activity).setVisibility(View.GONE);
                    //有场次
                    final long currentTime = TimeTools.getAdjustCurrentSeconds();
                    // Status 0 is the not-yet-open state with three time cases; any other status
                    // shows the join button.
                    if (item.status == 0) {
                        //倒计时
                        if (item.count_down_start <= 0) {
                            //没到倒计时时间
                            holder.getView(R.id.ll_join_game).setVisibility(View.GONE);
                            // INVISIBLE keeps the countdown's space in the layout, while the join
                            // button is removed with GONE.
                            holder.getView(R.id.ll_join_game_count_down).setVisibility(View.INVISIBLE);
                        } else if (item.count_down_start > 0 && item.count_down_start < currentTime && currentTime < item.plan_ts) {
                            //到了倒计时ing时间
                            holder.getView(R.id.ll_join_game).setVisibility(View.GONE);
                            // Countdown window: count_down_start has passed and plan_ts is still
                            // ahead. If count_down_start is positive but still in the future, none
                            // of the three cases match and the row keeps whatever visibility it
                            // had.
                            holder.getView(R.id.ll_join_game_count_down).setVisibility(View.VISIBLE);
                            // Example: plan_ts minus currentTime of 3725 gives hour 1, minute
                            // 125/60 = 2, second 125%60 = 5, shown as 01:02:05. Hours are not
                            // wrapped, so 90000 shows 25:00:00.
                            long remainingTime = (item.plan_ts - currentTime);
                            // Cannot go negative inside this branch, where currentTime is below
                            // plan_ts; the clamp matches the copy in convertWithPayload.
                            if (remainingTime < 0) {
                                remainingTime = 0;
                            }
                            long hour = remainingTime / 3600;
                            long minute = (remainingTime % 3600) / 60;
                            long second = (remainingTime % 3600) % 60;
                            // Zero remaining time shows dashes instead of 00:00:00.
                            if (remainingTime == 0) {
                                holder.setText(R.id.tv_count_down, "--:--:--");
                            } else {
                                holder.setText(R.id.tv_count_down, String.format("%02d:%02d:%02d", hour, minute, second));
                            }
                        } else if (item.plan_ts <= currentTime) {
                            //倒计时结束
                            holder.getView(R.id.ll_join_game).setVisibility(View.GONE);
                            // Start time reached while status is still 0: the countdown stays
                            // visible with dashes and no join button until the status changes.
                            holder.getView(R.id.ll_join_game_count_down).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_count_down, "--:--:--");
                            //没开放加入
                        }
                    } else {
                        //已开启，
                        //加入
                        holder.getView(R.id.ll_join_game_count_down).setVisibility(View.INVISIBLE);
                        // Opened session: the countdown is hidden without giving up its space and
                        // the join button is shown.
                        holder.getView(R.id.ll_join_game).setVisibility(View.VISIBLE);
                    }
                }

                //倒计时逻辑
                holder.getView(R.id.ll_join_game_count_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // The passcode check comes first; only when none is needed does tapping
                        // the countdown fall through to a not-started toast.
                        if (isNeedPassCode()) {
                            //激活亿万密码
                            MillionPassCodeInputDialog.show(getActivity());
                        } else {
                            //本半只计时，不做其余操作
                            ToastUtils.showShort("游戏还没开始哦～");
                        }
                    }
                });
                //加入
                holder.getView(R.id.ll_join_game).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (isNeedPassCode()) {
                            //激活亿万密码
                            MillionPassCodeInputDialog.show(getActivity());
                        } else {
                            // Entry is blocked when the presenter reports the partner's app
                            // version as too low.
                            if (mMillionCouplePresenter.isLowVersionForLover()) {
                                ToastUtils.showShort("另一半小恩爱版本过低，请提醒对方更新版本");
                            } else {
                                // The chosen session id is written to the user preferences before
                                // the station starts.
                                SPTools.getUserSP().put("key_million_couple_activity_id", item.id);
                                Router.Million.createMillionCoupleStation().start(getActivity());
                            }
                        }
                    }
                });
            }

            // Payload rebind used for the per-tick refresh; it recomputes only the countdown text
            // with the same arithmetic as convert and changes no visibility, so a row moving
            // between time cases switches layout only on a full rebind.
            @Override
            public void convertWithPayload(BaseRecyclerHolder holder, MillionCoupleGetHomeIndexEntity.MilActivity data, int position, boolean enMapItemChange) {
                super.convertWithPayload(holder, data, position, enMapItemChange);
                LogUtil.d("convertWithPayload({})", position);
                // 更新倒计时
                if (data.status == 0 && data.id > 0) {
                    final long currentTime = TimeTools.getAdjustCurrentSeconds();
                    long remainingTime = (data.plan_ts - currentTime);
                    if (remainingTime < 0) {
                        remainingTime = 0;
                    }
                    long hour = remainingTime / 3600;
                    long minute = (remainingTime % 3600) / 60;
                    long second = (remainingTime % 3600) % 60;
                    if (remainingTime == 0) {
                        holder.setText(R.id.tv_count_down, "--:--:--");
                    } else {
                        holder.setText(R.id.tv_count_down, String.format("%02d:%02d:%02d", hour, minute, second));
                    }
                }
            }
        };
        rc_million_couple_main.setAdapter(baseRecyclerAdapter);
    }

    @Override
    public void initAvatar() {
        // Both avatars load through a builder URL cropped to a 50dp circle, with the account's
        // stored avatar passed to defaultOptions; names come from the account's couple info. This
        // runs again each time the fragment becomes visible, so account changes show up.
        GlideApp.with(iv_avatar.getContext()).load(new GlideUriBuilder(ImageTools.getAvatarFormatUrl()).build()).circleCrop(SizeUtils.dp2px(50)).defaultOptions(AccountManager.getAccount().getCoupleInfo().getAvatar()).into(iv_avatar);
        GlideApp.with(iv_lover_avatar.getContext()).load(new GlideUriBuilder(ImageTools.getLoverAvatarFormatUrl()).build()).circleCrop(SizeUtils.dp2px(50)).defaultOptions(AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).into(iv_lover_avatar);

        iv_lover_avatar_name.setText(AccountManager.getAccount().getCoupleInfo().getLoverNickname());
        tv_avatar_name.setText(AccountManager.getAccount().getCoupleInfo().getNickname());
    }

    @Override
    public void initBanner() {
        // The adapter wraps mBannerList, the list updateBanner refills in place.
        banner.setAdapter(new BannerImageAdapter<GameCenterModel.BannerListBean>(mBannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, GameCenterModel.BannerListBean data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data.getIcon_url().getUrl())
                        .into(holder.imageView);
            }
        }).setIndicator(new CircleIndicator(getActivity()));

        banner.setOnBannerListener(new OnBannerListener<GameCenterModel.BannerListBean>() {
            @Override
            public void OnBannerClick(GameCenterModel.BannerListBean data, int position) {
                try {
                    // Any exception from building or starting the route is printed and the click
                    // is otherwise ignored.
                    Router.createStationWithUri(data.getJump_url()).start(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public boolean isNeedPassCode() {
        // Delegates to the presenter, so every passcode gate in this class reads the same state.
        return mMillionCouplePresenter.isNeedPassCode();
    }

    @Override
    public void update_million_account_make_money(String avatarMoney, String loverMoney) {
        // A null or empty amount is shown as "-", for both avatarMoney and loverMoney.
        String newLoverMoney = "-";
        if (loverMoney != null && loverMoney.length() > 0) {
            newLoverMoney = loverMoney;
        }
        String newAvatarMoney = "-";
        if (avatarMoney != null && avatarMoney.length() > 0) {
            newAvatarMoney = avatarMoney;
        }
        // Each amount is shown after a fixed prefix; a null or empty value becomes "-".
        iv_lover_avatar_total_money.setText(String.format("赚了%s", newLoverMoney));
        iv_avatar_total_money.setText(String.format("赚了%s", newAvatarMoney));
        // Unlike update_million_activity, this reads the home entity and its rule_info without
        // null checks, so both must be set before the presenter calls it.
        tv_million_rebirth_card_rule.setText(mMillionCouplePresenter.getMillionCoupleHomeEntity().rule_info.date);
    }

    @Override
    public void update_million_account_balance(String count) {
        // The "-" fallback is chosen before trimming, so a value of only spaces passes the length
        // check and is shown as an empty string.
        String newCount = "-";
        if (count != null && count.length() > 0) {
            newCount = count;
        }
        tv_million_account_balance.setText(newCount.trim());
    }

    @Override
    public void update_million_account_rank(String rank) {
        String newRank = "-";
        if (rank != null && rank.length() > 0) {
            newRank = rank;
        }
        tv_million_account_rank.setText(newRank);
    }

    @Override
    public void update_million_rebirth_card(String count) {
        String newCount = "-";
        if (count != null && count.length() > 0) {
            newCount = count;
        }
        tv_million_rebirth_card_numbers.setText(newCount);
    }

    @Override
    public void update_million_rebirth_card_draw_success() {

    }

    @Override
    public void updateBanner() {
        // Only a non-empty list replaces the banner data; otherwise the banner is hidden and
        // mBannerList keeps its previous items.
        if (mMillionCouplePresenter.getMillionCoupleHomeBannerEntity() != null && mMillionCouplePresenter.getMillionCoupleHomeBannerEntity().list != null && mMillionCouplePresenter.getMillionCoupleHomeBannerEntity().list.size() > 0) {
            mBannerList.clear();
            mBannerList.addAll(mMillionCouplePresenter.getMillionCoupleHomeBannerEntity().list);
            banner.setVisibility(View.VISIBLE);
            // The adapter holds mBannerList itself, so notifying it is enough to show the new
            // items.
            banner.getAdapter().notifyDataSetChanged();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void show_million_passcode_result_dialog() {
        // No dialog is shown here; the presenter is asked to restart its home-index countdown with
        // false.
        mMillionCouplePresenter.openGetHomeIndexCountDown(false);
    }

    @Override
    public void show_million_rebirth_card_dialog(int couponCount, String couponId) {
        // The dialog's returned value is ignored; its callback only re-runs the rebirth-card
        // check.
        MillionPassCodeRebirthCardDialog.show(getActivity(), couponCount, couponId, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                //再次查询重生卡
                mMillionCouplePresenter.queryMillcpV1RestartCardCheck();
            }
        });

        //查询状态
        mMillionCouplePresenter.openGetHomeIndexCountDown(false);
    }

    @Override
    public void fail_enai_coin_activate_passcode() {

    }

    @Override
    public void success_enai_coin_activate_passcode() {

    }

    @Override
    public void update_million_lover_ver_low_status(boolean isShow, String content) {
        LogUtil.d("update_million_lover_ver_low_status({})", isShow);
        // Visibility always follows isShow, but the text is replaced only when shown with
        // non-empty content; otherwise the previous tip text stays.
        tv_version_low_tip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow && content != null && content.length() > 0) {
            //显示
            tv_version_low_tip.setText(content);
        }
    }

    @Override
    public void update_million_activity(boolean is_count_down) {
        LogUtil.d("update_million_activity({})", is_count_down);
        // false means new data: the list is refilled and fully rebound. true means a tick: only
        // the countdown payload is sent.
        if (!is_count_down) {
            if (mMillionCouplePresenter.getMillionCoupleHomeEntity() != null
                    && mMillionCouplePresenter.getMillionCoupleHomeEntity().activity != null
                    && mMillionCouplePresenter.getMillionCoupleHomeEntity().activity.size() > 0) {
                // An empty or missing activity list leaves the current rows, such as the
                // placeholder, in place.
                mActivityList.clear();
                mActivityList.addAll(mMillionCouplePresenter.getMillionCoupleHomeEntity().activity);
            }
            rc_million_couple_main.getAdapter().notifyDataSetChanged();
        } else {
            // The "count_down" payload over the whole list leads to convertWithPayload, which
            // updates only the countdown text.
            rc_million_couple_main.getAdapter().notifyItemRangeChanged(0, mActivityList.size(), "count_down");
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        super.onClick(v);
        // Read once per click; the history and rule rows ignore it and need no passcode.
        final boolean isNeedPassCode = isNeedPassCode();
        int id = v.getId();
        if (id == R.id.ll_session_history) {
            LogUtil.d("ll_session_history");
            // Throttled per view id; see isCanClick.
            if (!isCanClick(id)) {
                return;
            }
            // Each target URL is read from the app preferences at click time under a fixed key.
            String url = SPTools.getAppSP().getString("millcp_history_url");
            try {
                Router.createStationWithUri(url).start(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ll_million_rebirth_card_numbers) {
            LogUtil.d("tv_million_query_rebirth_card");
            // The passcode dialog is shown before the throttle check, so repeated taps each open
            // the dialog.
            if (isNeedPassCode) {
                //激活亿万密码
                MillionPassCodeInputDialog.show(getActivity());
            } else {
                if (!isCanClick(id)) {
                    return;
                }
                String url = SPTools.getAppSP().getString("millcp_restart_rule_v2");
                try {
                    Router.createStationWithUri(url).start(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.ll_million_rebirth_card_rule) {
            //规则
            LogUtil.d("ll_million_rule");
            if (!isCanClick(id)) {
                return;
            }
            try {
                // A null home entity or rule_info throws inside the try and is printed rather than
                // crashing the click.
                Router.createStationWithUri(mMillionCouplePresenter.getMillionCoupleHomeEntity().rule_info.url).start(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ll_million_account_balance) {
            // Same pattern as the rebirth-card row: passcode gate first, then throttle, then route
            // to the preference URL.
            if (isNeedPassCode) {
                //激活亿万密码
                MillionPassCodeInputDialog.show(getActivity());
            } else {
                if (!isCanClick(id)) {
                    return;
                }
                String url = SPTools.getAppSP().getString("millcp_withdraw");
                try {
                    Router.createStationWithUri(url).start(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.ll_million_account_rank) {
            // Rank row follows the same gate, throttle and route pattern, with its own preference
            // key.
            if (isNeedPassCode) {
                //激活亿万密码
                MillionPassCodeInputDialog.show(getActivity());
            } else {
                if (!isCanClick(id)) {
                    return;
                }
                String url = SPTools.getAppSP().getString("millcp_rank");
                try {
                    Router.createStationWithUri(url).start(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 判断能否允许点击
     *
     * @param resourceId 资源ID
     * @return 是否允许点击
     */
    private boolean isCanClick(long resourceId) {
        // Example: id A tapped at 1000 and again at 2000 ms is rejected because 1000 < 1500. The
        // time is still updated, so A again at 3000 is also rejected, while A at 3600 passes. A
        // different id always passes and resets the tracked id.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((lastClickResourceId == resourceId) && (currentClickTime - lastClickTime < MIN_CLICK_DELAY_TIME)) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        lastClickResourceId = resourceId;
        return flag;
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisible) {
        super.onVisibleToUserChanged(isVisible);
        // The visibility flag is set through a static method on the presenter class, not on this
        // instance.
        MillionCoupleMainPresenter.setIsVisible(isVisible);
        // Becoming visible reloads avatars and starts the home-index countdown, the rebirth-card
        // check and the banner query; hiding closes both countdowns.
        if (isVisible) {
            //显示
            initAvatar();
            //打开倒计时
            mMillionCouplePresenter.openGetHomeIndexCountDown(false);
            mMillionCouplePresenter.queryMillcpV1RestartCardCheck();
            mMillionCouplePresenter.getMillionCoupleHomeBannerList();
        } else {
            //隐藏
            mMillionCouplePresenter.closeGetHomeIndexCountDown();
            mMillionCouplePresenter.closeCountDown();

        }
    }

    /**
     * Calls a static presenter method with the host activity to show the activation result dialog.
     */
    @Override
    public void onMillcpOpen() {
        //显示激活结果弹窗
        MillionCoupleMainPresenter.showMillionPassCodeResultDialog(getActivity());
    }

    /**
     * Enter and leave events need no reaction on this screen.
     */
    @Override
    public void onMillcpEnter() {
    }

    @Override
    public void onMillcpLeave() {
    }

    @Override
    public void onMillcpGetRestartCard() {
        //获取到重生卡，查询重生卡
        mMillionCouplePresenter.queryMillcpV1RestartCardCheck();
    }

    /**
     * A state-check event restarts the presenter's home-index countdown with false, the same call
     * used when the fragment becomes visible.
     */
    @Override
    public void onCheckState() {
        //查询状态
        mMillionCouplePresenter.openGetHomeIndexCountDown(false);
    }
}
