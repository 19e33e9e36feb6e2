/*
 * Builds coin, bill and game-center requests. Each method joins a path constant to the server
 * address through createUrl and asks the inherited httpExecutor for an Observable of a model type.
 * Parameters, where present, go into a new HashMap<String, Object> per call, for GET and POST
 * alike. Every request passes false then true as the two trailing flags, unlike most of HomeApi.
 */
package com.ixvirio.app.presentation.home.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.presentation.home.GameCenterModel;
import com.ixvirio.app.presentation.home.model.BillListModel;
import com.ixvirio.app.presentation.home.model.CoinModel;
import com.ixvirio.app.presentation.home.model.EnAiCoinModel;
import com.ixvirio.app.presentation.home.model.GameAssetModel;
import com.ixvirio.app.presentation.home.model.GameCardUrlModel;
import com.ixvirio.app.presentation.home.model.GameCombatModel;
import com.ixvirio.app.presentation.home.model.GameVersionModel;

import java.util.HashMap;

import rx.Observable;

public class PayApi extends BaseApi {


    /**
     * ME_BUY and LOVER_BUY are numbered 1 and 2, while HELP_TYPE, CHAT_TYPE and FRIEND_TYPE run 2
     * to 4. As a result LOVER_BUY and HELP_TYPE share the value 2, and only the context where a
     * value is used can tell them apart.
     */
    public static final int ME_BUY = 1;


    public static final int LOVER_BUY = 2;


    public static final int HELP_TYPE = 2;

    public static final int CHAT_TYPE = 3;

    public static final int FRIEND_TYPE = 4;


    public final static String COIN_LIST_URL = "/dasset/v1/coin_sku/all_goods";

    public final static String USER_COIN_URL = "/dasset/v1/assets/get";

    public final static String LOVER_COIN_URL = "/asset/v1/assets/get_lover_info";

    public final static String CONSUME_COIN_URL = "/asset/v1/assets/consume_coin";

    public final static String BILL_COIN_URL = "/dasset/v1/bill/list";

    public final static String GAME_CENTER_URL = "/game_center/v1/service/list";

    public final static String GAME_ASSET_URL = "/game_center/v1/service/game_asset";

    public final static String GAME_COMBAT_URL = "/game_center/v1/service/game_combat_list";

    public final static String GAME_INVITE_URL ="/game_center/v1/invite/get_game_url";

    public final static String GAME_VERSION_URL = "/game_center/v1/invite/check_lover_ver";

    public final static String MILLION_INVITE_URL = "/millcp/v1/invite/check";


    @Override
    protected String createUrl(String url) {
        // No separator is added, so each path constant keeps its leading slash.
        return httpExecutor.getServerAddress() + url;
    }

    public Observable<EnAiCoinModel> obtainCoinList(int id) {

        // The map's values are Object, so the int id is autoboxed; here it goes under the key
        // target and is sent by POST.
        HashMap<String, Object> map = new HashMap<>();
        map.put("target", id);
        return httpExecutor.postWithObservable(createUrl(COIN_LIST_URL) , map, EnAiCoinModel.class, false, true);
    }

    public Observable<CoinModel> getMyCoin() {
        return httpExecutor.getWithObservable(createUrl(USER_COIN_URL), null, CoinModel.class, false, true);
    }

    public Observable<CoinModel> getLoverCoin() {
        return httpExecutor.getWithObservable(createUrl(LOVER_COIN_URL), null, CoinModel.class, false, true);
    }

    public Observable<String> ConsumeCoin(int id) {
        // Same shape as obtainCoinList, but the id is sent under bill_type to the consume path.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bill_type", id);
        return httpExecutor.postWithObservable(createUrl(CONSUME_COIN_URL) , map, String.class, false, true);
    }

    public Observable<BillListModel> obtainBillList(int limit, int offset) {
        // Both values are autoboxed and sent with a GET. Paging arithmetic is left to the caller;
        // for example, pages of 20 counted from 0 put page 2 at offset 40.
        HashMap<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("offset", offset);
        return httpExecutor.getWithObservable(createUrl(BILL_COIN_URL), map, BillListModel.class, false, true);
    }


    public Observable<GameCenterModel> obtainGameCenter() {
        return httpExecutor.getWithObservable(createUrl(GAME_CENTER_URL), null, GameCenterModel.class, false, true);
    }

    public Observable<GameAssetModel> obtainGameAsset() {
        return httpExecutor.getWithObservable(createUrl(GAME_ASSET_URL), null, GameAssetModel.class, false, true);
    }


    public Observable<GameCombatModel> obtainGameCombat() {
        return httpExecutor.getWithObservable(createUrl(GAME_COMBAT_URL), null, GameCombatModel.class, false, true);
    }

    public Observable<GameVersionModel> obtainGameVersion() {
        return httpExecutor.getWithObservable(createUrl(GAME_VERSION_URL), null, GameVersionModel.class, false, true);

    }

    public Observable<GameCardUrlModel> obtainGameCradUrl(String types) {

        // types is sent as one string value, not split into a list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("types", types);
        return httpExecutor.getWithObservable(createUrl(GAME_INVITE_URL), map, GameCardUrlModel.class, false, true);

    }

    public Observable<String> obtainMillionCrad() {

        // Asks for String as the result type, so no model class parses this response here.
        return httpExecutor.getWithObservable(createUrl(MILLION_INVITE_URL), null,String.class, false, true);

    }
}
