package com.norritro.dfdg.common.component

import ByteStringDecoder.StringDecoder
import android.webkit.WebViewClient
import com.mivono.base.ui.BaseFragment
import com.norritro.dfdg.R
import com.norritro.dfdg.databinding.WebLayoutBinding

/** Shows the web page whose address is in the arguments. */
class WebFragment : BaseFragment<WebLayoutBinding>() {

    override fun onInit() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(arguments?.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: "")
    }

    override fun getLayoutId(): Int {
        return R.layout.web_layout
    }
}
