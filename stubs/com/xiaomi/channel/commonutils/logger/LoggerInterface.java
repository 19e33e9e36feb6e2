/*
 * Stand-in for the MiPush SDK (com.xiaomi.channel.commonutils.logger.LoggerInterface): where the
 * SDK's log lines go when the app sets a logger.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
