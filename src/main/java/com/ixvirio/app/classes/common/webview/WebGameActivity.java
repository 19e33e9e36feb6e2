package com.ixvirio.app.classes.common.webview;

import com.dorrotro.common.api.jsbridge.BaseJsBridgeApi;

import java.util.List;

/**
 * A web game (route ixvirio.game): the game page on the app's web view. WebGameStation keeps the
 * page under the same key ("url") as WebViewStation, so the web view loads it as it is. The game
 * page may also invite the lover in chat (game/invite) and buy coins (game/buyCoin).
 */
public class WebGameActivity extends WebViewActivity {

    @Override
    protected List<BaseJsBridgeApi> createJsBridgeApis() {
        List<BaseJsBridgeApi> apis = super.createJsBridgeApis();
        apis.add(new JsGameInviteApi());
        apis.add(new JsGameRechargeApi());
        return apis;
    }
}
