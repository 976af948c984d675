/*
 * Holds a background HandlerThread handler, a main-thread handler and a shared thread pool, all
 * built once in the static initializer when the class is first used. postToMain and
 * postToMainDelayed queue work on the main Looper. postToBackground queues work in order on the
 * single background thread. execute hands an Executable to the pool, whose threads are named from
 * a shared counter.
 */
package com.mivono.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程与线程池工具类
 */
public class ThreadUtils {

    /**后台线程 Handler***/
    public static Handler backgroundHandler;

    /**主线程 Handler***/
    public static Handler mainHandler;

    /**线程池***/
    public static ThreadPoolExecutor executor;

    /**占位线程***/
    public static Thread placeholderThread;

    /**线程命名计数***/
    public static AtomicInteger threadCounter;

    static {
        threadCounter = new AtomicInteger(0);

        final HandlerThread handlerThread = new HandlerThread("SensorHit-Handler-Thread");
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());

        mainHandler = new Handler(Looper.getMainLooper());

        // Example: 4 cores give max(8, 8) = 8 core threads, while 6 cores give 12.
        final int numberOfCpuCores = Device.getCpuCoreCount();
        // 核心线程数
        final int corePoolSize = Math.max(numberOfCpuCores * 2, 8);
        Log.v("ThreadUtils", "numberOfCpuCores=" + numberOfCpuCores + ", corePoolSize=" + corePoolSize);
        // 最大值
        final int maxPoolSize = 48;
        // 空闲存活时间
        final int keepAliveTime = 10;
        // With these values, threads beyond the core count start only after the 256-slot queue is
        // full. Idle non-core threads end after 10 seconds.
        final TimeUnit unit = TimeUnit.SECONDS;
        // 阻塞队列
        final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(256);
        // 线程工厂
        final ThreadFactory threadFactory = new ThreadFactory() {

            @Override
            public Thread newThread(final Runnable r) {
                final Thread thread = new Thread(r);
                // Daemon threads do not keep the VM from exiting.
                thread.setDaemon(true);
                // The counter keeps names unique: Background## 0, Background## 1, and so on.
                thread.setName("Background## " + getThreadCounter().getAndIncrement());
                return thread;
            }
        };
        // 创建线程池
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory);

        placeholderThread = new Thread();
    }

    public static void postToMain(final Runnable runnable) {
        postToMainDelayed(runnable, 0);
    }

    public static void postToMainDelayed(final Runnable runnable, final long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void postToBackground(final Runnable runnable) {
        backgroundHandler.post(runnable);
    }

    public static void execute(final Executable executable) {
        // Executable catches Exceptions, so a failing task leaves its pool thread running. With 48
        // threads busy and the queue full, the default policy throws RejectedExecutionException
        // here.
        executor.execute(executable);
    }

    public static AtomicInteger getThreadCounter() {
        return threadCounter;
    }
}
