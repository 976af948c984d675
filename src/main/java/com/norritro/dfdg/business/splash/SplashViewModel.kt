package com.norritro.dfdg.business.splash

import ByteStringDecoder.StringDecoder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.unregister.CheckTokenUseCase
import app.unregister.GetAccessKeyUseCase
import app.unregister.GetUserInfoUseCase
import app.unregister.RegisterUseCase
import com.mivono.base.ui.BaseApplication
import com.mivono.base.vm.BaseViewModel
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.common.repository.CommonRepository
import com.norritro.dfdg.entity.AccessKey
import com.norritro.dfdg.entity.CommonConfig
import com.norritro.dfdg.entity.User
import com.norritro.dfdg.global.GlobalInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The splash flow against the server: device bind or login, the common config, WeChat bind.
 * A failed step posts its retry code to [statusCode]: 0 bind device, 1 login, 2 re-login, 4 update check.
 */
class SplashViewModel : BaseViewModel() {
    val accessKeyLive = MutableLiveData<AccessKey?>()
    val configLive = MutableLiveData<CommonConfig?>()
    // The config handlers and the login page know the loaded config under this name.
    val registerKeyLive: MutableLiveData<CommonConfig?> get() = configLive
    val registerKeyMutable = MutableLiveData<AccessKey>()
    val flagMutable = MutableLiveData<Boolean>()
    val statusCode = MutableLiveData<Int?>()

    private val middleRepository by lazy { MiddleRepositoryProvider() }

    /** Registers this device with the server; the access key it returns is the token. */
    fun bindDevice(retry: Int = 0) {
        RegisterUseCase(middleRepository)(Unit, viewModelScope) {
            it.fold({ e -> fail(e, 0) }, { key -> saveToken(key) })
        }
    }

    fun register() = bindDevice()

    /** Loads the user of the stored token, then the config. */
    fun login(retry: Int = 0) = loadUser(1)

    fun reLogin(retry: Int = 0) = loadUser(2)

    fun checkUpdate(retry: Int = 0) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { CommonRepository.Share.repository.checkVersion() }
                .fold({ e -> fail(e, 4) }, { })
        }
    }

    fun fetchConfig(retryCount: Int = 3, curRetryCount: Int = 0, delayMillis: Long = 1_000) {
        ConfigCaseProvider()(Unit, viewModelScope) {
            it.fold(GetConfigFailure(this, curRetryCount, retryCount, delayMillis), GetConfigSuccess(this))
        }
    }

    fun bindWechat(authCode: String, retryCount: Int = 3, curRetryCount: Int = 0, delayMillis: Long = 1_000) {
        GetAccessKeyUseCase(middleRepository)(hashMapOf("code" to authCode), viewModelScope) {
            it.fold(
                BindWechatFailure(this, curRetryCount, retryCount, delayMillis, authCode),
                BindWechatSuccess(this)
            )
        }
    }

    fun pullFakeVideo() {
        FakeVideoCaseProvider()(Unit, viewModelScope) {
            it.fold(PullFakeVideoFailure(this), PullFakeVideoSuccess)
        }
    }

    /** Uploads the names of the installed packages. */
    fun uploadPkgList() {
        val packages = BaseApplication.instance.packageManager.getInstalledPackages(0)
            .joinToString(",") { it.packageName }
        CheckTokenUseCase(middleRepository)(packages, viewModelScope) { }
    }

    private fun loadUser(code: Int) {
        GetUserInfoUseCase(middleRepository)(Unit, viewModelScope) {
            it.fold({ e -> fail(e, code) }, { user -> saveUser(user) })
        }
    }

    private fun saveToken(key: AccessKey) {
        GlobalInstance.token = key.accessKey
        CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), key.accessKey)
        accessKeyLive.value = key
    }

    private fun saveUser(user: User) {
        user.save()
        GlobalInstance.currentUser = user
        fetchConfig()
    }

    private fun fail(e: Exception, code: Int) {
        postException(e)
        // A 401 goes to the token-expired dialog instead of the retry dialog.
        if ((e as? ClientException)?.code != 401) statusCode.value = code
    }
}
