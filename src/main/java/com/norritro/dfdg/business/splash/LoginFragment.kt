/*
 * Shows a full-screen login screen that offers WeChat authorization, lets the user open the
 * agreement and privacy pages, and reports the outcome to an optional callback. onInit registers
 * the fragment as a WeChat response handler, starts a remote query that may reveal a hint view,
 * picks backgrounds and visibility from global flags and the channel, and builds the clickable
 * terms text. Clicks go through click to onLoginClick, which either closes with code 1 or runs
 * startLogin. startLogin sets loginInProgress so repeated taps are ignored until a timer, a
 * delayed reset or onResp clears it. onDestroyView cancels the timer and removes the handler added
 * in onInit.
 */
package com.norritro.dfdg.business.splash

import app.animation.PermissionList
import app.unregister.GetRealNameUseCase
import util.ApiUrlProvider
import app.util.AppHelper
import ad.tracking.AppUsageTracker
import ByteStringDecoder.StringDecoder

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.mivono.base.call.DCall
import com.mivono.base.ui.VMFragment
import com.mivono.common.AlienScreeUtils
import com.mivono.common.ClickUtils
import com.mivono.data_core.interceptor.Common
import com.mivono.device.DeviceInfo
import com.mivono.extension.view.dp
import com.mivono.utils.SpanUtils
import com.mivono.utils.Toast
import com.norritro.dfdg.R
import com.norritro.dfdg.application.App
import com.norritro.dfdg.common.component.WebFragment
import com.norritro.dfdg.common.extension.launchDelayed
import com.norritro.dfdg.common.repository.CommonRepository
import com.norritro.dfdg.config.ProConfigs
import com.norritro.dfdg.databinding.FragmentLoginBinding
import com.norritro.dfdg.entity.GameVoice
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.wxapi.WXEntryActivity
import com.norritro.dfdg.wxapi.WXPlatform
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import com.coohua.adsdkgroup.utils.Ui

import org.cocos2dx.javascript.bridge.NativeCallCocosBridge

/**
 * The callback gets 0 when the one-second login path finishes or registerKeyLive emits, and 1 from
 * cancelAndClose; when it is null nothing is reported.
 */
