/*
 * Stand-in for Alibaba Baichuan (trade SDK), which can't be had: the affiliate (pid) of an open
 * request.
 */
package com.alibaba.alibcprotocol.param;

public class AlibcTaokeParams {
    private final String pid;

    public AlibcTaokeParams(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }
}
