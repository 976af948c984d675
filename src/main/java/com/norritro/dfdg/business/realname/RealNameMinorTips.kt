/*
 * Shows a notice where the confirm button and the back key share one exit: open the commit screen,
 * then leave this notice.
 */
package com.norritro.dfdg.business.realname

import android.view.View
import com.mivono.base.ui.BaseFragment
import com.norritro.dfdg.R
import com.norritro.dfdg.databinding.RealNameMinorTipsBinding

class RealNameMinorTips : BaseFragment<RealNameMinorTipsBinding>() {
    override fun onInit() {
        binding.confirmButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.confirmButton -> {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The commit fragment is started before navigateBack runs, so this notice opens it first
        // and then removes itself.
        startFragment(RealNameCommitFragment::class.java.name, { RealNameCommitFragment() })
        navigateBack()
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.real_name_minor_tips
    }
}
