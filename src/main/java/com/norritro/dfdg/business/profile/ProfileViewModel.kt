/*
 * Holds the profile screen's display state in LiveData and fills it from a user-message request.
 * fetchUserMessage runs UserMessageUseCase on viewModelScope. A failure goes to postException. A
 * success goes to handleUserMessage, which first copies the photo URL and anonymous flag into the
 * global current user and then writes each present field into its holder. The screen reads
 * read-only getters over the private holders, plus userGrade, which is itself public and mutable.
 */
package com.norritro.dfdg.business.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.messaging.UserMessageUseCase
import com.mivono.base.vm.BaseViewModel
import com.norritro.dfdg.entity.UserData
import com.norritro.dfdg.entity.UserMessage
import com.norritro.dfdg.global.GlobalInstance
import ByteStringDecoder.StringDecoder

class ProfileViewModel : BaseViewModel() {

    // 头像 url
    private val photoUrlData = MutableLiveData<String>().apply { value = "" }
    val photoUrl: LiveData<String> get() = photoUrlData

    // 昵称
    private val nickNameData = MutableLiveData<String>().apply { value = "" }
    val nickName: LiveData<String> get() = nickNameData

    // 用户 id
    private val userIdData = MutableLiveData<String>().apply {
        value = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
    val userId: LiveData<String> get() = userIdData

    val userGrade = MutableLiveData<String>().apply {
        value = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private val qqCodeData = MutableLiveData<String>().apply { value = "" }
    val qqCode: LiveData<String> get() = qqCodeData

    private val subtitleData = MutableLiveData<String>().apply {
        value = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
    val subtitle: LiveData<String> get() = subtitleData

    //用户信息
    private val userDataLiveData = MutableLiveData<UserData>()

    /**
     * Both are lazy, so the shared repository is looked up and the use case is built only on the
     * first fetchUserMessage call.
     */
    private val repository by lazy { ProfileRepository.Share.repository }
    private val userMessageCase by lazy { UserMessageUseCase(repository) }

    //获取用户消息
    fun fetchUserMessage() {
        userMessageCase(Unit, viewModelScope) {
            it.fold(::postException, ::handleUserMessage)
        }
    }

    private fun handleUserMessage(userMessage: UserMessage) {
        // A message without userData leaves every holder and the global user unchanged.
        userMessage.userData?.let { userData ->

            //放在全局管理类中
            GlobalInstance.instance.currentUser?.photoUrl = userData.photoUrl
            GlobalInstance.instance.currentUser?.isAnonymous = userData.anonymousUser

            userDataLiveData.value = userData
            // A null field keeps the holder's previous value, so values from an earlier fetch stay
            // rather than being cleared. The one exception is the nickname, which falls back to a
            // decoded prefix followed by the user id.
            userData.photoUrl?.let { photoUrlData.value = it }
            userData.nickName?.let { nickNameData.value = it } ?: run {
                nickNameData.value = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${userData.userId}"
            }
            userData.userId?.let { userId ->
                userIdData.value = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$userId"
            }
            userData.userGrade?.let { userGrade ->
                this.userGrade.value = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$userGrade"
            }
            userData.qQCode?.let { qqCodeData.value = it }
        }
    }
}
