/*
 * Implements LogService by writing each message to logcat through Log.e, whatever level the caller
 * picks, with the name argument as the tag.
 */
package com.dingtalk.mock.framework.service;

import android.util.Log;

import com.alibaba.android.dingtalk.extension.service.LogService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin
public class MockLogService extends LogService {
    @Override
    public void debug(String name, String msg) {
        // Debug, info and warning all go out at error priority, so filtering logcat by level does
        // not separate them.
        Log.e(name, msg);
    }

    @Override
    public void info(String name, String msg) {
        Log.e(name, msg);
    }

    @Override
    public void warning(String name, String msg) {
        Log.e(name, msg);
    }

    @Override
    public void warning(String name, String msg, Throwable e) {
        // The Throwable overloads pass the exception to Log.e, which prints its stack trace after
        // the message.
        Log.e(name, msg, e);
    }

    @Override
    public void error(String name, String msg) {
        Log.e(name, msg);
    }

    @Override
    public void error(String name, String msg, Throwable e) {
        Log.e(name, msg, e);
    }

    @Override
    public void init() {

    }
}
