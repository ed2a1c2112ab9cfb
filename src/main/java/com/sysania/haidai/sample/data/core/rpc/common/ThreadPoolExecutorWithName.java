/*
 * Names each worker thread from a changeable prefix and one counter kept for the pool's life:
 * threads read pool-1, pool-2, and after setNamePrefix("rpc") the next one is rpc-3.
 */
package com.sysania.haidai.sample.data.core.rpc.common;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A ThreadPoolExecutor whose threads are named "prefix-n"; the prefix may be set after creation.
 */
public class ThreadPoolExecutorWithName extends ThreadPoolExecutor {

    /**
     * Volatile so a prefix set on one thread is seen when a later worker is created; threads that
     * already exist keep their names.
     */
    private volatile String namePrefix = "pool";
    private final AtomicInteger threadCount = new AtomicInteger();

    public ThreadPoolExecutorWithName(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        setThreadFactory(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, namePrefix + "-" + threadCount.incrementAndGet());
            }
        });
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }
}
