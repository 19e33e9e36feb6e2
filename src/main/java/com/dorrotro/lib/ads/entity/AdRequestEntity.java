/*
 * Write-mostly holder of device, network, location and placement values for one ad request. Each
 * @SerializedName gives the snake_case key that a value is sent under, such as android_id or
 * screen_width. Only site can be read back through a getter. Every other value is set through its
 * setter and read when the object is serialized.
 */
package com.dorrotro.lib.ads.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 广告请求的设备与网络参数，AdManager 按字段名作为请求参数发送。site 为广告位序号，orderVal 为指定的广告顺序值。
 */
public class AdRequestEntity {

    /**
     * String fields stay null until their setter runs.
     */
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("app_ver")
    private String appVer;
    @SerializedName("brand")
    private String brand;
    /**
     * Coordinates stay 0.0 when unset, which reads the same as a real position at latitude 0,
     * longitude 0.
     */
    @SerializedName("geo_lat")
    private double geoLat;
    @SerializedName("geo_lon")
    private double geoLon;
    @SerializedName("imei")
    private String imei;
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("idfa")
    private String idfa;
    @SerializedName("idfv")
    private String idfv;
    @SerializedName("lang")
    private String lang;
    @SerializedName("mnc")
    private String mnc;
    @SerializedName("mac")
    private String mac;
    @SerializedName("model")
    private String model;
    /**
     * net and root are int codes, and both are 0 when unset.
     */
    @SerializedName("net")
    private int net;
    @SerializedName("open_udid")
    private String openUDID;
    @SerializedName("os_ver")
    private String osVer;
    @SerializedName("ppi")
    private String ppi;
    @SerializedName("root")
    private int root;
    /**
     * Screen size is kept as two ints and is 0 by 0 until set.
     */
    @SerializedName("screen_height")
    private int screenHeight;
    @SerializedName("screen_width")
    private int screenWidth;
    @SerializedName("user_agent")
    private String userAgent;
    /**
     * The one value with a getter, so code holding a request can tell which placement it asks for.
     */
    @SerializedName("site")
    private int site;
    /**
     * Stays 0 when setOrderVal is never called.
     */
    @SerializedName("order_val")
    private int orderVal;

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setGeoLat(double geoLat) {
        this.geoLat = geoLat;
    }

    public void setGeoLon(double geoLon) {
        this.geoLon = geoLon;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public void setOpenUDID(String openUDID) {
        this.openUDID = openUDID;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public void setOrderVal(int orderVal) {
        this.orderVal = orderVal;
    }
}