class LoginFragment @JvmOverloads constructor(
    val callback: DCall<Int>?=null
) : VMFragment<FragmentLoginBinding, SplashViewModel>(),
    IWXAPIEventHandler {
    /**
     * While this is set, startLogin returns at once; it is cleared in onFinish, 8000 ms after
     * starting WeChat login, on the permission failure path and at the start of onResp.
     */
    private var loginInProgress = false

    /**
     * Read from arguments in onInit; when true, the view model's register is started right away.
     */
    private var argumentFlag: Boolean = false
    override fun getLayoutId(): Int = R.layout.fragment_login

    override fun getVmClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun isFullScreen(): Boolean = true

    /**
     * Ignores the requested type and always asks the base for type 2.
     */
    override fun createViewModel(type: Int): SplashViewModel = super.createViewModel(2)

    /**
     * Requests are not handled; only responses in onResp are acted on.
     */
    override fun onReq(p0: BaseReq?) {

    }

    override fun onInit() {
        AppUsageTracker.reportWxPage()
        loadShowHint()
        // Paired with removeHandler in onDestroyView, so the handler list does not keep this
        // fragment after its view is gone.
        WXEntryActivity.addHandler(this)

        // Both missing arguments and a missing key give false.
        argumentFlag = arguments?.getBoolean(argumentKey, false) == true
        if (argumentFlag) {
            viewModel.register()
        }
        activity?.let { act ->
            val topMarginParams = binding.cl.layoutParams as? ConstraintLayout.LayoutParams
            topMarginParams?.let {
                // Places the container below the top safe inset plus 20 dp; for example, a 24 px
                // inset at density 3 gives 24 + 60 = 84 px.
                it.topMargin = AlienScreeUtils.getSafeTopInset(act) + 20.dp.toInt()
            }
            binding.cl.layoutParams = topMarginParams
        }

        // True only when the block-list flag is set on channel A; below it decides whether the
        // agreement row is forced visible.
        val hasAllowList = GlobalInstance.isInBlockList && App.isChannelA()

        // The header images set later override the one set here, in order, so the last matching
        // condition wins.
        if (!GlobalInstance.isInBlockList && GlobalInstance.shouldHideAds && !GlobalInstance.isCheckPassedC) {
            binding.cl.setBackgroundResource(R.mipmap.login_bg)
            binding.sivHint.visibility = View.VISIBLE
            binding.llAgreeContainer.visibility = View.VISIBLE
            binding.llAgreeContainer.isChecked = false
        } else {
            binding.ivHeader.setImageResource(R.mipmap.login_header)
            binding.cl.setBackgroundResource(R.mipmap.login_bg_alt)
        }
        if (GlobalInstance.isCheckPassedA && App.isChannelA()) {
            binding.ivHeader.setImageResource(R.mipmap.login_header_alt)
        }
        if ((GlobalInstance.isCheckPassedD || GlobalInstance.isCheckPassedE || GlobalInstance.isCheckPassedG) && App.isChannelA()) {
            binding.ivHeader.setImageResource(R.mipmap.login_header_alt2)
        }

        if (GlobalInstance.isInAllowList) {
            binding.llAgreeContainer.isChecked = false
        }

        // Otherwise the agreement row is shown only if the common config has an agreement whose
        // channel equals this device's channel or the second decoded value, and whose version
        // comparison is not -1; with no config or no match the row keeps its earlier visibility.
        if (!hasAllowList) {
            val channelConf = GlobalInstance.commonConfig?.agreements?.firstOrNull {
                (it.channel == DeviceInfo.channel
                        || it.channel == StringDecoder.decode(byteArrayOf(), byteArrayOf())) && AppHelper
                    .compareVersion(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it.version) != -1
            }
            channelConf?.let {
                binding.llAgreeContainer.isChecked = false
                binding.llAgreeContainer.visibility = View.VISIBLE
            }
        } else {
            binding.llAgreeContainer.isChecked = false
            binding.llAgreeContainer.visibility = View.VISIBLE
        }
        if (GlobalInstance.isCheckPassedF && App.isChannelA()) {
            binding.llAgreeContainer.isChecked = false
            binding.llAgreeContainer.visibility = View.VISIBLE
        }
        if (App.isChannelA()) {
            binding.sivHint.visibility = View.VISIBLE
        }

        // Every listed view is handled by click, which dispatches on the view id.
        binding.cl.setOnClickListener(this)
        binding.iv1.setOnClickListener(this)
        binding.layoutAgree.tvAgree.setOnClickListener(this)
        binding.sivLogin.setOnClickListener(this)
        binding.ivWxLogin.setOnClickListener(this)
        binding.ivWxLoginAll.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)

        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if (ProConfigs.isPrivacyVisible()) {
            binding.iv1.visibility = View.VISIBLE
        } else {
            binding.iv1.visibility = View.INVISIBLE
        }

        if (GlobalInstance.isCheckPassedB) {
            binding.sivHint.visibility = View.VISIBLE
        }
        val linkColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val spannableUtils = SpanUtils.with(binding.tv2)
        spannableUtils.appendLine(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        spannableUtils.appendLine(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Each colour and click span applies to the segment appended just before it, so the third
        // segment links to the agreement and the fifth to the privacy page; taps that ClickUtils
        // flags as double clicks are ignored.
        spannableUtils.setForegroundColor(linkColor)
            .setBold()
            .setClickSpan(linkColor, false) {
                if (!ClickUtils.isDoubleClick) {
                    navigateAgreement()
                }
            }
        spannableUtils.appendLine(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        spannableUtils.setForegroundColor(Color.WHITE)
        spannableUtils.appendLine(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        spannableUtils.setForegroundColor(linkColor)
            .setBold()
            .setClickSpan(linkColor, false) {
                if (!ClickUtils.isDoubleClick) {
                    navigatePrivacy()
                }
            }
        spannableUtils.create()
        // Any emission, whatever its value, reports 0 to the callback and leaves the screen.
        viewModel.registerKeyLive.observe(this) {

            this.callback?.back(0)
            navigateBack()
        }

    }

    /**
     * Sends a map of decoded keys, most paired with values from Common.headers (an empty string
     * when a header is missing), through the use case on lifecycleScope. A failure is ignored. On
     * success the hint is shown when isShow is true, when adultSymbol is exactly false (null does
     * not count) or when isChannelMatch is true; otherwise it stays as onInit left it.
     */
    private fun loadShowHint() {
        queryCase.invoke(
            hashMapOf<String, Any>(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: "")
            ),
            lifecycleScope) {
            it.fold({ _ ->

            }, {
                when {
                    it.isShow -> Ui.show(binding.sivHint)
                    it.adultSymbol == false -> Ui.show(binding.sivHint)
                    it.isChannelMatch -> Ui.show(binding.sivHint)
                }
            })
        }
    }

    /**
     * Created on first use in loadShowHint and backed by the shared CommonRepository.
     */
    private val queryCase by lazy {
        GetRealNameUseCase(CommonRepository.Share.repository)
    }
    companion object {
        /**
         * The Bundle key that onInit reads for argumentFlag.
         */
        val argumentKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Kept so onDestroyView can cancel the pending one-second timer before it calls back into the
     * screen.
     */
    private var loginTimer: CountDownTimer? = null

    /**
     * With permissions granted and isCheckPassedC set, WeChat is skipped and the screen finishes
     * after a single 1000 ms countdown, reporting 0 and notifying the Cocos bridge; otherwise
     * WeChat login starts and its result arrives in onResp.
     */
    private fun startLogin() {
        if (loginInProgress) return
        showLoading()
        loginInProgress = true
        if (PermissionList.isGranted()) {
            if (GlobalInstance.isCheckPassedC) {
                loginTimer = object : CountDownTimer(1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }
                    override fun onFinish() {
                        loginInProgress = false
                        hideLoading()
                        callback?.back(0)
                        navigateBack()
                        NativeCallCocosBridge.CallbackFunction(StringDecoder.decode(byteArrayOf(), byteArrayOf())).callback(GameVoice(true))
                    }
                }.start()
            } else {
                WXPlatform.login(context)
                // If no response arrives, this clears the guard after 8000 ms so the button works
                // again.
                lifecycleScope.launchDelayed(8000) {
                    loginInProgress = false
                }
            }
        } else {
            Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            loginInProgress = false
        }

    }
    private fun showLoading() {
        binding.tipsLoading.llContainer.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.tipsLoading.llContainer.visibility = View.INVISIBLE
    }

    override fun initView() {

    }

    fun cancelAndClose() {
        callback?.back(1)
        navigateBack()
    }
    fun onLoginClick() {
        // When the device is not block-listed and ads are hidden, the login button only closes the
        // screen with code 1.
        if (!GlobalInstance.isInBlockList && GlobalInstance.shouldHideAds) {
            cancelAndClose()
        } else {
            startLogin()
        }
    }

    /**
     * Both navigate methods push a WebFragment whose arguments hold two URLs from ApiUrlProvider
     * and a decoded third value; they differ only in which URLs they pass.
     */
    private fun navigateAgreement() {
        startFragment(WebFragment::class.java.name) {
            WebFragment().apply {
                arguments = bundleOf(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to ApiUrlProvider.apiUrl,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to ApiUrlProvider.baseUrlWithParams,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                )
            }
        }
    }

    private fun navigatePrivacy() {
        startFragment(WebFragment::class.java.name) {
            WebFragment().apply {
                arguments = bundleOf(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to ApiUrlProvider.policyUrl,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to ApiUrlProvider.variantUrl,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
        }
    }

    override fun click(view: View) {
        super.click(view)
        when (view.id) {
            R.id.cl_agree -> binding.llAgreeContainer.isChecked = !binding.llAgreeContainer.isChecked
            // This id starts login without checking the agreement and then marks it checked.
            // tv_wx_login instead requires the checkbox and otherwise reveals tvAgreeUp as a
            // prompt.
            R.id.iv_wx_login -> {
                onLoginClick()
                binding.llAgreeContainer.isChecked = true
                binding.tvAgreeUp.visibility = View.INVISIBLE
            }

            R.id.iv_close -> {
                binding.tvAgreeUp.visibility = View.INVISIBLE
            }

            R.id.tv_user_agreement -> {
                navigateAgreement()
            }

            R.id.tv_wx_login -> {
                if (binding.llAgreeContainer.isChecked) {
                    onLoginClick()
                } else {
                    binding.tvAgreeUp.visibility = View.VISIBLE
                }

            }

            R.id.tv_privacy_policy -> {
                navigatePrivacy()
            }

            R.id.tv_skip -> cancelAndClose()
        }

    }

    override fun onDestroyView() {
        // The timer is cancelled first so onFinish cannot run against a destroyed view; super is
        // called last.
        loginTimer?.cancel()
        WXEntryActivity.removeHandler(this)
        super.onDestroyView()
    }


    override fun onResp(p0: BaseResp?) {
        // The guard is cleared for every response type, but only SendAuth.Resp hides the loading
        // view and is examined.
        loginInProgress = false
        if (p0 is SendAuth.Resp) {
            hideLoading()
            when (p0.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                BaseResp.ErrCode.ERR_OK -> {
                    // The code is bound only when the response state equals WXPlatform.authState,
                    // so a success that does not match is dropped without a message.
                    if (WXPlatform.authState == p0.state) {
                        AppUsageTracker.reportWxLoginPage(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        viewModel.bindWechat(p0.code)
                    }
                }

                else -> {
                    Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        }

    }
}
