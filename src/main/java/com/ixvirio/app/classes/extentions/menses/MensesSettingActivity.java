/*
 * Shows the period settings screen, where the user picks the last period start date and the cycle
 * interval, then saves them. Tapping a row opens its picker and closes the others, and each closed
 * picker's value is copied into that row's label. Saving first writes the values to MensesSetting
 * and then sends them to the server, which replies with values that overwrite the local ones and
 * set the reminder. The stop entries open a confirm dialog that marks tracking as stopped, sends a
 * close request and finishes the screen. The activity registers itself with MensesSetting in
 * onCreate, removes itself in onDestroy, and onGetDataCallBack(true) leads to the same navigation
 * as a successful save.
 */
package com.ixvirio.app.classes.extentions.menses;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.menses.MensesSettingStation;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.net.AppsHttpHelper;
import com.ixvirio.app.net.HttpErrMsg;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.ui.component.view.datepicker.DatePickerView;
import com.ixvirio.app.ui.wheelview.OnWheelScrollListener;
import com.ixvirio.app.ui.wheelview.WheelView;
import com.ixvirio.app.ui.wheelview.adapters.NumericWheelAdapter;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.IxvirioUtils;
import com.ixvirio.app.utils.extras.CalendarUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经期数据设置
 */
public class MensesSettingActivity extends LoveTitleBarActivity implements View.OnClickListener {
    /**
     * Both stop entries open the same confirm dialog in onClick. The fixed one is shown while no
     * picker is open, the scrolling one while the date or interval picker is open, and neither is
     * shown when flag is false.
     */
    private TextView mStopView;
    private TextView mScrollStopView;

    private MensesSettingStation station;
    /**
     * Chooses the route in toTheActivity: false opens the menses screen, true goes back.
     */
    private boolean refreshType;

    /**
     * Set from MensesSetting.hasSet() in onCreate, and gates every place where a stop entry could
     * be shown.
     */
    private boolean flag = true;
	/**
	 * The days wheel offers 6 to 15. The default of 5 is used only as label text when nothing is
	 * stored.
	 */
	private final int defaultDaysStart = 6;
	private final int defaultDaysEnd = 15;
	private final int defaultDays = 5;
    /**
     * The interval wheel offers 15 to 90, and a wheel index is the value minus 15, so the default
     * 28 sits at index 13.
     */
    private final int defaultIntervalStart = 15;
    private final int defaultIntervalEnd = 90;
    private final int defaultInterval = 28;
    private View layoutLasttime = null;
    private View layoutContDays = null;
    private View layoutInterval = null;
	private TextView textviewLastime = null;
	private TextView textviewContDays = null;
    private TextView textviewInterval = null;
	private Button buttonSave = null;
	private DatePickerView datePickerView = null;
	private WheelView daysWheel = null;
    private WheelView intervalWheel = null;
    private ScrollView scrollView = null;
    private ImageView viewBottom = null;
    /**
     * When true, both stop entries stay hidden and the save button also sends setMenses(1).
     */
    private boolean isStart = false;

