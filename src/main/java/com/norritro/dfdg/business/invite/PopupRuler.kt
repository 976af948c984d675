/*
 * Shows the rules popup. onInit resizes the title background to the ruler_title_height dimension,
 * sets the title text and routes the close icon and the action button to click. In click, either
 * of those two views calls navigateBack.
 */
package com.norritro.dfdg.business.invite

import android.view.View
import com.mivono.base.ui.BaseFragment
import com.norritro.dfdg.databinding.PopupRulerBinding
import com.norritro.dfdg.R

class PopupRuler : BaseFragment<PopupRulerBinding>() {
    override fun onInit() {
        binding.apply {
            layoutTitle.ivBackground.apply {
                layoutParams.height = resources.getDimension(R.dimen.ruler_title_height).toInt()
                // requestLayout is needed because changing the height in layoutParams does not by
                // itself re-measure the view.
                requestLayout()
            }
            layoutTitle.tvTitle.text = getString(R.string.title_rules)
            layoutTitle.ivClose.setOnClickListener(this@PopupRuler)
            btnAction.setOnClickListener(this@PopupRuler)
        }
        
    }

    override fun click(view: View) {
        super.click(view)
        when (view.id) {
            R.id.btn_action,
            R.id.iv_close
            -> navigateBack()
        }
    }

    override fun getLayoutId(): Int = R.layout.popup_ruler
}
