/*
 * A cancelable popup fragment that shows scrollable agreement text above a styled line with three
 * clickable links, each opening a WebFragment built with a different pair of URLs from
 * ApiUrlProvider. The back icon and confirm button close the popup and report 0 to the optional
 * callback, while the underlined action closes it and reports 1. Each close path calls
 * navigateBack before the callback.
 */
package com.norritro.dfdg.business.splash

import ByteStringDecoder.StringDecoder
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.mivono.base.call.DCall
import com.mivono.base.ui.BaseFragment
import com.mivono.common.ClickUtils
import com.mivono.extension.view.visible
import com.mivono.utils.SpanUtils
import com.norritro.dfdg.R
import com.norritro.dfdg.common.component.WebFragment
import com.norritro.dfdg.databinding.PopupPrivacyAgreementBinding
import util.ApiUrlProvider

class PopupAgreement @JvmOverloads constructor(@JvmField val callback: DCall<Int>? = null) :
    BaseFragment<PopupPrivacyAgreementBinding>() {

    override fun onInit() {
        binding.titleBar.tvTitle.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.titleBar.tvTitle.setTextSize(16f)
        binding.titleBar.ivBack.visible()
        // ScrollingMovementMethod lets tvContent scroll within its own bounds instead of growing
        // the popup.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        val colorHighLight: Int =
            Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val color: Int = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // The builder alternates plain segments in color with bold segments carrying a click span
        // in colorHighLight. The three click spans route to openUserAgreement, openPrivacyPolicy
        // and openDisclaimer in that order, and create() is called last.
        SpanUtils.with(binding.tvLinks).apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setForegroundColor(color)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setBold()
            setClickSpan(
                colorHighLight, false
            ) { v ->
                openUserAgreement(
                    v
                )
            }
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setForegroundColor(color)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setBold()
            setClickSpan(
                colorHighLight, false
            ) { v ->
                openPrivacyPolicy(
                    v
                )
            }
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setForegroundColor(color)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setBold()
            setClickSpan(
                colorHighLight, false
            ) { v -> openDisclaimer(v) }
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setForegroundColor(color)
            create()
        }
        // Both views use the fragment as their listener, so their taps reach click(v) and are
        // dispatched there by view id.
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.tvUnderlineAction.setOnClickListener(this)
        // setFlags replaces the paint's whole flag set rather than adding to it, so the underline
        // flag is the only one left set.
        binding.tvUnderlineAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)

        // Confirm reports the same code, 0, as the back icon.
        binding.btnConfirm.setOnClickListener {
            navigateBack()
            callback?.back(0)
        }
    }

    /**
     * super.click runs first. Ids other than the two below get no handling here beyond that call.
     */
    override fun click(v: View) {
        super.click(v)
        when (v.id) {
            // This branch is the only path that reports 1 to the callback.
            R.id.tv_underline_action -> {

                navigateBack()
                callback?.back(1)
            }

            R.id.iv_back -> {
                navigateBack()
                callback?.back(0)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.popup_privacy_agreement
    }

    override fun isCancelable(): Boolean {
        return true
    }

    /**
     * The lambda given to startFragment builds the WebFragment with three string arguments. Here
     * two of them come from ApiUrlProvider.apiUrl and baseUrlWithParams.
     */
    private fun openUserAgreement(v: View) {
        // A tap that ClickUtils reports as a rapid repeat returns before anything is opened.
        if (ClickUtils.isDoubleClick) return
        startFragment(WebFragment::class.java.name) {
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.apiUrl)
            bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.baseUrlWithParams)
            bundle.putString(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            fragment.arguments = bundle
            fragment
        }
    }

    /**
     * This follows the same steps as openUserAgreement and differs only in its URLs, policyUrl and
     * variantUrl.
     */
    private fun openPrivacyPolicy(v: View) {
        if (ClickUtils.isDoubleClick) {
            return
        }
        startFragment(WebFragment::class.java.name) {
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.policyUrl)
            bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.variantUrl)
            bundle.putString(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            fragment.arguments = bundle
            fragment
        }
    }

    /**
     * This follows the same steps again, using altUrl and defaultUrl.
     */
    private fun openDisclaimer(v: View) {
        if (ClickUtils.isDoubleClick) return
        startFragment(WebFragment::class.java.name) {
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.altUrl)
            bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.defaultUrl)
            bundle.putString(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            fragment.arguments = bundle
            fragment
        }
    }

    companion object {
        init {
            // Decodes an empty string once when the class is loaded.
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
}
