// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.service.LogService; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.service;

public abstract class LogService implements OpenService {
    public abstract void debug(String name, String msg);

    public abstract void info(String name, String msg);

    public abstract void warning(String name, String msg);

    public abstract void warning(String name, String msg, Throwable e);

    public abstract void error(String name, String msg);

    public abstract void error(String name, String msg, Throwable e);
}
