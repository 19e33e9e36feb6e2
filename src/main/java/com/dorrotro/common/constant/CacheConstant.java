/*
 * Holds disk cache limits in bytes, string keys for cached upload tokens and the relation-change
 * type, and the int codes for that type; the class carries only static constants.
 */
package com.dorrotro.common.constant;

/**
 * @file CacheConstant.java
 * @brief 缓存相关配置常量Key
 */
public final class CacheConstant {
    /**
     * 单文件磁盘缓存最大空间, 256M
     */
    public static final int FILE_DISK_CACHE_SIZE = 256 * 1024 * 1024;

    /**
     * 图片磁盘缓存最大空间, 256M
     */
    public static final int IMAGE_DISK_CACHE_SIZE = 256 * 1024 * 1024;

    /**
     * 用户上传Token缓存Key
     */
    public static final String CACHE_KEY_UPLOAD_USER_TOKEN = "user_upload_token";

    /**
     * 游客上传Token缓存Key
     */
    public static final String CACHE_KEY_UPLOAD_GUEST_TOKEN = "guest_upload_token";

    /**
     * 接口，接收到的与用户关系改变的类型
     */
    public static final String RELATION_TYPE_KEY = "relation_change_type_key";
    /**
     * The four relation codes run from 0 to 3 with no gaps, so each value names exactly one case.
     */
    public static final int RELATION_TYPE_CONNECT = 0;
    public static final int RELATION_TYPE_BREAK_MYSELF = 1;
    public static final int RELATION_TYPE_UNKNOW = 2;
    public static final int RELATION_TYPE_BREAK_OTHER = 3;

    private CacheConstant() {
    }
}
