package app.animation

import android.util.Log

object Logger {
    private const val TAG = "Logger"

    fun show(msg: String) {
        Log.d(TAG, msg)
    }

    fun print(msg: String) {
        Log.i(TAG, msg)
    }

    fun log(msg: String) {
        Log.v(TAG, msg)
    }
}
