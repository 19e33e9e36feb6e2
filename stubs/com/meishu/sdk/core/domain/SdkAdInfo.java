// Stand-in for the Meishu ad SDK (com.meishu.sdk): the platform slot the SDK server chose: ids and report URLs.
package com.meishu.sdk.core.domain;

public class SdkAdInfo {

    private String app_id;
    private String pid;
    private String req;
    private String clk;

    public String getApp_id() {
        return app_id;
    }

    public String getPid() {
        return pid;
    }

    /**
     * 请求上报地址
     */
    public String getReq() {
        return req;
    }

    /**
     * 点击上报地址（可含宏）
     */
    public String getClk() {
        return clk;
    }
}
