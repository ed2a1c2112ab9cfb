/*
 * Lets one group of blocking requests run alone, using static fields guarded by the gWaitEvent
 * monitor: gBlockGroup names the active group and gBlockWaitCount counts its unfinished requests.
 * A blocking request calls check before sending and notifyDone when it finishes. Other requests
 * that call check wait while the count is above zero, and waitDone waits the same way without
 * joining a group. Each wait lasts up to 30 seconds and is repeated at most ten times, after which
 * the caller goes ahead anyway.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockRequestChecker {

    private static final Logger logger = LoggerFactory.getLogger(BlockRequestChecker.class);

    private static final Object gWaitEvent = new Object();
    private static String gBlockGroup = null;
    private static int gBlockWaitCount = 0;

    /**
     * 检测是否需要等待上一个请求完成
     *
     * @param context
     */
    public static final void check(RpcCallBase context) {

        if (context.blockOtherRequest()) {
            String group = context.getRequestGroup();

            if (group == null) {
                // A blocking request without a group gets a unique one built from the current time
                // and its hash code, so it blocks alone instead of sharing a group.
                group = System.currentTimeMillis() + "_" + context.hashCode();
                context.setRequestGroup(group);
            }

            synchronized (gWaitEvent) {
                // With no active group this request takes the block and proceeds at once. A
                // request of the same group joins by raising the count, so three requests of one
                // group leave the count at 3.
                if (gBlockWaitCount < 1) {
                    gBlockGroup = group;
                    gBlockWaitCount = 1;
                    return;
                } else if (context.isSameRequestGroup(gBlockGroup)) {
                    gBlockWaitCount++;
                    return;
                }
            }
        }

        // Non-blocking requests and blocking requests from another group arrive here. wait must be
        // called inside synchronized because it releases the monitor and takes it back.
        int count = 0;
        while (count < 10) {
            synchronized (gWaitEvent) {
                if (gBlockWaitCount < 1) {
                    // A blocking request that had to wait now becomes the new holder with a count
                    // of 1.
                    if (context.blockOtherRequest()) {
                        gBlockGroup = context.getRequestGroup();
                        gBlockWaitCount = 1;
                    }
                    break;
                }
                try {
                    gWaitEvent.wait(30 * 1000);
                }
                catch (InterruptedException e) {
                    // Restores the interrupt flag and stops waiting; the request then proceeds
                    // without taking the block.
                    Thread.currentThread().interrupt();
                    break;
                }
                catch (Exception e) {
                    logger.error("check", e);
                }
                count++;
            }
        }
    }

    /**
     * 释放等待其它请求完成的标记
     *
     * @param context
     */
    public static final void notifyDone(RpcCallBase context) {
        if (context.blockOtherRequest()) {
            synchronized (gWaitEvent) {
                String group = context.getRequestGroup();
                // Only requests of the holding group lower the count; calls from any other group
                // are ignored.
                if (gBlockWaitCount > 0 && group != null && group.equals(gBlockGroup)) {
                    gBlockWaitCount--;
                    // Waiters are woken when the count drops to 1 or 0, and they recheck it. Going
                    // from 2 to 1 wakes them only to wait again, while going from 1 to 0 lets them
                    // through.
                    if (gBlockWaitCount < 2) {
                        gWaitEvent.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * 等待其它请求完成
     */
    public static final void waitDone() {
        int count = 0;
        while (count < 10) {
            synchronized (gWaitEvent) {
                if (gBlockWaitCount < 1)
                    break;
                try {
                    gWaitEvent.wait(30 * 1000);
                }
                catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                catch (Exception e) {
                    logger.error("check", e);
                }
            }
            count++;
        }
    }

}
