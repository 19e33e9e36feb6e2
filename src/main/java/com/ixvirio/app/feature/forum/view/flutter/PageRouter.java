/*
 * Opens a screen chosen by the scheme prefix of a url string and reports whether it was started.
 * Flutter urls start a new-engine flutter activity with the query stripped, and the params map is
 * passed along. Webview and browser urls ignore their own path and open the "url" entry of params
 * instead. A native home url opens the main station, and a native url opens a forum user page for
 * the "fid" entry. Any exception thrown inside the routing block yields false, as does an
 * unmatched scheme.
 */
package com.ixvirio.app.feature.forum.view.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;

import java.util.Map;
import java.util.Objects;

public class PageRouter {
    /**
     * Request code used by the shorter overload when the caller gives none.
     */
    public static final int FLUTTER_REQUEST_CODE = 10086;

    public static final String GARDEN_PAGE = "flutter://garden_page";

    public static final String PUBLISH_SHOW_LOVE_PAGE = "flutter://show_love_type_page";
    public static final String PUBLISH_SHOW_HOME_PAGE = "flutter://show_love_home_page";

    public static final String NATIVE_PAGE = "native://";
    private static final String WEBVIEW_PAGE = "webview://";
    private static final String BROWSER_PAGE = "browser://";
    public static final String NATIVE_HOME_PAGE = "native_home://";

    public static boolean openPageByUrl(Context context, String url, Map params) {
        return openPageByUrl(context, url, FLUTTER_REQUEST_CODE, params);
    }

    public static boolean openPageByUrl(Context context, String url, int requestCode, Map params) {
        String propertyName = url.split("\\?")[0];
        LogUtil.d("karma url={}; openPageByUrl={}; params={}", url, propertyName, params);
        try {
            if (url.startsWith("flutter://")) {
                Intent intent = XeaFlutterActivity
                        .withNewEngine()
                        .url(propertyName)
                        .params(params)
                        .backgroundMode(XeaFlutterActivity.BackgroundMode.opaque).build(context);
                // Only an Activity can receive a result back under requestCode, so other contexts
                // start the page without one.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return true;
            }
            if (url.startsWith(WEBVIEW_PAGE)) {
                // The target comes from params, so a missing "url" entry passes null to the
                // station.
                Router.Common.createWebViewStation().setUrl((String) params.get("url")).start(context);
                return true;
            }
            if (url.startsWith(BROWSER_PAGE)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Failures here are logged, and this branch returns false when no browser opens.
                try {
                    intent.setData(Uri.parse((String) params.get("url")));
                    Objects.requireNonNull(context).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
            if (url.startsWith(NATIVE_HOME_PAGE)) {
                Router.Peldavio.createDsjMainStation().start(context);
                return true;
            }
            if (url.startsWith(NATIVE_PAGE)) {
                // Unboxing throws if "fid" is absent or not an Integer, which the outer catch
                // turns into false.
                int uid = (int) params.get("fid");
                Router.Forum.createForumUserStation().setUserId(uid).start(context);
                return true;
            }
        } catch (Throwable e) {
            // any failure while routing means the page could not be opened
        }
        // Reached for unmatched schemes and for any caught failure.
        return false;
    }

}
