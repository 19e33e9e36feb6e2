/*
 * Bridges a web page's game-invite request to the chat screen. It first asks the pay repository
 * for the game version. When the server reports it usable, it reads the card type from the request
 * JSON and passes it to ChatActivity.sendGameCardMsg. The page is answered through
 * jsBridgeCallback with a success payload, or with an error saying the params are empty or
 * invalid. A refused version check shows the server's tip as a toast instead. The repository is
 * built once in the constructor and reused for every call.
 */
package com.ixvirio.app.classes.common.webview;

import android.content.Context;
import android.util.SparseArray;

import com.dorrotro.common.api.jsbridge.BaseJsBridgeApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.jsbridge.JsBridgeCallback;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.presentation.home.model.GameVersionModel;
import com.ixvirio.app.presentation.home.repository.PayRepository;
import com.ixvirio.app.presentation.home.repository.api.PayApi;
import com.ixvirio.app.presentation.home.repository.datasource.PayRemoteDatasource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏邀请
 */
public class JsGameInviteApi extends BaseJsBridgeApi {
    private PayRepository mPayRepository;

    public JsGameInviteApi() {
        mPayRepository = new PayRepository(new PayRemoteDatasource(new PayApi()));
    }

    @Override
    public String apiName() {
        return "game/invite";
    }

    @Override
    public boolean isInternal() {
        return true;
    }

    /**
     * Returns true once a live BaseCompatActivity takes the request, although the version check
     * and its reply arrive later. Returns false when the context is another kind or the activity
     * is finishing, and then nothing is shown or answered.
     */
    @Override
    public boolean action(Context context, String callbackName, final JsBridgeCallback jsBridgeCallback, SparseArray<Object> parameter) {
        super.action(context, callbackName, jsBridgeCallback, parameter);
        if (context instanceof BaseCompatActivity) {
            BaseCompatActivity activity = (BaseCompatActivity) context;
            if (!activity.isFinishing()) {
                // For a non-empty params string the blocking loader is hidden again straight away,
                // before the network call starts.
                activity.showBlockLoading();
                if (!StringUtils.isEmpty(params)) {
                    activity.hideBlockLoading();
                    mPayRepository.obtainGameVersion(new DefaultSubscriber<GameVersionModel>() {
                        @Override
                        public void onNext(GameVersionModel gameVersionModel) {
                            super.onNext(gameVersionModel);
                            // Only a model whose is_ok flag is true goes on to parse the request.
                            // A false flag ends in the tip toast.
                            if (gameVersionModel != null) {
                                if (gameVersionModel.isIs_ok()) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(params);
                                        // getString throws JSONException when "type" is absent, so
                                        // a body like {} is answered with "params is invalid" and
                                        // no card is sent.
                                        String type = jsonObject.getString("type");
                                        LogUtil.d("游戏卡片类型={}", type);
                                        ChatActivity.sendGameCardMsg(type);
                                        jsBridgeCallback.onResult(createCallbackData(createSuccessJson()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        jsBridgeCallback.onResult(createCallbackData(createErrorJson("params is invalid")));
                                    }
                                } else {
                                    ToastUtils.showLong(gameVersionModel.getTip());
                                }
                            }
                        }
                    });
                } else {
                    jsBridgeCallback.onResult(createCallbackData(createErrorJson("params is empty")));
                }
                return true;
            }
        }
        return false;
    }
}
