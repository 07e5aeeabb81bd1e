package com.solneto.xbqcore.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池：数据库单线程，网络多线程
 */
public class AppExecutors {
    /**
     * One thread, so database tasks never overlap and run in submission order.
     */
    private static final ExecutorService dbIO = Executors.newSingleThreadExecutor(r -> newThread(r, "db-io"));

    private static final AtomicInteger networkCount = new AtomicInteger();
    /**
     * At most three threads; further network tasks wait in an unbounded queue. networkCount
     * numbers the threads from 1: network-io-1, network-io-2, network-io-3.
     */
    private static final ExecutorService networkIO = Executors.newFixedThreadPool(3,
            r -> newThread(r, "network-io-" + networkCount.incrementAndGet()));

    private static Thread newThread(Runnable r, String name) {
        Thread thread = new Thread(r, name);
        // daemon: idle pools must not keep the process alive
        thread.setDaemon(true);
        return thread;
    }

    /** 在数据库线程执行，任务按提交顺序依次执行 */
    public static void runDbIO(Runnable runnable) {
        dbIO.execute(runnable);
    }

    /** 在网络线程池执行 */
    public static void runNetworkIO(Runnable runnable) {
        networkIO.execute(runnable);
    }
}
