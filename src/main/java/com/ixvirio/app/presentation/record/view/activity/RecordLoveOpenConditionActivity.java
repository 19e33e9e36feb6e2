/*
 * Runs the first-open questionnaire. Each of seven rows opens a wheel dialog, and the chosen
 * option index is kept in resultList at that row's position, with -1 meaning unanswered. The array
 * is saved as JSON in the user preferences after every choice and restored in onCreate, so partial
 * answers survive leaving the screen. The start button checks that every row is answered and turns
 * the indexes into request codes. It then asks the presenter to open, which calls back successOpen
 * or failOpen.
 */
package com.ixvirio.app.presentation.record.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.presentation.record.model.WheelViewModel;
import com.ixvirio.app.presentation.record.presenter.RecordLoveOpenPresenter;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveConditionEntity;
import com.ixvirio.app.presentation.record.view.RecordLoveOpenView;
import com.ixvirio.app.presentation.record.view.dialog.RecordLoveOpenConditionDialog;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordLoveOpenConditionActivity extends LoveTitleBarActivity implements RecordLoveOpenView {
    /**
     * Preference key holding resultList as a JSON int array.
     */
    static final String SP_DATA = "sp_data";

    @Override
    public int getContentLayout() {
        return R.layout.activity_record_first_open;
    }

    /**
     * The view is attached in onCreate and cleared in onDestroy, so the presenter only reaches
     * this screen while it exists.
     */
    RecordLoveOpenPresenter recordLoveOpenPresenter = new RecordLoveOpenPresenter();

    RecyclerView recycler_view;
    BaseRecyclerAdapter adapter;
    TextView tv_start;
    /**
     * Both lists are filled in onCreate in the same row order as resultList, so index i in each
     * list refers to the same question.
     */
    ArrayList<WheelViewModel> wheelDataList = new ArrayList<>(7);
    ArrayList<String> itemDataList = new ArrayList<>(7);

    /**
     * One slot per question, all starting at -1 (unanswered).
     */
    int[] resultList = new int[]{-1, -1, -1, -1, -1, -1, -1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //从本地加载
        String s = SPTools.getUserSP().getString(SP_DATA);
        // A saved array replaces the default one; an empty or missing string keeps the all -1
        // default.
        if (s != null && s.length() > 0) {
            this.resultList = AppTools.getGson().fromJson(SPTools.getUserSP().getString(SP_DATA), int[].class);
        }


        recordLoveOpenPresenter.setView(this);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        // 添加下划线，支持线性布局
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_line_1px_e9e9e9));
        recycler_view.addItemDecoration(dividerItemDecoration);

        //初始化列表的数据
        itemDataList.add("你的性别");
        itemDataList.add("你的年龄");
        itemDataList.add("感情状态");
        itemDataList.add("关系阶段");
        itemDataList.add("你们爱爱过吗");
        itemDataList.add("你近一周大概凶了ta几次");
        itemDataList.add("你们近一周大概争执/吵架几次");

        wheelDataList.add(new WheelViewModel("选择您的性别", new String[]{"女", "男"}));
        List<String> tempData = new ArrayList<>();
        // i from 1 to 15 adds nothing, 16 adds "16岁以下", and 17 to 100 add "17岁" and on. Index k
        // therefore means age 16+k, for example index 4 is "20岁", and the start button relies on
        // this when it adds 16.
        for (int i = 1; i <= 100; i++) {
            if (i == 16) {
                tempData.add("16岁以下");
            } else if (i > 16) {
                tempData.add(i + "岁");
            }
        }
        wheelDataList.add(new WheelViewModel("选择您的年龄", tempData.toArray(new String[]{})));
        wheelDataList.add(new WheelViewModel("选择您的感情状态", new String[]{"同居", "同城", "异地"}));
        wheelDataList.add(new WheelViewModel("选择您们的关系阶段", new String[]{"已婚", "订婚", "恋爱"}));
        wheelDataList.add(new WheelViewModel("你们爱爱过吗", new String[]{"还没有", "是"}));
        wheelDataList.add(new WheelViewModel("你近一周大概凶了ta几次", new String[]{"0次", "1次", "2次", "3次", "4次以上"}));
        wheelDataList.add(new WheelViewModel("你们近一周大概争执/吵架几次", new String[]{"0次", "1次", "2次", "3次", "4次以上"}));


        adapter = new BaseRecyclerAdapter<String>(this, itemDataList, R.layout.activity_record_first_open_item) {

            @Override
            public void convert(BaseRecyclerHolder holder, String s, final int position, boolean isScrolling) {
                holder.setText(R.id.tv_title, s);

                TextView tv_result = (TextView) holder.getView(R.id.tv_result);
                // Guards against a restored array shorter than the seven rows; such rows show as
                // unanswered.
                if (position < resultList.length) {
                    int selectedIndex = resultList[position];
                    if (selectedIndex == -1) {
                        tv_result.setText("未选择");
                        tv_result.setTextColor(Color.argb(255, 0x99, 0x99, 0x99));
                    } else {
                        // selectedIndex indexes this row's wheel options, e.g. 1 in the sex row is
                        // "男".
                        tv_result.setText(wheelDataList.get(position).data[selectedIndex]);
                        tv_result.setTextColor(Color.argb(255, 0xfd, 0x50, 0x68));
                    }
                } else {
                    tv_result.setText("未选择");
                    tv_result.setTextColor(Color.argb(255, 0x99, 0x99, 0x99));
                }
            }
        };


        // Tapping a row opens that row's wheel dialog, whatever its current answer.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                showRecordLoveOpenConditionDialog(position);
            }
        });

        recycler_view.setAdapter(adapter);

        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                LogUtil.d("新手开通结果：{}", Arrays.toString(resultList));

                // Stops at the first unanswered row, naming it in the toast, and sends nothing.
                boolean isNull = false;
                for (int i = 0; i < resultList.length; i++) {
                    if (resultList[i] == -1) {
                        isNull = true;
                        ToastUtils.showLong(itemDataList.get(i) + "还没有选择哦");
                        break;
                    }
                }

                if (!isNull) {
                    //上传数据
                    RecordLoveConditionEntity entity = new RecordLoveConditionEntity();
                    // Sex, feeling, relation and love become 1-based codes, so index 0 "女" becomes
                    // 1. Angry and wangle keep the raw index, which equals the count for 0 to 3,
                    // and index 4 stands for "4次以上". Age adds 16, so index 0 ("16岁以下") is sent as
                    // 16.
                    entity.sex = resultList[0] + 1;
                    entity.age = resultList[1] + 16;
                    entity.feeling = resultList[2] + 1;//感情状态
                    entity.relation = resultList[3] + 1;//关系阶段
                    entity.love = resultList[4] + 1;//你们爱爱过吗
                    entity.angry = resultList[5];//一周大概凶TA几次
                    entity.wangle = resultList[6];//争执/吵架几次

                    // isLoading is only reset by successOpen or failOpen, so taps while a request
                    // is pending do not send it again.
                    if (!isLoading) {
                        recordLoveOpenPresenter.openRecordLove(entity);
                    }
                    isLoading = true;
                }

            }
        });

        // Sets the start button's first colour from the restored answers: the accent colour when
        // all seven are set, black otherwise.
        boolean isNull = false;
        for (int i = 0; i < resultList.length; i++) {
            if (resultList[i] == -1) {
                isNull = true;
                break;
            }
        }
        if (!isNull) {
            tv_start.setTextColor(Color.argb(255, 0xfd, 0x50, 0x68));
        } else {
            tv_start.setTextColor(Color.argb(255, 0, 0, 0));
        }

    }

    boolean isLoading = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recordLoveOpenPresenter.setView(null);
    }

    /**
     * The first callback ignores its value; the second receives the chosen option index for row
     * index.
     */
    public void showRecordLoveOpenConditionDialog(final int index) {
        WheelViewModel wheelViewModel = wheelDataList.get(index);
        RecordLoveOpenConditionDialog.show(this, wheelViewModel, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                    }
                },
                new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        // 保存选择后，自动弹出下一个未选择的条件
                        boolean newIndex = false;
                        // Saves the choice, then opens the dialog for the first unanswered row
                        // counted from row 0. This chains dialogs until every row is set.
                        if (index < resultList.length) {
                            resultList[index] = value;

                            for (int i = 0; i < resultList.length; i++) {
                                if (resultList[i] == -1) {
                                    showRecordLoveOpenConditionDialog(i);
                                    newIndex = true;
                                    break;
                                }
                            }

                        }

                        // newIndex stays false only when no unanswered row was found, which is
                        // when the start button turns to the accent colour.
                        if (!newIndex) {
                            tv_start.setTextColor(Color.argb(255, 0xfd, 0x50, 0x68));
                        } else {
                            tv_start.setTextColor(Color.argb(255, 0, 0, 0));
                        }

                        updateRecyclerView();
                        // Saved after each choice, not only on start, so the answers outlive this
                        // activity.
                        SPTools.getUserSP().put(SP_DATA, AppTools.getGson().toJson(resultList));
                    }
                });
    }


    public void updateRecyclerView() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Clears the pending flag and closes the screen once the server accepts the answers.
     */
    @Override
    public void successOpen() {
        isLoading = false;
        finish();
    }

    /**
     * Only clears the pending flag; the answers stay, so the user can tap start again.
     */
    @Override
    public void failOpen() {
        isLoading = false;
    }
}
