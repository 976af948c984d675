package com.mivono.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.mivono.utils.Toast

/**
 * Starts the activity [cls], with [extras] put into its intent. From a context that is not an
 * activity the intent gets FLAG_ACTIVITY_NEW_TASK.
 */
fun Context.startActivity(cls: Class<out Activity>, extras: Bundle? = null) {
    val intent = Intent(this, cls)
    if (extras != null) intent.putExtras(extras)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** Same as [startActivity]. */
fun Context.openActivity(cls: Class<out Activity>, extras: Bundle? = null) {
    startActivity(cls, extras)
}

/** Shows the string [resId] as a toast. */
fun Context.showToast(@StringRes resId: Int) {
    Toast.show(getString(resId))
}

/** Shows [message] as a toast. */
fun Fragment.toast(message: CharSequence?) {
    Toast.show(message)
}

/** Shows this text as a toast. */
fun CharSequence.showMessage() {
    Toast.show(this)
}
