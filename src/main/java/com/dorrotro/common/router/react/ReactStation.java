/*
 * Describes which React Native screen to open and how: a route name, a props Bundle passed to the
 * component, whether to show the native title bar, and the bar's title. All four values move
 * between fields and a Bundle under the PARAM keys. A URI can set only the title, the bar flag and
 * the route name. Each direction runs the base class first. CREATOR rebuilds an instance by
 * filling a fresh object from a Parcel.
 */
package com.dorrotro.common.router.react;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * @Dest React模块页跳转站
 */
public class ReactStation extends BaseStation {

    /* 数据标识 */
    // React原生模块名称
    public static final String PARAM_STRING_ROUTE_NAME = "route_name";
    // 传入React的原生组件参数对象, Bundle类型
    public static final String PARAM_BUNDLE_PROPS = "props";
    // 是否显示原生标题栏
    public static final String PARAM_BOOLEAN_HAS_NATIVE_BAR = "has_native_bar";
    // 在复用Android原生标题栏显示时设置的标题
    public static final String PARAM_STRING_TITLE = "title";

    /* 数据标识的对应值 */
    // 邀请中心
    public static final String ROUTE_NAME_INVITATIONCENTER = "InvitationCenter";
    // 新手指南
    public static final String ROUTE_NAME_BEGINNERGUIDE = "BeginnerGuide";
    // vip中心
    public static final String ROUTE_NAME_VIP = "Vip";
    // 等级中心
    public static final String ROUTE_NAME_LEVEL = "Level";
    // 银行首页
    public static final String ROUTE_NAME_BANK = "Bank";
    // 获利中心
    public static final String ROUTE_NAME_PROFIT = "Profit";
    // 钱包首页
    public static final String ROUTE_NAME_WALLET = "Wallet";
    // 运营跳转入口
   public static final String ROUTE_NAME_OPERATIONENTRANCE = "OperationEntrance";

    private String title;
    /**
     * Defaults to false, and loading keeps it false unless a Bundle or URI supplies true.
     */
    private boolean has_native_bar = false;
    private Bundle props;
    /**
     * A fresh instance targets ROUTE_NAME_INVITATIONCENTER until a route name is set or loaded.
     */
    private String route_name = ROUTE_NAME_INVITATIONCENTER;

    /**
     * Overrides the base setter with a ReactStation return type so chained calls keep this class.
     * The title is kept in this class's own field, which the bundle methods below read and write.
     */
    @Override
    public ReactStation setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public ReactStation setHasNativeBar(boolean has_native_bar) {
        this.has_native_bar = has_native_bar;
        return this;
    }

    public boolean getHasNativeBar() {
        return has_native_bar;
    }

    public ReactStation setProps(Bundle props) {
        this.props = props;
        return this;
    }

    public Bundle getProps() {
        return props;
    }

    /**
     * Takes any string, because the ROUTE_NAME constants are not enforced.
     */
    public ReactStation setRouteName(String route_name) {
        this.route_name = route_name;
        return this;
    }

    public String getRouteName() {
        return route_name;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        title = bundle.getString(PARAM_STRING_TITLE, title);
        has_native_bar = bundle.getBoolean(PARAM_BOOLEAN_HAS_NATIVE_BAR, has_native_bar);
        // This read has no fallback. getBundle returns null for a missing key, so loading a Bundle
        // without "props" clears props that were set earlier.
        props = bundle.getBundle(PARAM_BUNDLE_PROPS);
        route_name = bundle.getString(PARAM_STRING_ROUTE_NAME, route_name);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        title = parser.optString(PARAM_STRING_TITLE, title);
        has_native_bar = parser.optBoolean(PARAM_BOOLEAN_HAS_NATIVE_BAR, has_native_bar);
        // The URI path leaves props untouched.
        route_name = parser.optString(PARAM_STRING_ROUTE_NAME, route_name);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_TITLE, title);
        bundle.putBoolean(PARAM_BOOLEAN_HAS_NATIVE_BAR, has_native_bar);
        bundle.putBundle(PARAM_BUNDLE_PROPS, props);
        bundle.putString(PARAM_STRING_ROUTE_NAME, route_name);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ReactStation>() {
        @Override
        public ReactStation createFromParcel(Parcel in) {
            ReactStation station = new ReactStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ReactStation[] newArray(int size) {
            return new ReactStation[size];
        }
    };

}
