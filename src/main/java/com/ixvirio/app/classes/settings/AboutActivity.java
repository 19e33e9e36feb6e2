/*
 * Shows the app's About screen. It holds version text, entries for the user agreement, privacy
 * policy, update history and website, a store review shortcut, an update check, a debug entry for
 * non-release builds, and sharing the app with friends. onCreate injects a task-completion use
 * case through Dagger, which the review and share paths use to report finished tasks. Web content
 * opens either in an in-app page through the router or in an outside app. Share text is fetched
 * from the server once and cached in appShareInfo for later shares.
 */
package com.ixvirio.app.classes.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.share.DefaultPlatformListener;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.home.HomeStreetTaskCompleteUseCase;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.presentation.internal.di.components.DaggerIxvirioActivityComponent;
import com.ixvirio.app.presentation.internal.di.modules.IxvirioActivityModule;
import com.ixvirio.app.share.ShareConstant;
import com.ixvirio.app.share.ShareHelper;
import com.ixvirio.app.share.ShareInfo;
import com.ixvirio.app.widget.ListItemViewEx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends LoveTitleBarActivity {

    private View about_reviews;
    private View about_update_msg;
    private View about_update_check;
    private View about_setting_debug;
    private ListItemViewEx about_recommended;
    private ListItemViewEx about_website;

    private String ACTION = "com.ixvirio.setting";

    private String from;

    private TextView textView_version;
    private TextView textView_protocol;
    private TextView textView_policy;

    /**
     * Server response holding the share title, content and image fields. It stays null until the
     * first fetch succeeds and is then reused, so later shares skip the request.
     */
    private JSONObject appShareInfo = null;

    /**
     * Set by inject() in initializeInjector; doTaskAction checks it for null before use.
     */
    @Inject
    protected HomeStreetTaskCompleteUseCase mHomeStreetTaskCompleteUseCase;

    @Override
    public int getContentLayout() {
        return R.layout.settings_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        from = baseStation.getFrom();

        // Injection is done in onCreate, so the use case is set before any click handler or share
        // path can reach it.
        initializeInjector();
        initView();
        bindListener();
        initTextView();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();

        // Builds the activity component from the application component and activity module, then
        // fills this activity's @Inject fields.
        DaggerIxvirioActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .ixvirioActivityModule(new IxvirioActivityModule())
                .build()
                .inject(this);
    }

    //服务协议和隐私政策
    public void initTextView() {
        textView_protocol = findViewById(R.id.textView_protocol);
        textView_protocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The agreement URL comes from the app preferences key config_url_about_protocol,
                // with a built-in default when the key is unset; it opens in the in-app web page.
                String url = SPTools.getAppSP().getString("config_url_about_protocol",
                        "http://statics.app.example/about_modify/user_agreement.html");
                toTheWebViewPage(Utils.getApp().getString(R.string.about_user_protocol), url);
            }
        });

        textView_policy = findViewById(R.id.textView_policy);
        textView_policy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same lookup for the privacy policy, under the key config_url_privacy_protocol.
                String url = SPTools.getAppSP().getString("config_url_privacy_protocol",
                        "http://statics.app.example/about_modify/privacy_policy.html");
                toTheWebViewPage(Utils.getApp().getString(R.string.about_user_policy), url);
            }
        });

    }

    public void initView() {
        textView_version = findViewById(R.id.textView_version);
        // Release builds show the app name and version name separated by a space. Any other build
        // type adds a second line with the build time, formatted as yyyy-MM-dd HH:mm:ss in the
        // device's default locale.
        String buildType = AppTools.getBuildType();
        if (!buildType.equals("release")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            textView_version.setText(getString(R.string.app_name) + " " + AppUtils.getAppVersionName() + "\n" +
                    sdf.format(new Date(AppTools.getBuildTime())));
        } else {
            textView_version.setText(getString(R.string.app_name) + " " + AppUtils.getAppVersionName());
        }
    }

    /**
     * Reports the task as done by sending task_id and task_done=1 through the use case, and does
     * nothing if the use case has not been set.
     */
    private void doTaskAction(int taskId) {
        if (mHomeStreetTaskCompleteUseCase != null) {
            UseCaseParams params = new UseCaseParams();
            params.setInt("task_id", taskId);
            params.setInt("task_done", 1);
            mHomeStreetTaskCompleteUseCase.execute(new DefaultSubscriber(), params);
        }
    }

    public void bindListener() {
        about_reviews = findViewById(R.id.about_reviews);
        about_reviews.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Task 5 is reported before the store is opened, so it is sent even if no store
                // app or browser can be launched.
                doTaskAction(5);
                String appPackageName = getPackageName(); // getPackageName()是你当前的包名
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The market: scheme targets an installed store app. If no activity handles it,
                // the ActivityNotFoundException leads to the same intent being retried with the
                // store's web address, and any error there is only printed.
                try {
                    in.setData(Uri.parse("market://details?id="
                            + appPackageName));
                    startActivity(in);
                } catch (ActivityNotFoundException anfe) {
                    try {
                        in.setData(Uri.parse("http://play.google.com/store/apps/details?id="
                                + appPackageName));
                        startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        about_recommended = findViewById(R.id.about_recommended);
        about_recommended.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appShare();
            }
        });
        // With the googleplay flavor, the website row below is hidden and the recommend row gets a
        // bottom line; both rows use the same flavor check.
        if ("googleplay".equals(AppTools.getFlavor())) {
            about_recommended.setBottomLine();
        }

        about_website = findViewById(R.id.about_website);
        about_website.setVisibility("googleplay".equals(AppTools.getFlavor()) ? View.GONE : View.VISIBLE);
        about_website.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = "https://app.example/";
                toTheWebPage(url);
            }
        });
        about_update_msg = findViewById(R.id.about_update_msg);
        about_update_msg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The update-history URL comes from the app preferences key
                // config_url_about_upgrade, with a default, and opens in the in-app web page
                // titled with the about_update_msg string.
                String url = SPTools.getAppSP().getString("config_url_about_upgrade", "https://statics.app.example/about/upgradelist/android.html");
                toTheWebViewPage(Utils.getApp().getString(R.string.about_update_msg), url);
            }
        });
        about_update_check = findViewById(R.id.about_update_check);
        about_update_check.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the update screen through the router with left button type 1, the same way
                // the debug entry is opened.
                Router.Settings.createUpdateStation()
                        .setLeftButtonType(1)
                        .start(AboutActivity.this);


            }
        });
        about_setting_debug = findViewById(R.id.about_setting_debug);
        String buildType = AppTools.getBuildType();
        // The debug entry is shown for every build type except release.
        if (!buildType.equals("release")) {
            about_setting_debug.setVisibility(View.VISIBLE);
        } else {
            about_setting_debug.setVisibility(View.GONE);
        }
        about_setting_debug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Common.createDebugStation()
                        .setLeftButtonType(1)
                        .start(AboutActivity.this);
            }
        });

    }

    //分享给好友
    public void appShare() {
        // The first call fetches the share text from the server; later calls use the cached JSON
        // directly.
        if (null == appShareInfo) {
            getShareAppInfo();
        } else {
            appShare(appShareInfo);
        }
    }

    /**
     * 获取服务器的app最新标题和内容
     */
    private void getShareAppInfo() {

        // A blocking loader covers the request. On success the JSON is cached and the share sheet
        // opened; on error the loader is hidden and the base response class handles the error
        // code.
        HttpHelper helper = new HttpHelper(new HttpResponse(this) {

            @Override
            public void onStart() {
                showBlockLoading();
            }

            @Override
            public void onSuccess(JSONObject json) throws JSONException {
                hideBlockLoading();
                appShareInfo = json;
                appShare(appShareInfo);
            }

            @Override
            public void onError(int result) {
                hideBlockLoading();
                super.onError(result);
            }

        });
        helper.getAppShareInfo();
    }

    /**
     * Builds the share from the server JSON. optString returns an empty string for a missing key,
     * so absent fields become empty instead of throwing. The share link is always the official
     * URL, never one from the JSON.
     */
    private void appShare(JSONObject json) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(json.optString("title"));
        shareInfo.setContent(json.optString("content"));
        shareInfo.setShortContent(json.optString("short_content"));
        shareInfo.setImageUrl(json.optString("image_url"));
        shareInfo.setThumbUrl(json.optString("thumb_image_url"));
        shareInfo.setShareUrl(AppTools.getOfficialUrl());
        shareInfo.setShareType(4);
        shareInfo.setPlatforms(ShareConstant.DEFAULT_SHARE_PLATFORMS);
        DefaultPlatformListener platformListener = new DefaultPlatformListener(11);
        // The platform listener is given the same injected use case that doTaskAction uses.
        platformListener.setHomeStreetTaskCompleteUseCase(mHomeStreetTaskCompleteUseCase);
        shareInfo.setUseDefaultImg(true);
        ShareHelper sharehelper = new ShareHelper(this, shareInfo, platformListener);
        sharehelper.showShare(R.string.about_recommended_others);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the use case when the screen is destroyed, after the base cleanup.
        mHomeStreetTaskCompleteUseCase.unsubscribe();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with a slide-right transition and returns true, so the base key
        // handling does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the URL in an outside app with a VIEW intent in a new task; failures, such as no app
     * matching the URL, are only printed.
     */
    private void toTheWebPage(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUrl = Uri.parse(url);
            intent.setData(contentUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL in the in-app web page station with the given title, as a new task.
     */
    private void toTheWebViewPage(String title, String url) {
        Router.Settings.createSettingWebPageStation()
                .setUrl(url)
                .setTitle(title)
                .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start(AboutActivity.this);
    }

}
