/*
 * Logout confirmation screen. Cancel and the toolbar's right image just go back. Confirm asks the
 * activity to show LoginFragment with a boolean argument set to true, passes null to
 * UserStore.saveUser, and then closes the popup.
 */
package com.norritro.dfdg.business.profile

import ByteStringDecoder.StringDecoder
import account.UserStore
import android.os.Bundle
import android.view.View
import com.mivono.base.ui.BaseFragment
import com.mivono.base.ui.NoBindActivity
import com.norritro.dfdg.R
import com.norritro.dfdg.business.splash.LoginFragment
import com.norritro.dfdg.databinding.PopupLogoutBinding

class PopupLogout :
    BaseFragment<PopupLogoutBinding>() {
    override fun getLayoutId(): Int = R.layout.popup_logout

    override fun onInit() {

        binding.toolbar.title.text = getString(R.string.title_logout)
        binding.cancel.setOnClickListener(this)
        binding.confirm.setOnClickListener(this)
        binding.toolbar.rightImg.setOnClickListener(this)
    }


    override fun click(v: View) {
        super.click(v)
        when (v.id) {
            R.id.cancel -> {
                navigateBack()
            }
            R.id.confirm -> {
                (activity as NoBindActivity?)?.navigateFragment(
                    LoginFragment::class.java.name,
                    {
                        LoginFragment().apply {
                            arguments = Bundle().apply {
                                putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                            }
                        }
                    }
                )
                // Login navigation is requested before the stored user is replaced with null, and
                // the popup goes back last.
                UserStore.saveUser(null)
                navigateBack()
            }
            R.id.right_img -> {
                navigateBack()
            }
        }

    }

}
