package com.bytedance.applog;

/**
 * Stand-in for AppLog's logger hook (AppLog is not served by a registry).
 */
public interface ILogger {

    void log(String s, Throwable throwable);
}
