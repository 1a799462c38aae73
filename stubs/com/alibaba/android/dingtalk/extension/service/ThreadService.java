// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.service.ThreadService; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.service;

public abstract class ThreadService implements OpenService {
    public abstract void runInUIExecutor(Runnable runnable);

    public abstract void runInIOExecutor(Runnable runnable);

    public abstract void runInComputeExecutor(Runnable runnable);

    public abstract void runInSingleExecutor(String tag, Runnable runnable);
}
