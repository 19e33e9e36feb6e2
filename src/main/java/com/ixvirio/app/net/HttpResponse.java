/*
 * Base callback for HTTP requests: subclasses override the hooks for start, success, progress and
 * errors, and the default hooks only log. The integer onError is the one default that acts on the
 * UI, showing a short error tip when the stored Context is a live Activity and dialogs are
 * enabled.
 */
package com.ixvirio.app.net;

import android.app.Activity;
import android.content.Context;

import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.net.lib.http.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
    private boolean showDialog = true;
    private Context context;

    public HttpResponse(Context context) {
        this.context = context;
    }

    public void onStart() {
    }

    public void onSuccess(org.json.JSONObject _data) throws JSONException {
        LogUtil.d("dsj 请求成功的数据：{}", _data);
        LogUtil.json(_data);
    }

    public void onProgress(int percent) {
        LogUtil.d("onProgress percent = {}", percent);
    }

    /**
     * No dialog is shown for codes isSpecialCode accepts, for contexts that are not Activities or
     * are finishing, or after setShowDialog(false). Any exception from showing it is printed, and
     * the code is logged in every case.
     */
    public void onError(int errCode) {
        try {
            if (!isSpecialCode(errCode)) {
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    if (isShowDialog()) {
                        TipDialogTools.showError(context, ErrorCode.getErrorMsg(errCode), 1500L);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("http error errCode = {}", errCode);
    }

    // Codes for which no error dialog is shown
    private boolean isSpecialCode(int errCode) {
        // Accepts NO_RESPONSE, 10001 and 10002. For example, 10002 suppresses the dialog while
        // 10003 shows it.
        return errCode == ErrorCode.NO_RESPONSE ||
                (errCode > 10000 && errCode <= 10002);
    }

    public void onError(HttpErrMsg err) {
        LogUtil.i("http error errMsg ", true);
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean _showDialog) {
        showDialog = _showDialog;
    }
}
