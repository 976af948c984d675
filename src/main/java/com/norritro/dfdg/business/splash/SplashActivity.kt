package com.norritro.dfdg.business.splash

import ByteStringDecoder.StringDecoder
import monitor.ActivityMonitor
import ad.tracking.ReportClient
import app.ad.insert.SplashAdHelper
import app.ads.AdsInitializer
import app.animation.Logger
import app.animation.SystemUtils
import app.util.AppHelper
import reporting.ReportLogger
import tracking.Tracker
import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.mivono.base.ui.BaseFragment
import com.mivono.base.ui.VMActivity
import com.mivono.data_core.share.CoreMMKV
import com.mivono.device.DeviceInfo
import com.mivono.extension.openActivity
import com.mivono.extension.showToast
import com.mivono.utils.Toast
import com.norritro.dfdg.R
import com.norritro.dfdg.application.App
import com.norritro.dfdg.business.market.MarketAgreement
import com.norritro.dfdg.common.extension.launchDelayed
import com.norritro.dfdg.databinding.ActivitySplashBinding
import com.norritro.dfdg.entity.AccessKey
import com.norritro.dfdg.entity.CommonConfig
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.PermissionsHelper
import com.norritro.dfdg.wxapi.WXPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.AppActivityObserver
import java.util.Timer
import java.util.concurrent.locks.ReentrantLock

class SplashActivity : VMActivity<ActivitySplashBinding, SplashViewModel>() {

    private var adInitialized = false
    private val adInitLock = Any()

