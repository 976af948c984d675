/*
 * Opens the invite-money screen from elsewhere in the app. navigateFromFragment checks that a
 * fragment's host activity is a NoBindActivity, and goInviteMoneyFragment navigates to
 * InviteMoneyFragment only while that activity is alive.
 */
package com.norritro.dfdg.helper

import com.mivono.base.ui.BaseFragment
import com.mivono.base.ui.NoBindActivity
import com.norritro.dfdg.business.invite.InviteMoneyFragment

/**
 * 跳转页面的中转
 */
object EvenPageBus {
    fun navigateFromFragment(fragment: BaseFragment<*>?) {
        // A null fragment or activity fails the is-check, so the call does nothing.
        if (fragment?.activity is NoBindActivity) {
            goInviteMoneyFragment(fragment.activity as NoBindActivity?)
        }
    }

    fun goInviteMoneyFragment(activity: NoBindActivity?) {
        if (activity != null && (!activity.isDestroyed) && (!activity.isFinishing)) {
            val fragmentName = InviteMoneyFragment::class.java.name
            activity.navigateFragment(fragmentName, { InviteMoneyFragment() })
        }
    }
}
