/*
 * Screen where the user enters an invite code. onInit sets up the header and wires the back and
 * submit buttons to click. On submit, a non-empty code goes to FillCodeViewModel.bindMaster. When
 * the returned LiveData gets a value, the screen shows a toast and navigates back.
 */
package com.norritro.dfdg.business.invite

import android.view.View
import androidx.lifecycle.lifecycleScope
import ByteStringDecoder.StringDecoder
import com.norritro.dfdg.R
import com.mivono.base.ui.VMFragment
import com.mivono.utils.Toast
import com.norritro.dfdg.databinding.FragmentFillcodeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tracking.Tracker

class FillCodeFragment : VMFragment<FragmentFillcodeBinding, FillCodeViewModel>() {
    override fun initView() {
    }

    override fun onInit() {
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(),byteArrayOf(),))

        val header = binding.header
        header.ivBack.apply {
            // Sets the back icon height from a dimension resource, and requestLayout makes the new
            // height take effect.
            layoutParams.height = resources.getDimension(R.dimen.fill_code_back_height).toInt()
            requestLayout()
        }
        header.tvTitle.text = getString(R.string.title_fill_code)
        header.btnBack.setOnClickListener(this)

        binding.btnSubmit.setOnClickListener(this)
    }

    override fun click(view: View) {
        super.click(view)
        when (view.id) {
            R.id.btn_back -> {
                navigateBack()
            }

            R.id.iv_close -> {
                navigateBack()
            }

            R.id.btn_submit -> {
                val edit = binding.etCode.text?.toString()
                // A null or empty entry only shows a toast, and no request is sent.
                if (edit.isNullOrEmpty()) {
                    Toast.show(StringDecoder.decode(byteArrayOf(),byteArrayOf(),))
                    return
                }
                // The callback runs only once the view model posts a value, which happens only on
                // success.
                viewModel.bindMaster(edit).observe(this) {
                    Toast.show(StringDecoder.decode(byteArrayOf(),byteArrayOf(),))
                    lifecycleScope.launch {
                        // Navigation waits 1500 ms after the toast, and lifecycleScope cancels it
                        // if the fragment is destroyed first.
                        delay(1500)
                        navigateBack()
                    }

                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_fillcode

    override fun getVmClass(): Class<FillCodeViewModel> = FillCodeViewModel::class.java
}
