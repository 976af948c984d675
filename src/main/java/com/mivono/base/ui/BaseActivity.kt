package com.mivono.base.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * NoBindActivity whose content is the data-binding layout [getLayoutId]. In onCreate the binding
 * is made first, then [beforeInit] runs, then [onInit].
 */
abstract class BaseActivity<Binding : ViewDataBinding> : NoBindActivity() {

    lateinit var binding: Binding
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        beforeInit()
        onInit()
    }

    abstract fun getLayoutId(): Int

    /** Runs right after the binding is made (VMActivity creates its view model here). */
    open fun beforeInit() {
    }

    /** Runs after [beforeInit]. */
    open fun onInit() {
    }
}
