/*
 * Stand-in for Alibaba Baichuan (trade SDK), which can't be had: the business parameters of an
 * open request, kept as given.
 */
package com.alibaba.alibcprotocol.param;

import java.util.Map;

public class AlibcBizParams {
    private Map<String, String> extParams;

    public void setExtParams(Map<String, String> extParams) {
        this.extParams = extParams;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }
}
