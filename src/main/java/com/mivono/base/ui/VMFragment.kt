/*
 * Provides a base fragment that obtains a view model once the superclass has created its view. It
 * observes the model's exception and toast streams for the view's lifetime, then calls initView
 * and restoreState. Failures arrive at handleFailure, which shows a message for each kind of
 * exception and passes a ClientException with code 401 to handleTokenExpired.
 */
package com.mivono.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory

import com.mivono.base.vm.BaseViewModel
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.exceptions.ServerException
import com.mivono.utils.Toast

@Suppress("DeprecatedCallableAddReplaceWith")
abstract class VMFragment<Binding : ViewDataBinding, VM : BaseViewModel> : BaseFragment<Binding>() {

    lateinit var viewModel: VM
    /**
     * A null exception falls through to the else branch and shows the generic message.
     */
    open fun handleFailure(it: Exception?) {
        when (it) {
            is NetworkException -> {
                //网络请求失败的回调
                Toast(it.message)
            }
            is ServerException -> {
                //返回服务器异常的一些处理
                Toast(it.message)
            }
            is ClientException -> {
                if (it.code == 401) {
                    handleTokenExpired()
                } else {
                    Toast(it.message)
                }
            }
            else -> {
                Toast("数据异常，请稍后再试~")
            }
        }
    }

    // 0: created by the application factory, 1: scoped to the activity, otherwise scoped to this fragment
    open fun createViewModel(option: Int = 2): VM {
        return when (option) {
            0 -> AndroidViewModelFactory.getInstance(requireActivity().application)
                .create(getVmClass())
            // Option 1 uses the activity's store, so fragments of the same activity that ask for
            // the same class get the same instance.
            1 -> ViewModelProvider(requireActivity()).get(getVmClass())
            else -> ViewModelProvider(this).get(getVmClass())
        }
    }

    open fun toast(message: String){
        Toast(message)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        this.viewModel = createViewModel()
        // Bound to viewLifecycleOwner, so observers are dropped when the view is destroyed and do
        // not pile up when it is recreated.
        viewModel.exception.observe(
            viewLifecycleOwner,
            ::handleFailure
        )
        viewModel.toast.observe(
            viewLifecycleOwner,::toast
        )
        initView()
        // Runs only on recreation and after initView, so restored values land on views that are
        // already set up.
        savedInstanceState?.let { restoreState(it) }
        return view
    }

    /**
     * Does nothing when the host is not a NoBindActivity, because the safe cast yields null.
     */
    open fun handleTokenExpired() {
        (requireActivity() as? NoBindActivity)?.handleTokenExpired()
    }

    open fun restoreState(bundle: Bundle) {

    }

    abstract fun initView()

    abstract fun getVmClass(): Class<VM>

}
