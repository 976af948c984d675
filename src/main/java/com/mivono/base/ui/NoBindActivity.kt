package com.mivono.base.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.exceptions.ServerException
import com.mivono.utils.Toast

/**
 * Activity without data binding that hosts pages (fragments) in a full-screen container laid over
 * its content. Pages are stacked with add, not replace, and are not put on the fragment back
 * stack: a back press goes to the top page first (see [onBackPressed]).
 */
open class NoBindActivity : AppCompatActivity() {

    override fun onStart() {
        // Pages restored after a re-creation get their views when the activity starts, so the
        // container has to exist by then.
        fragmentContainer()
        super.onStart()
    }

    /** Shows the page made by [factory] under the tag [name]. */
    fun navigateFragment(name: String, factory: () -> Fragment) {
        navigateFragment(name, factory, null)
    }

    /**
     * Shows the page made by [factory] under the tag [name], with [bundle] added to its arguments.
     * A page whose tag is already shown is not added a second time, and the factory is not called
     * then. Nothing happens once the activity is finishing.
     */
    fun navigateFragment(name: String, factory: () -> Fragment, bundle: Bundle?) {
        if (isFinishing || isDestroyed) return
        val manager = supportFragmentManager
        val shown = manager.findFragmentByTag(name)
        if (shown != null && shown.isAdded && !shown.isRemoving) return

        val fragment = factory()
        if (bundle != null) {
            fragment.arguments = (fragment.arguments ?: Bundle()).apply { putAll(bundle) }
        }
        // Views added to the content later would cover the pages, so the container goes on top.
        fragmentContainer().bringToFront()
        manager.beginTransaction()
            .add(FRAGMENT_CONTAINER_ID, fragment, name)
            .commitAllowingStateLoss()
    }

    /** Same as navigateFragment(F::class.java.name, factory). */
    inline fun <reified F : Fragment> navigateFragment(noinline factory: () -> F) {
        navigateFragment(F::class.java.name, factory)
    }

    /** The top page in the container, or null when no page is shown. */
    fun getCurrentFragment(): Fragment? =
        supportFragmentManager.fragments.lastOrNull {
            it.id == FRAGMENT_CONTAINER_ID && !it.isRemoving
        }

    /**
     * The top page gets the back press first: a BaseFragment may consume it (its onBackPressed
     * returns true), otherwise the page is closed. With no page shown the activity handles it.
     */
    override fun onBackPressed() {
        val current = getCurrentFragment()
        if (current == null) {
            super.onBackPressed()
            return
        }
        if (current is BaseFragment<*>) {
            if (!current.onBackPressed()) current.navigateBack()
        } else {
            supportFragmentManager.beginTransaction().remove(current).commitAllowingStateLoss()
        }
    }

    /**
     * Shows the message of a failed request. A ClientException with code 401 goes to
     * [handleTokenExpired] instead.
     */
    open fun handleFailure(it: Exception?) {
        when (it) {
            is NetworkException -> Toast(it.message)
            is ServerException -> Toast(it.message)
            is ClientException -> {
                if (it.code == 401) {
                    handleTokenExpired()
                } else {
                    Toast(it.message)
                }
            }
            else -> Toast("数据异常，请稍后再试~")
        }
    }

    /** Called when the server rejects the token (401). Does nothing here. */
    open fun handleTokenExpired() {
    }

    open fun toast(message: String) {
        Toast(message)
    }

    private fun fragmentContainer(): ViewGroup {
        findViewById<ViewGroup>(FRAGMENT_CONTAINER_ID)?.let { return it }
        val content = findViewById<ViewGroup>(android.R.id.content)
        // An empty FrameLayout is not clickable, so touches pass through it while no page is shown.
        val container = FrameLayout(this)
        container.id = FRAGMENT_CONTAINER_ID
        content.addView(
            container,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return container
    }

    companion object {
        // Fixed, so pages restored after a re-creation find their container again. It lies outside
        // the range of View.generateViewId() (up to 0x00FFFFFF) and of aapt ids (0x01/0x7f packages).
        private const val FRAGMENT_CONTAINER_ID = 0x0ba5e001
    }
}
