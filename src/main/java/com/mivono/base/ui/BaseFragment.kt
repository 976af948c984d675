package com.mivono.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * A page shown by NoBindActivity.navigateFragment. The view is the data-binding layout
 * [getLayoutId]; [onInit] runs once the view exists (for a VMFragment after its view model and
 * initView). Views given this page as click listener reach [click].
 */
abstract class BaseFragment<Binding : ViewDataBinding> : Fragment(), View.OnClickListener {

    lateinit var binding: Binding
        protected set

    // True while this page has set the window's full-screen flag (see isFullScreen).
    private var fullScreenSet = false

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages lie over each other in one container: a clickable root keeps taps on the empty
        // parts of this page from reaching the page (or screen) under it.
        view.isClickable = true
        onInit()
    }

    /** Runs from onViewCreated, after the binding exists. */
    open fun onInit() {
    }

    override fun onClick(v: View) {
        click(v)
    }

    /** Click of a view that has this page as its OnClickListener. */
    open fun click(v: View) {
    }

    /** Shows another page in the host activity's page container (see NoBindActivity). */
    fun startFragment(name: String, factory: () -> Fragment) {
        startFragment(name, factory, null)
    }

    /** Same, with [bundle] added to the new page's arguments. */
    fun startFragment(name: String, factory: () -> Fragment, bundle: Bundle?) {
        (activity as? NoBindActivity)?.navigateFragment(name, factory, bundle)
    }

    /** Closes this page. Calling it again, or on a page that is not shown, does nothing. */
    open fun navigateBack() {
        if (!isAdded || isRemoving) return
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    /** Leaves this page for what lies under it (for example when a splash page is done). */
    open fun navigateNext() {
        navigateBack()
    }

    /** Whether a back press may close this page. */
    open fun isCancelable(): Boolean = true

    /**
     * Gets a back press while this page is on top. True means it is consumed; false lets the
     * activity close the page. By default a page that is not cancelable consumes it.
     */
    open fun onBackPressed(): Boolean = !isCancelable()

    /** True hides the status bar while this page is resumed. */
    open fun isFullScreen(): Boolean = false

    override fun onResume() {
        super.onResume()
        if (isFullScreen()) setFullScreen()
    }

    override fun onPause() {
        if (fullScreenSet) clearFullScreen()
        super.onPause()
    }

    @Suppress("DEPRECATION")
    private fun setFullScreen() {
        val window = activity?.window ?: return
        // A window that is full screen already is left alone, and also left so on pause.
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            fullScreenSet = true
        }
    }

    @Suppress("DEPRECATION")
    private fun clearFullScreen() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        fullScreenSet = false
    }
}