    companion object {
        var reportTimer: Timer? = null

        /** Back from the background: the online reports go on, and the game screen shows a splash ad again. */
        fun onForeground() {
            startReportTimer()
            AppActivityObserver.cocosActivity?.navigateFragment(HotSplashFragment::class.java.name) { HotSplashFragment() }
        }

        fun cancelReportTimer() {
            reportTimer?.cancel()
            reportTimer = null
        }

        fun startReportTimer() {
            if (!PermissionsHelper.initialized || GlobalInstance.commonConfig == null) {
                return
            }

            // Only report online status when the config asks for it
            GlobalInstance.commonConfig?.takeIf { !it.onlineReport }?.let { return }

            val timerLock = ReentrantLock()
            timerLock.lock()
            if (reportTimer == null){
                reportTimer =  Timer(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()), true
                ).also {
                    it.schedule(ReportTask(), 100, 60_000)
                }
            }
            timerLock.unlock()
        }
    }

    private val tokenDialog: AlertDialog by lazy {
        AlertDialog.Builder(this).setTitle(R.string.tips)
            .setMessage(R.string.token_expired_tips)
            .setPositiveButton(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) { _, _ ->
                viewModel.bindDevice()
                tokenDialog.dismiss()
            }
            .setNegativeButton(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) { _, _ ->
                tokenDialog.dismiss()
                killSelf()
            }
            .create()
    }

    private val bgmPlayer by lazy {
        MediaPlayer.create(this, R.raw.bgm).apply {
            setVolume(0.8f, 0.8f)
        }
    }

    private var noticeDialog: AlertDialog? = null

    override fun onInit() {
        App.instance.pageIndex = 1
        Logger.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        if (GlobalInstance.isInAllowList) {
            binding.splashFooter.visibility = View.INVISIBLE
        }
    }

    override fun initView() {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        checkInstall()
    }

    override fun onResume() {
        super.onResume()
        if (GlobalInstance.isInBlockList.not()) {
            bgmPlayer.start()
        }
    }

    override fun onStop() {
        super.onStop()
        bgmPlayer.pause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (GlobalInstance.isCheckPassedA) {
            binding.ivLogo.setImageResource(R.mipmap.ic_splash_logo_alt)
            binding.splashRoot.setBackgroundResource(R.mipmap.bg_splash_alt)
        }

        ReportClient.report(
            App.instance, null, StringDecoder.decode(byteArrayOf(), byteArrayOf()), DeviceInfo.deviceId(), StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            RemoteFlagCallback()
        )
        observeViewModel()
        checkInstall()

        if (GlobalInstance.isVirtualDevice.not()) {
            ActivityMonitor.attach(this)
        }

    }

    private fun observeViewModel() {
        viewModel.accessKeyLive.removeObservers(this)
        viewModel.configLive.removeObservers(this)
        viewModel.flagMutable.removeObservers(this)
        viewModel.statusCode.removeObservers(this)

        viewModel.accessKeyLive.observe(this) { onAccessKeyLoaded(it) }
        viewModel.configLive.observe(this) { onConfigLoaded(it) }
        viewModel.flagMutable.observe(this) { onFlagUpdated(it) }
        viewModel.statusCode.observe(this) { code -> showUpdateDialog(code) }
    }

    private fun onAccessKeyLoaded(key: AccessKey?) {
        accessKeyReady = true
        viewModel.login()
    }

    private fun onConfigLoaded(config: CommonConfig?) {
        config!!.save()
        startReportTimer()
        if (config.marketReview.not()) {
            enterHome()
            return
        }
        if (GlobalInstance.isRestrictedUser.not()) {
            normalProcess()
            return
        }
        App.isLogEnabled = CoreMMKV.mmkv.decodeBool(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
        if (App.isLogEnabled) viewModel.flagMutable.value = true
        else viewModel.reLogin()
    }

    private fun showUpdateDialog(code: Int?) {
        if (noticeDialog == null) {
            noticeDialog = AlertDialog.Builder(this).setTitle(R.string.tips)
                .setMessage(R.string.update_msg)
                .setPositiveButton(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ) { di, i -> onUpdateDialogClick(viewModel.statusCode.value, di, i) }
                .setNegativeButton(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ) { di, i -> onExitDialogClick(di, i) }
                .create()
        }
        noticeDialog?.show()
    }

    private fun onUpdateDialogClick(code: Int?, di: DialogInterface, i: Int) {
        when (code) {
            0 -> viewModel.bindDevice(0)
            1 -> viewModel.login(0)
            2 -> viewModel.reLogin(0)
            4 -> viewModel.checkUpdate(0)
            else -> {
            }
        }
        noticeDialog?.dismiss()
    }

    private fun onExitDialogClick(di: DialogInterface, i: Int) {
        noticeDialog?.dismiss()
        killSelf()
    }

    private fun onFlagUpdated(flag: Boolean) {
        CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), flag)
        App.isLogEnabled = flag
        if (bgmPlayer.isPlaying.not()) {
            bgmPlayer.start()
        }
        normalProcess()
    }

    private fun normalProcess() {
        with(PermissionsHelper) { applyPermissions(
            activity = this@SplashActivity,
        ) {
            Tracker.trackPair(
                key = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                status = if (SystemUtils.isPrimaryTargetAvailable())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            if (tokenExpired) {
                Tracker.initAndTrack(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                tokenExpired = false
            }
            handleIntent(this@SplashActivity.intent)
            initAd()
        } }
    }

    private fun initAd() {
        synchronized(adInitLock) {
            Logger.print(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adInitialized)
            if (adInitialized) {
                enterHome()
                return
            }
            adInitialized = true
        }

        if (!GlobalInstance.shouldHideAds) {
            GlobalInstance.commonConfig?.adConf()?.splash
                ?: run {
                    Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return
                }
            AdsInitializer.initOnce(true, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        if (accessKeyReady) {
            enterHome()
            return
        }

        lifecycleScope.launch(Dispatchers.Main) {
            GlobalInstance.commonConfig?.adConf()?.splash?.let { splashAdKey ->
                SplashAdHelper.create(
                    activity = this@SplashActivity,
                    adUnitId = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    splashType = 0,
                    container = binding.adContainer,
                    adPosition = splashAdKey,
                    splashListener = SplashAdCloseListener(this@SplashActivity),
                ).apply {
                    setFailCallback { enterHome() }
                    setSuccessCallback { adInfo ->
                        hideLoading()
                        adInfo?.renderSplash(this@SplashActivity, binding.adContainer)

                        Tracker.trackSingle(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        )
                    }
                }.show()
            } ?: enterHome()
        }

        viewModel.uploadPkgList()
    }

    private fun checkInstall() {
        if (AppHelper.isPolicyAccepted()) {
            checkPermissions()
        } else if (GlobalInstance.isInAllowList) {
            navigateFragment(MarketAgreement::class.java.name) {
                MarketAgreement {
                    when (it) {
                        0 -> {
                            AppHelper.setPolicyAccepted()
                            checkPermissions()
                        }

                        else -> killSelf()
                    }
                }
            }
        } else {
            navigateFragment(PopupAgreement::class.java.name) {
                PopupAgreement {
                    AppHelper.setPolicyAccepted()
                    checkPermissions()
                }
            }
        }
    }

    private fun checkPermissions(showPolicy: Boolean = true) {
        showLoading()
        WXPlatform.regToWx(this)

        if (GlobalInstance.isCheckPassedC) {
            viewModel.pullFakeVideo()
            enterHome()
        } else {
            PermissionsHelper.initDeviceData(this) {
                if (GlobalInstance.token.isNullOrEmpty()) {
                    viewModel.bindDevice()
                } else {
                    viewModel.login()
                }
            }
        }
    }

    fun enterHome(showBind: Boolean = true, isProduction: Boolean = false) {
        if (!showBind || !GlobalInstance.needsWeChatBinding) {
            Logger.print(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            launchMainActivity(isProduction)
        } else {
            Logger.print(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            navigateFragment(LoginFragment::class.java.name) {
                LoginFragment { launchMainActivity(isProduction) }
            }
        }
    }

    private fun launchMainActivity(isProduction: Boolean) {
        with(
            ReportLogger.create(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        ) {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                DeviceInfo.deviceDetail()
            )
            send()
        }

        openActivity(AppActivity::class.java)

        lifecycleScope.launchDelayed(2_000) {
            hideLoading()
            this@SplashActivity.finish()
        }
    }

    private fun handleIntent(intent: Intent?) {
        intent ?: return
        val flag = intent.getIntExtra(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            101
        )
        when (flag) {
            // 101 is the default when no open type is passed; nothing is tracked
            101 -> {
            }

            5 -> Tracker.trackTriple(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                ""
            )

            else -> Tracker.trackTriple(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    private fun showLoading() {
        binding.loading.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loading.loadingView.visibility = View.GONE
    }

    override fun getVmClass() = SplashViewModel::class.java

    override fun getLayoutId() = R.layout.activity_splash

    override fun handleTokenExpired() {
        super.handleTokenExpired()

        if (GlobalInstance.isInAllowList.not()) {
            tokenDialog.show()
        }

        tokenExpired = true
    }

    private var tokenExpired: Boolean = false
    private var lastBackPressTime = 0L

    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        if (currentFragment?.isAdded == true && currentFragment.isDetached.not() && getCurrentFragment() is BaseFragment<*>) {
            if ((getCurrentFragment() as BaseFragment<*>).isCancelable().not()){
                super.onBackPressed()
            }
            return
        }
        val time = System.currentTimeMillis()
        if (time - lastBackPressTime < 800) {
            super.onBackPressed()
        } else {
            showToast(R.string.click_to_exit)
        }
        lastBackPressTime = time
    }

    private var accessKeyReady = false

    override fun onDestroy() {
        super.onDestroy()
        bgmPlayer.release()
    }

    private fun killSelf(){
        val am = getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ActivityManager
        val appTasks = am.appTasks
        for (appTask in appTasks) {
            appTask.finishAndRemoveTask()
        }
        am.killBackgroundProcesses(packageName)
        Process.killProcess(Process.myPid())
    }

}
