package com.mivono.data_core.share

import android.content.Context
import com.tencent.mmkv.MMKV

/** The app's key/value store. [init] must run first (at application start). */
object CoreMMKV {

    val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun init(context: Context) {
        MMKV.initialize(context)
    }
}
