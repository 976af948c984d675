package com.norritro.dfdg.business.update

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria finds this listener proxy by its class name, so the name must stay as it is.
class `OverlayUpdate$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private lateinit var obj: OverlayUpdate

    override fun setListener(obj: Any) {
        this.obj = obj as OverlayUpdate
    }

    override fun onTaskCancel(task: DownloadTask) {
        obj.handleTaskCancel(
            task
        )
    }

    override fun onTaskComplete(task: DownloadTask) {
        obj.handleTaskComplete(
            task
        )
    }

    // Aria hands a null task when it refuses a download before it starts (e.g. a bad file path).
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj.handleTaskFail(
            task,
            e
        )
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj.handleTaskRunning(
            task
        )
    }

    override fun onTaskStart(task: DownloadTask) {
        obj.handleTaskStart(
            task
        )
    }
}
