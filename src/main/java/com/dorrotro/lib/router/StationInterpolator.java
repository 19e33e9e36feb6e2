package com.dorrotro.lib.router;

/**
 * 跳转拦截器：每次 {@link Station#start(Object)} / {@link Station#startForResult(Object, int)}
 * 启动页面前调用（例如未登录时改去登录页）。通过 {@link Jumper#setInterpolator(StationInterpolator)} 设置。
 *
 * @param <T> 跳转站类型
 */
public interface StationInterpolator<T extends Station> {

    /**
     * @param runFrom     发起跳转的 Activity、Fragment、View 或 Context
     * @param station     要启动的跳转站
     * @param requestCode 请求码，普通启动为 -1
     * @return true 表示已拦截（自行处理），跳转站不再启动页面
     */
    boolean interpolate(Object runFrom, T station, int requestCode);
}
