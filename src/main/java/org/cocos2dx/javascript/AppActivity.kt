package org.cocos2dx.javascript

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.mivono.utils.Toast
import com.norritro.dfdg.R
import com.norritro.dfdg.business.update.OverlayUpdate
import com.norritro.dfdg.business.update.VersionCheckViewModel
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

    // Whether the running version check was asked for by the user (then "latest" and failures are told).
    private var manualVersionCheck = false

    private val versionViewModel by lazy {
        ViewModelProvider(this).get(VersionCheckViewModel::class.java).also { vm ->
            vm.versionResult.observe(this) { entity ->
                if (!entity.downloadUrl.isNullOrEmpty()) {
                    navigateFragment(OverlayUpdate::class.java.name, { OverlayUpdate(entity) })
                } else if (manualVersionCheck) {
                    Toast.show(getString(R.string.update_latest))
                }
            }
            vm.exception.observe(this) { if (manualVersionCheck) handleFailure(it) }
        }
    }

    /**
     * Asks the server for the latest version and shows the update page when there is a newer one.
     * [manual]: asked for by the user (the profile's version item), who is also told when there is none.
     */
    fun checkVersion(manual: Boolean) {
        manualVersionCheck = manual
        versionViewModel.checkVersion()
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
