package com.ixvirio.app.feature.anniversary.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.feature.anniversary.R;

/**
 * Picks how an anniversary repeats: 0 none, 1 every week, 2 every month, 3 every year. Opened with
 * the current rule (AnniversaryRepeatStation), it marks that one and hands the picked one back as
 * the int extra "repeat" with RESULT_OK.
 */
public class AnniversaryRepeatActivity extends LoveTitleBarActivity {

    /**
     * The rows of the rules, in the order of their values.
     */
    private static final int[] REPEAT_ITEM_IDS = {R.id.tv_repeat_none, R.id.tv_repeat_week, R.id.tv_repeat_month, R.id.tv_repeat_year};

    @Override
    protected int getContentLayout() {
        return R.layout.activity_anniversary_repeat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int repeat = Router.Anniversary.getAnniversaryRepeatStation(getIntent()).getRepeat();
        for (int i = 0; i < REPEAT_ITEM_IDS.length; i++) {
            View item = findViewById(REPEAT_ITEM_IDS[i]);
            item.setSelected(i == repeat);
            item.setOnClickListener(customClickListener);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        topBarLayout.setTitle(R.string.anniversary_repeat_title);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < REPEAT_ITEM_IDS.length; i++) {
            if (v.getId() == REPEAT_ITEM_IDS[i]) {
                Intent data = new Intent();
                data.putExtra("repeat", i);
                setResult(Activity.RESULT_OK, data);
                back();
                return;
            }
        }
        super.onClick(v);
    }
}
