/*
 * Acts as an invisible hop for notification clicks: it shows a transparent full-screen view, takes
 * the "content" query parameter from the launching intent's data URI, and hands it with the
 * detected ROM name to the push SDK's shared message resolver, then finishes at once. onCreate
 * drives the whole flow, and parseData calls the resolver even when the intent has no data or
 * parsing fails, passing an empty string in that case.
 */
package com.dorrotro.lib.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkManager;
import com.dorrotro.lib.utils.RomUtils;

public class NotifyParseActivity extends Activity {

    /**
     * Read once when the activity instance is built, so every parse on this instance reports the
     * same ROM name.
     */
    private String romName = RomUtils.getRom().getRomName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank transparent view leaves the screen looking unchanged for the short time the
        // activity exists.
        View view = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setBackgroundResource(android.R.color.transparent);
        view.setLayoutParams(layoutParams);
        setContentView(view);

        Intent intent = getIntent();
        LogUtil.d("NotifyParseActivity intent = {}", intent);
        if (intent != null) {
            LogUtil.d("NotifyParseActivity intent.getAction() = {}", new Object[]{intent.getAction()});
            parseData(intent);
        }
        // Runs whether or not an intent was present, so the activity closes right after
        // dispatching.
        finish();
    }

    private void parseData(Intent intent) {
        LogUtil.d("intent.getDataString() {}", new Object[]{intent.getDataString()});
        String content = "";
        if (!TextUtils.isEmpty(intent.getDataString())) {
            String data = intent.getDataString();
            LogUtil.i("data = {}", new Object[]{data});
            try {
                Uri uri = Uri.parse(data);
                LogUtil.i("content = {}", new Object[]{content});
                LogUtil.i("Scheme = {}", new Object[]{uri.getScheme()});
                LogUtil.i("host = {} =", new Object[]{uri.getHost()});
                LogUtil.i("path = {}", new Object[]{uri.getPath()});
                LogUtil.i("Authority = {}", new Object[]{uri.getAuthority()});
                LogUtil.i("query = {}", new Object[]{uri.getQuery()});
                LogUtil.i("encoded query = {}", new Object[]{uri.getEncodedQuery()});
                String queryParameter = uri.getQueryParameter("content");
                LogUtil.d("content = {}", new Object[]{queryParameter});
                // a missing parameter leaves the content empty instead of null
                if (!TextUtils.isEmpty(queryParameter)) {
                    content = queryParameter;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("Exception = {}", new Object[]{e.getMessage()});
            }
        }
        LogUtil.d("content = {}", new Object[]{content});
        PushSdkManager.getInstance().getResolver().parse(this, content, romName);
    }
}
