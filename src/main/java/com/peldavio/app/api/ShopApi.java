/*
 * Exposes the shop endpoints as RxJava Observables, each doing a GET on the server address plus a
 * fixed path and parsing the reply into its entity class. Each method fills a fresh parameter map
 * with its query values; category and search lists page with limit and offset, and the detail
 * request names a product by category and pid.
 */
package com.peldavio.app.api;

import com.peldavio.app.model.SearchBoxEntity;
import com.peldavio.app.model.SearchContactWordsEntity;
import com.peldavio.app.model.ShopDetailEntity;
import com.peldavio.app.model.ShopListEntity;
import com.peldavio.app.model.ShopTypeEntity;
import com.dorrotro.common.framwork.BaseApi;

import java.util.HashMap;

import rx.Observable;

/**
 * The shop: categories, the search box, suggestions, product lists, search and detail.
 */
public class ShopApi extends BaseApi {
    private static String API_GET_V1_CATEGORY_LIST = "/dshop/v1/category/list";//商品分类
    private static String API_GET_V1_SEARCH_BOX = "/dshop/v1/search/box";//搜索框轮播词与热词
    private static String API_GET_V1_SEARCH_WORDS = "/dshop/v1/search/words";//联想词
    private static String API_GET_V1_PRODUCT_LIST = "/dshop/v1/product/list";//分类商品列表
    private static String API_GET_V1_PRODUCT_SEARCH = "/dshop/v1/product/search";//搜索商品
    private static String API_GET_V1_PRODUCT_DETAIL = "/dshop/v1/product/detail";//商品详情

    /**
     * Plain concatenation, so each path keeps its leading "/".
     */
    @Override
    protected String createUrl(String path) {
        return httpExecutor.getServerAddress() + path;
    }

    /**
     * Sends no parameters; the map is empty, not null.
     */
    public Observable<ShopTypeEntity> getShopType() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_CATEGORY_LIST), params, ShopTypeEntity.class, false, false);
    }

    public Observable<SearchBoxEntity> obtainSearchBox() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_SEARCH_BOX), params, SearchBoxEntity.class, false, false);
    }

    public Observable<SearchContactWordsEntity> obtainSearchWords(String word) {
        HashMap<String, Object> params = new HashMap<>();
        // word is the text typed so far.
        params.put("word", word);
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_SEARCH_WORDS), params, SearchContactWordsEntity.class, false, false);
    }

    /**
     * limit products of the category starting at offset.
     */
    public Observable<ShopListEntity> obtainShopList(int classId, int limit, int offset) {
        // For example, limit 20 with offset 40 asks for the products that start after the first
        // 40.
        HashMap<String, Object> params = new HashMap<>();
        params.put("class_id", classId);
        params.put("limit", limit);
        params.put("offset", offset);
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_PRODUCT_LIST), params, ShopListEntity.class, false, false);
    }

    /**
     * sort is one of SearchContentActivity's ZONG_HE, SELL, UP_PRICE, DOWN_PRICE; coupon keeps only
     * products with a coupon.
     */
    public Observable<ShopListEntity> obtainSearchShop(String word, int limit, int offset, int sort, boolean coupon) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("word", word);
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("sort", sort);
        // The boolean goes to the server as 1 or 0.
        params.put("coupon", coupon ? 1 : 0);
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_PRODUCT_SEARCH), params, ShopListEntity.class, false, false);
    }

    public Observable<ShopDetailEntity> obtainShopDetail(int classId, long pid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("class_id", classId);
        // pid is a long, matching ShopListEntity.ListBean's pid.
        params.put("pid", pid);
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_PRODUCT_DETAIL), params, ShopDetailEntity.class, false, false);
    }
}
