/*
 * Forwards Bluetooth adapter state broadcasts to every registered observer. The observers live in
 * one static list that all instances of the receiver share. onReceive walks a copy of that list,
 * drops null entries, and hands each remaining observer the int stored under
 * BluetoothAdapter.EXTRA_STATE. The receiver never checks the intent's action, so whatever
 * registers it decides which broadcasts arrive.
 */
package com.mivono.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙开启、关闭等的广播接收器
 */
public class BluetoothChangeReceiver extends BroadcastReceiver {

    public interface Observer {

        /**
         * 来自：{@link android.bluetooth.BluetoothAdapter#ACTION_STATE_CHANGED}
         * 其中的{@link android.bluetooth.BluetoothAdapter#EXTRA_STATE}
         * <p>
         *     {@link android.bluetooth.BluetoothAdapter#EXTRA_STATE}:
         *  {字段名: {@link android.bluetooth.BluetoothAdapter#EXTRA_STATE}<br>
         *   含义:额外的蓝牙状态<br>
         *   类型:int <br>
         *   取值: {@link android.bluetooth.BluetoothAdapter#STATE_TURNING_ON} <br>
         *        {@link android.bluetooth.BluetoothAdapter#STATE_ON} <br>
         *        {@link android.bluetooth.BluetoothAdapter#STATE_TURNING_OFF} <br>
         *        {@link android.bluetooth.BluetoothAdapter#STATE_OFF}
         *  }
         * </p>
         * @param state 见
         *              {@link android.bluetooth.BluetoothAdapter#STATE_TURNING_ON}
         * */
        void onStateChanged(int state);
    }

    /**
     * Static, so a single list serves every instance of the receiver and every caller.
     */
    public static List<Observer> observers;

    static {
        observers = new ArrayList<>();
    }

    /**
     * Removes one occurrence, matched with equals, and returns true only when the observer was
     * present.
     */
    public static boolean removeObserver(final Observer observer) {
        return observers.remove(observer);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Iterating a copy lets observers, and the null cleanup below, change the list without a
        // ConcurrentModificationException.
        for (final Observer observer : new ArrayList<>(observers)) {
            if (null == observer) {
                removeObserver(observer);
            } else {
                // Observers get -1 when the intent carries no EXTRA_STATE.
                observer.onStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1));
            }
        }
    }
}
