/*
 * Shows an update prompt for a VersionCheckEntity and, when the user confirms, downloads its APK
 * with Aria and passes the finished file to PermissionList.installApk. onInit registers the
 * fragment with Aria and fills in the version text and description, and click starts a download
 * into the app's files directory. Aria reports the task's progress through the listener proxy,
 * which calls the handle methods. Each handler ignores tasks whose key differs from the entity's
 * download URL, then updates the button, progress bar and downloading flag on the main dispatcher.
 */
package com.norritro.dfdg.business.update

import android.view.View
import androidx.lifecycle.lifecycleScope
import ByteStringDecoder.StringDecoder
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.mivono.base.ui.BaseFragment
import com.mivono.utils.Toast
import com.norritro.dfdg.R
import com.norritro.dfdg.databinding.UpgradeBinding
import com.norritro.dfdg.entity.VersionCheckEntity
import com.tencent.bugly.crashreport.CrashReport
import app.animation.PermissionList
import tracking.Tracker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OverlayUpdate @JvmOverloads constructor
    (private val versionEntity: VersionCheckEntity? = null) :
    BaseFragment<UpgradeBinding>() {

    // Set true on start and cleared on cancel, fail and complete, so a second confirm tap does not
    // create another task while one is running.
    private var downloading = false
    override fun getLayoutId(): Int {
        return R.layout.upgrade
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun onInit() {
        // Pairs with unRegister in onDestroyView; the handle methods receive Aria callbacks only
        // between the two calls.
        Aria.download(this).register()
        binding.apply {
            Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            cancel.setOnClickListener(this@OverlayUpdate)
            confirm.setOnClickListener(this@OverlayUpdate)
            // For a forced update the cancel button is hidden, leaving confirm as the only action.
            if (versionEntity?.forceUpdate == true) cancel.visibility = View.GONE
            versionEntity.let {
                it?.version?.let {
                    versionText.setText("$it")
                }
            }
            versionEntity.let {
                it?.desc?.let {
                    updatecontent.setText(it)
                }
            }
        }
    }

    override fun click(view: View) {
        super.click(view)
        when (view.id) {
            R.id.cancel -> {
                navigateBack()
            }
            R.id.confirm -> {
                // The button is disabled before the flag check, so a tap during a download leaves
                // it disabled until a cancel, fail or complete handler turns it back on.
                binding.confirm.isEnabled = false
                if (downloading) {
                    return
                }
                versionEntity?.downloadUrl?.let {
                    // The file name is the URL text after the last match of the decoded separator;
                    // with no match lastIndexOf gives -1, so the whole URL is used.
                    val fileName = it.substring(it.lastIndexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf())) + 1)
                    val apkFile = File(requireActivity().filesDir, fileName)
                    val taskExists = Aria.download(this).taskExists(it)
                    // When Aria already has a task for this URL, the record for the target path is
                    // deleted before create is called again.
                    if (taskExists) {
                        Aria.get(requireActivity()).delRecord(1, apkFile.absolutePath, true)
                    }
                    Aria.download(this)
                        .load(it)
                        .setFilePath(apkFile.absolutePath) // 设置文件保存的完整路径
                        .ignoreCheckPermissions() // 忽略权限检测
                        .ignoreFilePathOccupy()
                        .create() // 创建并启动下载

                }
            }
        }
    }

    override fun onDestroyView() {
        Aria.download(this).unRegister()
        super.onDestroyView()
    }

    fun handleTaskCancel(task: DownloadTask) {
        // Only callbacks for this entity's URL are handled, so other Aria downloads do not touch
        // this screen.
        if (versionEntity?.downloadUrl != task.key) {
            return
        }
        downloading = false
        lifecycleScope.launch(Dispatchers.Main) {
            binding.confirm.isEnabled = true
            binding.confirm.setImageResource(R.drawable.upgradeconfirm)
            Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    fun handleTaskStart(task: DownloadTask) {
        if (versionEntity?.downloadUrl != task.key) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            downloading = true
            // Resets the bar at start, because running updates write task.percent on a 0 to 100
            // scale.
            binding.updateProgress.max = 100
            binding.updateProgress.progress = 0
            binding.updateProgress.visibility = View.VISIBLE
            binding.confirm.setImageResource(R.drawable.upgradeing)
        }
    }

    fun handleTaskRunning(task: DownloadTask) {
        if (versionEntity?.downloadUrl != task.key) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            binding.apply {
                updateProgress.max = 100
                updateProgress.progress = task.percent
            }

        }
    }

    fun handleTaskComplete(task: DownloadTask) {
        if (versionEntity?.downloadUrl != task.key) {
            return
        }
        // Skips all UI work once detached; the later isAdded check is still needed because
        // requireActivity throws when the fragment has no activity.
        if (isDetached) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            binding.confirm.isEnabled = true
            binding.confirm.setImageResource(R.drawable.upgradeconfirm)
            downloading = false
            // A complete callback with isComplete false only restores the button and does not
            // install anything.
            if (task.isComplete) {
                binding.updateProgress.progress = 100
                if (!isAdded || isDetached) {
                    return@launch
                }
                PermissionList.installApk(task.filePath, requireActivity())
            }
        }
    }

    fun handleTaskFail(task: DownloadTask?, e: Exception?) {
        // The task can be null here, and a null task passes this check only when the entity has no
        // download URL either.
        if (versionEntity?.downloadUrl != task?.key) {
            return
        }
        if (e != null) {
            CrashReport.postCatchedException(e, Thread.currentThread())
        }
        downloading = false
        lifecycleScope.launch(Dispatchers.Main) {
            binding.confirm.isEnabled = true
            binding.confirm.setImageResource(R.drawable.upgradeconfirm)
            Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
