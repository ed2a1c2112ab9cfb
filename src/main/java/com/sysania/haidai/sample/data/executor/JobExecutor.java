/*
 * Runs submitted Runnables on a named thread pool. UseCase wraps a ThreadExecutor such as this one
 * with Schedulers.from, so use case work runs off the calling thread.
 */
package com.sysania.haidai.sample.data.executor;

import com.sysania.haidai.sample.data.core.rpc.common.ThreadPoolExecutorWithName;
import com.sysania.haidai.sample.domain.executor.ThreadExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Decorated {@link java.util.concurrent.ThreadPoolExecutor} running use cases in the background.
 */
public class JobExecutor implements ThreadExecutor {

    private static final int INITIAL_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    /**
     * In seconds, per the TimeUnit passed below; idle threads above the core count end after this
     * long.
     */
    private static final int KEEP_ALIVE_TIME = 10;

    private final ThreadPoolExecutorWithName threadPoolExecutor;

    public JobExecutor() {
        // The queue has no capacity bound, so tasks wait in FIFO order instead of being rejected
        // while every thread is busy.
        this.threadPoolExecutor = new ThreadPoolExecutorWithName(INITIAL_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        this.threadPoolExecutor.setNamePrefix("job");
    }

    @Override
    public void execute(Runnable runnable) {
        this.threadPoolExecutor.execute(runnable);
    }
}
