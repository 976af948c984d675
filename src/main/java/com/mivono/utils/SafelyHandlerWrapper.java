/*
 * Swaps the internal Handler of a Toast for a wrapper that prints, rather than rethrows,
 * Exceptions raised while a message is dispatched or handled. hookToast reaches Toast's mTN field,
 * and the mHandler field of that object, by reflection. It caches both Field objects in statics
 * after the first successful lookup, then installs a SafelyHandlerWrapper around the original
 * handler. This happens only on API levels 19, 24 and 25. The wrapper passes handleMessage on to
 * the handler it wraps.
 */
package com.mivono.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 安全的 Handler，处理线程中的发生异常时自动捕获，防止崩溃
 */
public class SafelyHandlerWrapper extends Handler {

    public Handler wrappedHandler;

    public static Field toastTnField;
    public static Field toastHandlerField;
    public static boolean reflectionReady = false;

    @SuppressLint("SoonBlockedPrivateApi")
    public static void hookToast(final Toast toast) {
        if (!isSdkSupported()) {
            return;
        }
        try {
            // reflectionReady is set only after both fields resolve, so a failed lookup is retried
            // on the next call.
            if (!reflectionReady) {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
                reflectionReady = true;
            }
            final Object tn = toastTnField.get(toast);
            final Handler originalHandler = (Handler) toastHandlerField.get(tn);
            final Handler safeHandler = new SafelyHandlerWrapper(originalHandler);
            // The replacement is the last step, so a failure in any earlier step lands in the
            // catch and leaves the toast unchanged.
            toastHandlerField.set(tn, safeHandler);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.N
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public SafelyHandlerWrapper(final Handler impl) {
        this.wrappedHandler = impl;
    }

    @Override
    public void dispatchMessage(final Message msg) {
        try {
            // Handler.dispatchMessage either runs a posted Runnable or calls handleMessage, so
            // exceptions from either path stop here.
            super.dispatchMessage(msg);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(final Message msg) {
        // With a null wrapped handler, messages are dropped silently.
        if(wrappedHandler != null) {
            try {
                wrappedHandler.handleMessage(msg);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
