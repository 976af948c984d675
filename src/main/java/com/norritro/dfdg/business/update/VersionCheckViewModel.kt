/*
 * Runs a version check through VersionService on the shared CommonRepository within
 * viewModelScope. The result goes to VersionCheckResultHandler, which sets versionResult on
 * success or posts the exception.
 */
package com.norritro.dfdg.business.update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.unregister.VersionService
import com.mivono.base.vm.BaseViewModel
import com.norritro.dfdg.common.repository.CommonRepository
import com.norritro.dfdg.entity.VersionCheckEntity

class VersionCheckViewModel : BaseViewModel() {

    val versionResult: MutableLiveData<VersionCheckEntity> = MutableLiveData()

    /**
     * Built on first use, so the repository is only touched once a check is requested.
     */
    private val versionCase: VersionService by lazy {
        VersionService(CommonRepository.Share.repository)
    }

    /** Asks the server for the latest version; the answer arrives in [versionResult]. */
    fun checkVersion() {
        versionCase(Unit, viewModelScope, VersionCheckResultHandler(this))
    }
}
