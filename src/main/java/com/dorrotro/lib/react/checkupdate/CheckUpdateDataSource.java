package com.dorrotro.lib.react.checkupdate;

import com.dorrotro.lib.react.data.ReactCodeVersionModel;

public interface CheckUpdateDataSource {

    /**
     * check jsBundle file need to be updated
     *
     * @param bundleVer      当前JSBundle版本
     * @param bundleVerCode  当前JSBundle版本号
     * @param resultCallback 回调
     */
    void checkJsBundle(String bundleVer, int bundleVerCode, ResultCallback resultCallback);

    interface ResultCallback {
        /**
         * 请求成功
         *
         * @param entity JSBundle实体类
         */
        void onSuccess(ReactCodeVersionModel entity);

        /**
         * 请求失败
         *
         * @param e Throwable
         */
        void onFail(Throwable e);
    }
}
