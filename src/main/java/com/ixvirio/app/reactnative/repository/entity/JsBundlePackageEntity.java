/*
 * Plain Gson-mapped record of one bundle package. Each field is filled from the JSON key in its
 * annotation, and the getters and setters only read and write that field, with no checks. A key
 * that is missing from the JSON leaves its field at the Java default: null for the strings and 0
 * for bundleVerCode and size.
 */
package com.ixvirio.app.reactnative.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端返回的 JSBundle 包信息：版本、说明、zip 的 MD5、大小和下载地址
 */
public class JsBundlePackageEntity {

    @SerializedName("bundle_ver")
    private String bundleVer;
    /**
     * This is the numeric version, kept apart from the display string bundleVer. It stays 0 when
     * the key is absent.
     */
    @SerializedName("bundle_ver_code")
    private int bundleVerCode;
    @SerializedName("desc")
    private String desc;
    @SerializedName("sign")
    private String sign;
    /**
     * Kept as a long so sizes past the int range still fit.
     */
    @SerializedName("size")
    private long size;
    @SerializedName("url")
    private String url;

    public String getBundleVer() {
        return bundleVer;
    }

    public void setBundleVer(String bundleVer) {
        this.bundleVer = bundleVer;
    }

    public int getBundleVerCode() {
        return bundleVerCode;
    }

    public void setBundleVerCode(int bundleVerCode) {
        this.bundleVerCode = bundleVerCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