    /**
     * Created with the activity, so posted runnables run after the current message on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getContentLayout() {
        return R.layout.extention_mensessetting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the station extras before super.onCreate. The title is set only after
        // super.onCreate, where topBarLayout is used.
        station = Router.Menses.getMensesSettingStation(getIntent());
        String from = station.getFrom();
        refreshType = station.getIsRefreshType();
        isStart = station.getIsStart();
        super.onCreate(savedInstanceState);
        if(from != null && from.equals(MensesEditSexActivity.class.getName())) {
            topBarLayout.setTitle(getResources().getString(R.string.menses_name));
        }else {
            topBarLayout.setTitle(getResources().getString(R.string.menses_setting));
        }
		flag = MensesSetting.hasSet();
		initView();
        // Pairs with removeCallBackContext in onDestroy.
        MensesSetting.setCallBackContext(this);
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mStopView = (TextView) findViewById(R.id.textView_stop);
        mScrollStopView = (TextView) findViewById(R.id.textView_scroll_stop);
        mScrollStopView.setOnClickListener(customClickListener);
        mStopView.setOnClickListener(customClickListener);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // A sex value of 0 selects the female message texts, and any other value selects the male
        // ones.
        if(MensesSetting.getMensSex() == 0) {
            ((TextView) findViewById(R.id.textview_menses_msg1)).setText(R.string.menses_message_female1);
            ((TextView) findViewById(R.id.textview_menses_msg2)).setText(R.string.menses_message_female2);
        }else {
            ((TextView) findViewById(R.id.textview_menses_msg1)).setText(R.string.menses_message_male1);
            ((TextView) findViewById(R.id.textview_menses_msg2)).setText(R.string.menses_message_male2);
        }

		layoutLasttime = findViewById(R.id.layout_menses_lasttime);
		// Each row click closes the other two pickers and toggles its own, so at most one picker
		// is open at a time.
		layoutLasttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                mStopView.setVisibility(View.VISIBLE);
				mStopView.setVisibility(flag ? View.VISIBLE : View.GONE);
                mScrollStopView.setVisibility(View.GONE);
				showDaysPickerView(false);
                showIntervalPickerView(false);
				showDatePickerView(datePickerView.getVisibility() == View.GONE);
			}
		});
		
		layoutContDays = findViewById(R.id.layout_menses_continue_days);
		layoutContDays.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDatePickerView(false);
                showIntervalPickerView(false);
				showDaysPickerView(daysWheel.getVisibility() == View.GONE);
			}
		});

        layoutInterval = findViewById(R.id.layout_menses_interval);
        layoutInterval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mStopView.setVisibility(flag ? View.VISIBLE : View.GONE);
                mScrollStopView.setVisibility(View.GONE);
                showDatePickerView(false);
                showDaysPickerView(false);
                showIntervalPickerView(intervalWheel.getVisibility() == View.GONE);
            }
        });
		
		textviewLastime = (TextView) findViewById(R.id.textview_menses_lastime);
		textviewContDays = (TextView) findViewById(R.id.textview_menses_days);
        textviewInterval = (TextView) findViewById(R.id.textview_menses_interval);
		buttonSave = (Button) findViewById(R.id.button_menses_save);
		buttonSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // The stop flag is cleared before save(). This and the setMenses(1) that follows
                // are skipped when save() returns early for lack of a lover.
                boolean hasLover = AccountManager.getAccount().getCoupleInfo().hasLover();
                if(hasLover){
                    MensesSetting.setIsStop(false);
                }
				save();
                if(isStart && hasLover){
                    setMenses(1);
                }
			}
		});
		
		datePickerView = (DatePickerView) findViewById(R.id.datePickerView);
		datePickerView.setDatePickerListener(new DatePickerView.DatePickerListener() {
			
			@Override
			public void onDateChange(String date) {
			}
			
			@Override
			public void onDateChange(int y, int m, int d) {
		               // The picker's month is zero-based, hence m + 1: m = 0 prints 01 and m = 11
		               // prints 12.
		               textviewLastime.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d", y, m + 1, d));
			}
		});
        // While a finger is down or moving, the ScrollView is told not to intercept, so a vertical
        // drag turns the wheel instead of scrolling the page. ACTION_UP gives the gesture back.
        // Returning false lets the wheel still handle the event.
        datePickerView.getYearWheel().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Same touch handoff as the year wheel.
        datePickerView.getMonthWheel().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Same touch handoff as the year wheel.
        datePickerView.getDayWheel().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
		
		daysWheel = (WheelView) findViewById(R.id.daysWheelView);
		// A cyclic wheel wraps from its last item back to its first.
		daysWheel.setCyclic(true);
		daysWheel.setVisibleItems(5);
		daysWheel.setViewAdapter(
			new NumberWheelAdapter(this, defaultDaysStart, defaultDaysEnd, Utils.getApp().getString(R.string.menses_days))
		);
		daysWheel.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The shown value is the item index plus 6, so index 3 gives 9 days.
				textviewContDays.setText(String.format(Utils.getApp().getString(R.string.menses_days), (wheel.getCurrentItem() + defaultDaysStart)));
			}
		});
        // Same touch handoff as the date picker wheels.
        daysWheel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        intervalWheel = (WheelView) findViewById(R.id.intervalWheelView);
        intervalWheel.setCyclic(true);
        intervalWheel.setVisibleItems(5);
        intervalWheel.setViewAdapter(
                new NumberWheelAdapter(this, defaultIntervalStart, defaultIntervalEnd, Utils.getApp().getString(R.string.menses_days))
        );
        intervalWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The shown value is the index plus 15, so index 13 gives 28 days.
                textviewInterval.setText(String.format(Utils.getApp().getString(R.string.menses_days), (wheel.getCurrentItem() + defaultIntervalStart)));
            }
        });
        // Same touch handoff as the date picker wheels.
        intervalWheel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
		/**
		 * 当天日期为准，结束周期（月经周期天数）
		 */
		long lastime = MensesSetting.getLastMensTs();
		// A stored timestamp of 0 means no date was saved, so the label shows today and the picker
		// is left at its own initial date.
		if(0 == lastime) {
			textviewLastime.setText(CalendarUtil.getDateString1(CalendarUtil.getCurrentTime()));
		}else {
			datePickerView.setDate(lastime, false);
		}
		int contDays = MensesSetting.getCycleDay();
		// A stored duration of 0 means nothing was saved, so the label shows defaultDays.
		if(0 == contDays) {
			textviewContDays.setText(String.format(Utils.getApp().getString(R.string.menses_days), defaultDays));
			daysWheel.setCurrentItem(-1);
		}else {
			textviewContDays.setText(String.format(Utils.getApp().getString(R.string.menses_days), contDays));
			// Index is the value minus 6, so a stored 7 days selects index 1.
			daysWheel.setCurrentItem(contDays - defaultDaysStart);
		}

