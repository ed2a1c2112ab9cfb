package com.sysania.haidai.sample.domain.executor;

import rx.Scheduler;

/**
 * Thread abstraction created to change the execution context from any thread to any other thread.
 */
public interface PostExecutionThread {

    /**
     * Target Scheduler for the change of execution context described above.
     */
    Scheduler getScheduler();
}
