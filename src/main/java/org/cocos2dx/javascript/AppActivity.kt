package org.cocos2dx.javascript

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.cocos2dx.lib.Cocos2dxActivity

/**
 * The home screen: the Cocos game, with the app's pages ([navigateFragment]) and tips over it.
 */
class AppActivity : Cocos2dxActivity() {

    /** Tips shown over the game (ad rewards and the like). */
    var tvToast: TextView? = null
        private set

    private var onFronted = false

    /** Whether the game screen is in front. */
    fun getOnFronted() = onFronted

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(AppActivityObserver)
        tvToast = TextView(this).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 16f
        }
        findViewById<ViewGroup>(android.R.id.content).addView(
            tvToast,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            )
        )
    }

    override fun onResume() {
        super.onResume()
        onFronted = true
    }

    override fun onPause() {
        onFronted = false
        super.onPause()
    }

    companion object {
        /** The ad display model the game last chose; the device stats report it. */
        @JvmStatic
        var dspModel = 0
    }
}