        int interval = MensesSetting.getInternalDay();
        // A stored interval of 0 falls back to 28, which is wheel index 28 − 15 = 13.
        if(0 == interval) {
            textviewInterval.setText(String.format(Utils.getApp().getString(R.string.menses_days), defaultInterval));
            intervalWheel.setCurrentItem(defaultInterval - defaultIntervalStart);
        }else {
            textviewInterval.setText(String.format(Utils.getApp().getString(R.string.menses_days), interval));
            // Index is the value minus 15, so a stored 30 selects index 15.
            intervalWheel.setCurrentItem(interval - defaultIntervalStart);
        }

        viewBottom = (ImageView) findViewById(R.id.view_bottom);
        // The duration row is hidden, so only the date and interval rows can be tapped.
        layoutContDays.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textview_updata_sex)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sex edit screen and passes this class name as the origin.
                Router.Menses.createMensesEditSexStation().setFrom(MensesSettingActivity.class.getName()).start(MensesSettingActivity.this);
            }
        });
        // Sets the starting state of the stop entries. When isStart is true, neither is ever
        // shown.
        if(isStart) {
            mStopView.setVisibility(View.GONE);
            mScrollStopView.setVisibility(View.GONE);
        } else {
            mStopView.setVisibility(flag ? View.VISIBLE : View.GONE);
            mScrollStopView.setVisibility(View.GONE);
        }
	}

	/**
	 * Opening swaps the fixed stop entry for the scrolling one (when flag is true) and scrolls
	 * down to the picker. Closing only hides the picker and refocuses the save button; restoring
	 * the fixed stop entry is left to the row click handlers.
	 */
	private void showDatePickerView(boolean show) {
		if(show) {
			datePickerView.setVisibility(View.VISIBLE);
            mStopView.setVisibility(View.GONE);
            mScrollStopView.setVisibility(flag ? View.VISIBLE : View.GONE);
            toTheBottom();
		}else {
			datePickerView.setVisibility(View.GONE);
            toTheTop();
		}
	}

    @Override
    public void onClick(View v) {
        // Both stop ids lead to the same dialog, and every other id is passed to the superclass.
        if(v.getId() == R.id.textView_stop || v.getId() == R.id.textView_scroll_stop) {
            //显示关闭大姨妈提示
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.hasCancelButton();
            dialog.setMessage(getResources().getString(R.string.menses_setting_closeTip));
            dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    MensesSetting.setIsStop(true);
                    setMenses(0);
                    finish();
                }
            });
            dialog.show();
        }else {
            super.onClick(v);
        }
    }

    /**
     * Unlike the date and interval pickers, this one leaves the stop entries as they are.
     */
    private void showDaysPickerView(boolean show) {
		if(show) {
			daysWheel.setVisibility(View.VISIBLE);
			toTheBottom();
		}else {
			daysWheel.setVisibility(View.GONE);
			toTheTop();
		}
	}

    private void showIntervalPickerView(boolean show) {
        if(show) {
            intervalWheel.setVisibility(View.VISIBLE);
            mStopView.setVisibility(View.GONE);
            mScrollStopView.setVisibility(flag ? View.VISIBLE : View.GONE);
            toTheBottom();
        }else {
            intervalWheel.setVisibility(View.GONE);
            toTheTop();
        }
    }
    /**
     * 发送设置大姨妈结束/开启请求
     */
    private void setMenses(final int type){
        AppsHttpHelper apiHelper = new AppsHttpHelper(new HttpResponse(this) {

            @Override
            public void onError(int code) {
                MensesSetting.setIsStop(type != 0);
            }

            @Override
            public void onError(HttpErrMsg err) {
                MensesSetting.setIsStop(type != 0);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JSONObject json) {
            }
        });

        apiHelper.closeMenses(type);
    }

    /**
     * 自动滑到最顶部
     */
    private void toTheTop() {
        // Giving the save button focus inside the ScrollView makes the ScrollView scroll it into
        // view.
        buttonSave.setFocusable(true);
        buttonSave.setFocusableInTouchMode(true);
        buttonSave.requestFocus();
    }

    /**
     * 自动滑到最底部
     */
    private void toTheBottom() {
        // Focuses the bottom image and scrolls fully down to reveal the opened picker. The posted
        // mToTopRunnable then runs toTheTop after this pass and moves focus to the save button.
        viewBottom.setFocusable(true);
        viewBottom.setFocusableInTouchMode(true);
        viewBottom.requestFocus();
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        mHandler.post(mToTopRunnable);
    }

    /**
	 * 保存经期数据
	 */
	private void save() {
        // Without a lover, a tip is shown and nothing is saved locally or sent.
        if(!AccountManager.getAccount().getCoupleInfo().hasLover()){
            IxvirioUtils.showCantUseWithoutLover();
            return;
        }
		long currentTime = TimeTools.getAdjustSeconds();
		// The adjusted timestamp is the one saved and sent, while the picker's raw timestamp is
		// stored separately as the last period time.
		long lastime = datePickerView.getAdjustDateTs(currentTime);
        MensesSetting.setLastMensTs(datePickerView.getDateTs());
		int interval = intervalWheel.getCurrentItem() + defaultIntervalStart;
		// The local save runs before the request. The days slot gets the interval, the cycle slot
		// gets the constant 7, and the next and leave timestamps stay 0 until the server replies.
		// The days wheel is not read here.
		saveDate(lastime, interval, 7, 0, 0, MensesSetting.getMensHelp());

        // The blocking loader is hidden in every callback below.
        showBlockLoading(null, false);
		AppsHttpHelper apiHelper = new AppsHttpHelper(new HttpResponse(this) {
			
			@Override
			public void onSuccess(JSONObject json) throws JSONException {
				super.onSuccess(json);
				MensesSettingActivity.this.hideBlockLoading();
                //服务器返回内容
                long lastime = json.optLong("last_menstruation_ts"); // 最近大姨妈时间
                int cycle = json.optInt("cycle_day");
                int days = json.optInt("internal_day");
                long continueTs = json.optLong("leave_ts");
                long nextTs = json.optLong("noti_ts");
                String mens_help = json.getString("mens_help"); // 帮助文

                // Server values overwrite the ones saved before the request, and this overload
                // also schedules the reminder alarm.
                saveDate(MensesSettingActivity.this.getApplicationContext(), lastime, days, cycle, nextTs, continueTs, mens_help);
				
				// Posted, so navigation runs after this callback returns.
				mHandler.post(mToBackRunnable);
			}
			
			@Override
			public void onError(int code) {
				// On failure, the values written locally before the request stay in place. Only
				// the loader is hidden and an error tip is shown for 1500 ms.
				MensesSettingActivity.this.hideBlockLoading();
		            TipDialogTools.showError(MensesSettingActivity.this, R.string.menses_save_fault, 1500);

			}
			
			@Override
			public void onError(HttpErrMsg err) {
				super.onError(err);
				MensesSettingActivity.this.hideBlockLoading();
                TipDialogTools.showError(MensesSettingActivity.this, R.string.menses_save_fault, 1500);
			}
		});
	    // Sends the adjusted date, the fixed duration 7 and the wheel's interval, in that order.
	    apiHelper.updateMensesInfo(lastime, 7, interval);
	}

	/**
	 * 保存经期数据至本地，设置大姨妈提醒
	 */
	private void saveDate(Context context, long lastime, int days, int cycle, long nextTs, long continueTs, String mens_help) {
        // The caller passes the application context for the alarm.
        MensesSetting.saveSettingsData(lastime, days, cycle, nextTs, continueTs,mens_help);
        MensesAlarm.setMensesAlarm(context);
	}

    /**
     * Local-only variant: it writes the same fields but sets no alarm.
     */
    private void saveDate(long lastime, int days, int cycle, long nextTs, long continueTs, String mens_help) {
        MensesSetting.saveSettingsData(lastime, days, cycle, nextTs, continueTs,mens_help);
    }
	
	/**
	 * 返回上一界面
	 */
	private void toTheActivity() {
        // With refreshType false, the keyboard is hidden and the menses screen is started.
        // Otherwise back() returns to the previous screen.
        if(!refreshType) {
            ScreenUtils.hideIme(this);
            Router.Menses.createMensesStation().start(this);
        } else {
            back();
        }
	}

    /**
     * Posted by toTheBottom so that focus moves to the save button after the scroll request.
     */
    private Runnable mToTopRunnable = new Runnable() {

        @Override
        public void run() {
            toTheTop();
        }
    };

	/**
	 * Posted after a successful save so navigation happens outside the HTTP callback.
	 */
	private Runnable mToBackRunnable = new Runnable() {
		
		@Override
		public void run() {
			toTheActivity();
		}
	};

    /**
     * A true result navigates in the same way as a successful save. False does nothing.
     */
    public void onGetDataCallBack(boolean result){
        if(result){
            toTheActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the context that onCreate registered with MensesSetting.
        MensesSetting.removeCallBackContext(MensesSettingActivity.this);
    }
	/**
	 * Inner adapter used by both wheels. It numbers items from minValue to maxValue and formats
	 * each with the menses_days string.
	 */
	class NumberWheelAdapter extends NumericWheelAdapter {

		public NumberWheelAdapter(Context context, int minValue, int maxValue, String format) {
			super(context, minValue, maxValue, format);
		}
		
		@Override
		protected void configureTextView(TextView view) {
			view.setTextColor(Color.BLACK);
			view.setGravity(Gravity.CENTER);
			view.setTextSize(20);
			view.setLines(1);
			view.setTypeface(Typeface.SANS_SERIF);
		}
		
	}
}
