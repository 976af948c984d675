/*
 * Sends an invite code through InviteLookupUseCase in viewModelScope. Success sets the value 1 on
 * a LiveData, and failure goes to postException instead.
 */
package com.norritro.dfdg.business.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivono.base.vm.BaseViewModel
import app.invite.InviteLookupUseCase

class FillCodeViewModel : BaseViewModel() {
    private val resultLiveData = MutableLiveData<Int>()

    private val bindCase by lazy {
        InviteLookupUseCase(InviteRepository.Share.repository)
    }

    fun bindMaster(code: String): LiveData<Int> {
        bindCase.invoke(code, viewModelScope) {
            it.fold(::postException) { result ->
                resultLiveData.value = 1
                result
            }
        }
        // Every call returns the same LiveData instance.
        return resultLiveData
    }
}
