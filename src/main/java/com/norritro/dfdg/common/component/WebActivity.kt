package com.norritro.dfdg.common.component

import ByteStringDecoder.StringDecoder
import android.webkit.WebViewClient
import com.mivono.base.ui.BaseActivity
import com.norritro.dfdg.R
import com.norritro.dfdg.databinding.WebLayoutBinding

/** Shows the web page whose address is in the intent's extras. */
class WebActivity : BaseActivity<WebLayoutBinding>() {

    override fun onInit() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: "")
    }

    override fun getLayoutId(): Int {
        return R.layout.web_layout
    }
}
