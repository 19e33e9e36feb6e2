/*
 * Stand-in for Alibaba Baichuan (trade SDK), which can't be had: how an opened page shows, kept
 * as given.
 */
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {
    private String backUrl;

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }
}
