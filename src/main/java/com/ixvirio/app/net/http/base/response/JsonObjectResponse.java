package com.ixvirio.app.net.http.base.response;

import android.content.Context;

import com.ixvirio.app.net.http.base.HttpErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of a JSON API: the envelope {"code", "msg", "data"}. Code 0 hands the whole envelope to
 * {@link #onSuccess}; another code, an HTTP status other than 200 or a body that is no envelope
 * reach {@link #onError} (code 0 there means there was no answer from the API).
 */
public class JsonObjectResponse extends BaseHttpResponse<JSONObject> {

    public JsonObjectResponse(Context context) {
        super(context);
    }

    @Override
    protected JSONObject parse(Response response) throws Exception {
        if (response.code() != 200) {
            throw new ParseException(new HttpErrorInfo(response.code(), 0, "HTTP " + response.code()));
        }
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new ParseException(new HttpErrorInfo(200, 0, "not an envelope"));
        }
        if (!json.has("code")) {
            throw new ParseException(new HttpErrorInfo(200, 0, "not an envelope"));
        }
        int code = json.optInt("code", -1);
        if (code != 0) {
            throw new ParseException(toErrorInfo(code, json.optString("msg", "")));
        }
        return json;
    }

    /**
     * msg is plain text or the JSON text of {"display": 1|2, "title", "content"}.
     */
    public static HttpErrorInfo toErrorInfo(int code, String msg) {
        HttpErrorInfo info = new HttpErrorInfo(200, code, msg);
        info.setType(1);
        if (msg != null && msg.trim().startsWith("{")) {
            try {
                JSONObject display = new JSONObject(msg);
                info.setType(display.optInt("display", 1));
                info.setTitle(display.optString("title", null));
                info.setMsg(display.optString("content", msg));
            } catch (JSONException ignored) {
                // plain text that starts with a brace
            }
        }
        return info;
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
    }
}
