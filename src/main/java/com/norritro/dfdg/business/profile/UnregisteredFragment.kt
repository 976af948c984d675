/*
 * Shows a scrollable text screen whose action button sends an unregister request. onInit sets the
 * title, records a tracking event and routes the back and action buttons to click. The action runs
 * UnregisterUseCase on the fragment's lifecycleScope. On success it logs out globally and shows a
 * toast, and one second later it ends the app's tasks and kills the process. On failure,
 * handleError picks a toast by exception type or passes a 401 client error to the hosting
 * activity.
 */
package com.norritro.dfdg.business.profile

import android.app.ActivityManager
import android.os.Process
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.unregister.UnregisterUseCase
import com.mivono.base.ui.BaseFragment
import com.mivono.base.ui.NoBindActivity
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.exceptions.ServerException
import com.mivono.extension.toast
import com.mivono.utils.Toast
import com.norritro.dfdg.R
import com.norritro.dfdg.common.extension.launchDelayed
import com.norritro.dfdg.common.repository.MiddleRepository
import com.norritro.dfdg.databinding.FragmentUnregisteredBinding
import com.norritro.dfdg.global.GlobalInstance
import ByteStringDecoder.StringDecoder
import tracking.Tracker

class UnregisteredFragment @JvmOverloads constructor(qqGroup: String? = null) : BaseFragment<FragmentUnregisteredBinding>() {
    private val unregisterUseCase by lazy { UnregisterUseCase(MiddleRepository.Share.repository) }

    override fun getLayoutId(): Int = R.layout.fragment_unregistered

    override fun onInit() {
        binding.titleBar.titleText.text = getString(R.string.title_unregistered)
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Lets the TextView scroll its own text when the text is taller than the view.
        binding.content.movementMethod = ScrollingMovementMethod.getInstance()
        // Registering this fragment as the listener routes both buttons to click, which branches
        // on the view id.
        binding.titleBar.backButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    override fun click(v: View) {
        super.click(v)
        when (v.id) {
            R.id.back_button -> {
                navigateBack()
            }
            R.id.action_button -> {
                // The request runs in lifecycleScope, so it is cancelled, along with its callback,
                // if the fragment's lifecycle is destroyed first.
                unregisterUseCase(Unit, lifecycleScope) {
                    it.fold(::handleError) {
                        GlobalInstance.instance.logout()
                        toast(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        // The delay also runs in lifecycleScope, so killApp is skipped if the
                        // fragment is destroyed within that second.
                        launchDelayed(lifecycleScope, 1000L) { killApp() }
                    }
                }
            }
        }
    }

    private fun handleError(e: Exception) {
        when (e) {
            is NetworkException -> Toast.show(e.message)
            is ServerException -> Toast.show(e.message)
            is ClientException -> {
                // A 401 is treated as an expired token and shows no toast. Every other client code
                // shows the exception message.
                if (e.code == 401) onTokenExpired()
                else Toast.show(e.message)
            }
            else -> Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Finishes and removes each of the app's tasks, asks the system to kill background processes
     * for this package, then kills the current process.
     */
    private fun killApp() {
        val activityManager = context?.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ActivityManager
        activityManager.appTasks.forEach { task -> task.finishAndRemoveTask() }
        activityManager.killBackgroundProcesses(context?.packageName)
        Process.killProcess(Process.myPid())
    }

    /**
     * requireActivity throws if the fragment is no longer attached. A host that is not a
     * NoBindActivity makes this call do nothing.
     */
    private fun onTokenExpired() {
        val activity = requireActivity()
        (activity as? NoBindActivity)?.handleTokenExpired()
    }
}
