/*
 * Provides a base activity that obtains a view model of the class the subclass supplies, sends
 * that model's exception and toast LiveData to the activity's handleFailure and toast handlers,
 * and then calls initView.
 */
package com.mivono.base.ui

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory

import com.mivono.base.vm.BaseViewModel

abstract class VMActivity<Binding : ViewDataBinding, VM : BaseViewModel> :
    BaseActivity<Binding>() {

    lateinit var viewModel: VM

    // 0: created by the application factory, otherwise scoped to this activity
    open fun createViewModel(option: Int = 1): VM {
        return when (option) {
            0 -> AndroidViewModelFactory.getInstance(application).create(getVmClass())
            else -> ViewModelProvider(this).get(getVmClass())
        }
    }

    override fun beforeInit() {
        // Assigned before initView runs, so subclasses can read the lateinit viewModel there.
        viewModel = createViewModel()
        viewModel.exception.observe(
            this,
            ::handleFailure
        )
        viewModel.toast.observe(
            this,
            ::toast
        )
        initView()
    }

    abstract fun initView()

    abstract fun getVmClass(): Class<VM>

}
