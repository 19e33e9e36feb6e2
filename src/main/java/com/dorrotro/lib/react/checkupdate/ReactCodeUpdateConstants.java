/*
 * Holds the default bundle file name, the suffix added to downloaded archives, and the preference
 * keys under which ReactCodeUpdateStore keeps update state.
 */
package com.dorrotro.lib.react.checkupdate;

public class ReactCodeUpdateConstants {
    /**
     * 默认JSBundle业务文件
     */
    final static String DEFAULT_JS_BUNDLE_NAME = "index.android.bundle";
    /**
     * 下载文件后缀
     */
    final static String DOWNLOAD_FILE_PREFIX = ".zip";
    /**
     * 持久化的Key
     */
    final static String LOCAL_JS_BUNDLE_LAST_UPDATE_TS = "local_js_bundle_last_update_ts";
    /**
     * Value stored under this key is added to the last-update timestamp in getNeedUpdateTs.
     */
    final static String LOCAL_JS_BUNDLE_UPDATE_INTERVAL_TS = "local_js_bundle_interval_ts";
    final static String LOCAL_JS_BUNDLE_BUNDLE_VER = "local_js_bundle_bundle_ver";
    final static String LOCAL_JS_BUNDLE_BUNDLE_VERCODE = "local_js_bundle_bundle_code";
    final static String LOCAL_JS_BUNDLE_DOWNLOAD_FILEPATH = "local_js_bundle_download_filepath";
    final static String LOCAL_JS_BUNDLE_DOWNLOAD_LAST_FILEPATH = "local_js_bundle_download_last_filepath";
}
