package com.xiaomi.channel.commonutils.logger;

/**
 * Stand-in for the Xiaomi push client's logger type (com.xiaomi.channel.commonutils, not served).
 */
public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
