/*
 * Gives every view model a read-only exception LiveData and a read-only toast LiveData, which the
 * base activity and fragment observe, plus string lookups through BaseApplication.instance.
 */
package com.mivono.base.vm

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mivono.base.ui.BaseApplication

abstract class BaseViewModel : ViewModel() {

    private val mutableException: MutableLiveData<Exception> = MutableLiveData()
    val exception: LiveData<Exception> = mutableException

    private val mutableToast: MutableLiveData<String> = MutableLiveData()
    val toast: LiveData<String> = mutableToast

    open fun postException(exception: Exception) {
        // Assigns value directly, so it must be called on the main thread, and an observer that
        // attaches later still receives the last value.
        mutableException.value = exception
    }

    fun getString(@StringRes resId: Int): String {
        return BaseApplication.instance.getString(resId)
    }

    open fun postToast(msg: String) {
        mutableToast.value = msg
    }

    fun getFormattedString(@StringRes id:Int, vararg formatArgs: Any): String {
        return BaseApplication.instance.getString(id,*formatArgs)
    }
}
