/*
 * Pairs the full package description with the wait before the next check; fat stays null and
 * interval stays 0 until they are set.
 */
package com.dorrotro.lib.react.data;

/**
 * 检查更新的结果：完整包信息与下次检查的间隔（秒）
 */
public class ReactCodeVersionModel {

    private JsBundlePackageModel fat;
    private int interval;

    public JsBundlePackageModel getFat() {
        return fat;
    }

    public void setFat(JsBundlePackageModel fat) {
        this.fat = fat;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
