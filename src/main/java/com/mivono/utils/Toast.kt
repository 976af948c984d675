package com.mivono.utils

import android.os.Looper
import android.view.View

import com.mivono.base.ui.BaseApplication

/**
 * Short toasts with the application context, shown on the main thread whichever thread calls.
 * Call it as Toast(message) or Toast.show(message). A new toast replaces the one still showing.
 */
object Toast {

    // How long a view passed to showView stays visible, about the length of a short toast.
    private const val VIEW_DURATION = 2000L

    private var current: android.widget.Toast? = null

    // The view shown in place by showView, kept until it is hidden again.
    private var shownView: View? = null
    private val hideShownView = Runnable {
        shownView?.visibility = View.GONE
        shownView = null
    }

    operator fun invoke(message: CharSequence?) {
        show(message)
    }

    /** Null or empty text shows nothing. */
    @JvmStatic
    fun show(message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        onMain {
            current?.cancel()
            val toast = android.widget.Toast.makeText(
                BaseApplication.context, message, android.widget.Toast.LENGTH_SHORT
            )
            SafelyHandlerWrapper.hookToast(toast)
            current = toast
            toast.show()
        }
    }

    /**
     * Shows [view] as a toast. A view that already sits in a layout (a toast bar on a screen) is
     * made visible there and hidden (GONE) again after about two seconds; a detached view becomes
     * the content of a short system toast.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun showView(view: View) {
        onMain {
            if (view.parent != null) {
                ThreadUtils.mainHandler.removeCallbacks(hideShownView)
                if (shownView !== view) shownView?.visibility = View.GONE
                shownView = view
                view.visibility = View.VISIBLE
                ThreadUtils.postToMainDelayed(hideShownView, VIEW_DURATION)
            } else {
                current?.cancel()
                val toast = android.widget.Toast(BaseApplication.context)
                toast.view = view
                toast.duration = android.widget.Toast.LENGTH_SHORT
                SafelyHandlerWrapper.hookToast(toast)
                current = toast
                toast.show()
            }
        }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            ThreadUtils.postToMain { block() }
        }
    }
}
