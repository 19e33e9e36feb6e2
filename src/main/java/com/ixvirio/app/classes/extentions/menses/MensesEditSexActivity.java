/*
 * Shows two buttons, female and male. A tap sends the choice to the server through the HTTP
 * helper, and only on the server's success stores it in MensesSetting and moves on. A failure
 * leaves the page open with an error tip, so the user can tap again.
 */
package com.ixvirio.app.classes.extentions.menses;

import android.os.Bundle;
import android.view.View;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.TipDialogTools;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.net.AppsHttpHelper;
import com.ixvirio.app.net.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks which sex the user uses the period tracker as (0 female, 1 male), saves it on the server
 * and goes on: back to the settings page it was opened from, else a female without data to the
 * settings page and everyone else to the tracker.
 */
public class MensesEditSexActivity extends LoveTitleBarActivity implements View.OnClickListener {

    @Override
    public int getContentLayout() {
        return R.layout.extention_menses_edit_sex_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBarLayout.setTitle(R.string.menses_update_sex);
        findViewById(R.id.button_menses_sex_female).setOnClickListener(this);
        findViewById(R.id.button_menses_sex_male).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_menses_sex_female) {
            saveSex(0);
        } else if (v.getId() == R.id.button_menses_sex_male) {
            saveSex(1);
        } else {
            super.onClick(v);
        }
    }

    private void saveSex(final int sex) {
        AppsHttpHelper helper = new AppsHttpHelper(new HttpResponse(this) {
            @Override
            public void onStart() {
                // Covers the page with a loader while the request runs; both outcomes below hide
                // it again.
                showBlockLoading(null, false);
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                super.onSuccess(data);
                hideBlockLoading();
                // Stored locally only after the server accepted it, so the local sex and the
                // server's stay the same.
                MensesSetting.setMensSex(sex);
                goOn(sex);
            }

            @Override
            public void onError(int code) {
                hideBlockLoading();
                TipDialogTools.showError(MensesEditSexActivity.this, R.string.menses_save_fault, 1500L);
            }
        });
        helper.updateMensUserSex(sex);
    }

    private void goOn(int sex) {
        // The screen that opened this one, as its station recorded it.
        String from = baseStation.getFrom();
        // When opened from the settings page, finishing alone returns there. Otherwise the next
        // screen is started, tagged as coming from here. Example: sex 0 with no last start or
        // interval opens settings; sex 1, or sex 0 with data, opens the tracker.
        if (!MensesSettingActivity.class.getName().equals(from)) {
            if (sex == 0 && !MensesSetting.hasSet()) {
                Router.Menses.createMensesSettingStation().setFrom(MensesEditSexActivity.class.getName()).start(this);
            } else {
                Router.Menses.createMensesStation().setFrom(MensesEditSexActivity.class.getName()).start(this);
            }
        }
        // Finished in every case, so this page never stays under the next one.
        finish();
    }
}
