/*
 * Maps ThreadService's executor kinds onto the main thread and two thread pools. UI work is posted
 * through Utils.runOnMainThread, IO and compute work share one pool, and single-executor work goes
 * to a one-thread pool that runs tasks one at a time in submission order.
 */
package com.dingtalk.mock.framework.service;

import com.alibaba.android.dingtalk.extension.service.ThreadService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.dingtalk.mock.framework.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RegisterPlugin
public class MockThreadService extends ThreadService {

    /**
     * Zero core threads, no upper bound and a SynchronousQueue that holds no tasks: each submit
     * hands the task to an idle thread or starts a new one, and threads idle for 60 seconds are
     * reclaimed.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    /**
     * A single worker with an unbounded queue, so submitted tasks never overlap and run in the
     * order they arrived.
     */
    private ExecutorService singleThreadExecutor=new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    @Override
    public void runInUIExecutor(Runnable runnable) {
        Utils.runOnMainThread(runnable);
    }

    @Override
    public void runInIOExecutor(Runnable runnable) {
        executor.submit(runnable);
    }

    @Override
    public void runInComputeExecutor(Runnable runnable) {
        executor.submit(runnable);
    }

    @Override
    public void runInSingleExecutor(String tag, Runnable runnable) {
        singleThreadExecutor.submit(runnable);
    }

    @Override
    public void init() {

    }
}
