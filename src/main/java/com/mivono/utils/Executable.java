/*
 * A Runnable base whose run calls execute and prints any Exception, so the exception does not
 * reach the running thread.
 */
package com.mivono.utils;

/**
 * 对 Runnable 包装，执行时捕获并打印异常
 */
public abstract class Executable implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void execute();
}
