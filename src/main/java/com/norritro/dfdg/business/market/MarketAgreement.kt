package com.norritro.dfdg.business.market

import android.view.View
import com.mivono.base.call.DCall
import com.mivono.base.ui.BaseFragment
import com.norritro.dfdg.R
import com.norritro.dfdg.databinding.MarketPrivacyAgreementBinding

/** The agreement page of store builds: agree hands back 0, close hands back 1. */
class MarketAgreement @JvmOverloads constructor(@JvmField val callback: DCall<Int>? = null) :
    BaseFragment<MarketPrivacyAgreementBinding>() {

    override fun onInit() {
        binding.root.findViewById<View>(R.id.tv_agree)?.setOnClickListener(this)
        binding.root.findViewById<View>(R.id.tv_close)?.setOnClickListener(this)
    }

    override fun click(v: View) {
        when (v.id) {
            R.id.tv_agree -> {
                navigateBack()
                callback?.back(0)
            }

            R.id.tv_close -> {
                navigateBack()
                callback?.back(1)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.market_privacy_agreement
    }
}
