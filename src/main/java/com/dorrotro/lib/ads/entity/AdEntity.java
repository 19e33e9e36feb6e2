/*
 * Gson-mapped model of one ad from the server. It holds nested material, effect, provider and
 * report objects, plus four extra fields for request origin and report state. Keys without
 * @SerializedName match the field names, and the annotated ones use snake_case keys. Every nested
 * type also implements Serializable, so the whole object can be serialized as long as the lists it
 * holds are serializable too.
 */
package com.dorrotro.lib.ads.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 一条自营广告：素材、效果、广告主与上报地址。requestApi/requestSite 由 AdManager 在请求时填入，
 * reportShow/reportClick 记录展示与点击是否已上报（每条广告各上报一次）。
 */
public class AdEntity implements Serializable {

    /**
     * Null when the JSON has no adid key, like every String and object field here.
     */
    private String adid;
    /**
     * 素材id，空表示没有可展示的素材
     */
    private String mid;
    /**
     * 第三方平台的appid（SDK 广告位），自营广告为空
     */
    private String appid;
    /**
     * Nested objects stay null if the server omits them, so check each one before reading through
     * it.
     */
    private MaterialEntity material;
    private EffectEntity effect;
    private ProviderEntity provider;
    private ReportEntity report;

    @SerializedName("request_api")
    private String requestApi;
    @SerializedName("request_site")
    private int requestSite;
    /**
     * Both flags start false, whether the object is new or the JSON lacks the key.
     */
    @SerializedName("report_show")
    private boolean reportShow;
    @SerializedName("report_click")
    private boolean reportClick;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public MaterialEntity getMaterial() {
        return material;
    }

    public void setMaterial(MaterialEntity material) {
        this.material = material;
    }

    public EffectEntity getEffect() {
        return effect;
    }

    public void setEffect(EffectEntity effect) {
        this.effect = effect;
    }

    public ProviderEntity getProvider() {
        return provider;
    }

    public void setProvider(ProviderEntity provider) {
        this.provider = provider;
    }

    /**
     * Unlike the other fields, report has no setter, so it is filled only by deserialization, such
     * as Gson's reflection.
     */
    public ReportEntity getReport() {
        return report;
    }

    public String getRequestApi() {
        return requestApi;
    }

    public void setRequestApi(String requestApi) {
        this.requestApi = requestApi;
    }

    public int getRequestSite() {
        return requestSite;
    }

    public void setRequestSite(int requestSite) {
        this.requestSite = requestSite;
    }

    public boolean isReportShow() {
        return reportShow;
    }

    public void setReportShow(boolean reportShow) {
        this.reportShow = reportShow;
    }

    public boolean isReportClick() {
        return reportClick;
    }

    public void setReportClick(boolean reportClick) {
        this.reportClick = reportClick;
    }

    @Override
    public String toString() {
        // Prints only the ids and request origin, so logging an ad does not dump its material,
        // effect or report addresses.
        return "AdEntity{adid='" + adid + "', mid='" + mid + "', requestApi='" + requestApi + "', requestSite=" + requestSite + '}';
    }
}
