/*
 * Screen for reviewing today's chat history backup. A button click shows a loading dialog and runs
 * GetHistoryTask for the date captured in initView. On success or failure it then opens the
 * history edit screen with the fetched JSON, or with null.
 */
package com.ixvirio.app.classes.chat.history;

import android.os.Bundle;
import android.widget.Button;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;

import java.util.Calendar;

public class ChatHistoryActivity extends LoveTitleBarActivity {

  /**
   * These date fields are filled once in initView, so a screen left open past midnight still asks
   * for the day it was created.
   */
  private int mYear;
  private int mMonth;
  private int mDay;

  private Button mHistoryReviewBtn;
  private Button mRecoveryBtn;

  @Override
  public int getContentLayout() {
    return R.layout.chat_history_activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String action = baseStation.getFrom();
    // The back animation depends on where the screen was opened from: 2 when it came from chat,
    // otherwise 1.
    if (action != null && action.equals("chat")) {
      backAnimType = 2;
    } else {
      backAnimType = 1;
    }
    initView();
  }

  public void initView() {
    mHistoryReviewBtn = (Button) findViewById(R.id.history_review_Btn);
    mRecoveryBtn = (Button) findViewById(R.id.chatHisRecoveryBtn);
    mHistoryReviewBtn.setOnClickListener(v -> getTodayHistory());


    Calendar cal = Calendar.getInstance();
    mYear = cal.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so March is stored as 2 and passed on unchanged.
    mMonth = cal.get(Calendar.MONTH);
    mDay = cal.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * 获取今天的备份
   */
  private void getTodayHistory() {
    final TipDialog dialog = new TipDialog.Builder(this).setIconType(1).setTipWord(
        this.getString(R.string.loading)).create();
    dialog.show();
    long timeStamp = TimestampUtil.getTimeStamp(mYear, mMonth, mDay);
    GetHistoryTask getHistoryTask =
        new GetHistoryTask(this, timeStamp, "prev", dialog, new GetHistoryTaskCallBack() {
          @Override
          public void onSuccess(String data) {
            reviewHistory(mYear, mMonth, mDay, data);
          }

          @Override
          public void onFail() {
            // On failure the edit screen still opens, with null history JSON.
            reviewHistory(mYear, mMonth, mDay, null);
          }
        }, false);
    getHistoryTask.execute();
  }

  /**
   * 编辑backup
   */
  private void reviewHistory(int year, int month, int day, String historyJsonBeanJson) {
    // The task callback can arrive after the user has left, so navigation is skipped while the
    // activity is finishing.
    if (!this.isFinishing()) {
      Router.Chat.createChatHisEditStation().setActionType("com.ixvirio.history.edit.dataAction").setYear(
          year).setMonth(month).setDay(day).setHistoryJsonBeanJson(historyJsonBeanJson).start(this);
    }
  }

}//end ChatHistoryActivity
