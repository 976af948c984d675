package com.norritro.dfdg.business.videogroup

import ByteStringDecoder.StringDecoder
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mivono.common.ClickUtils
import com.mivono.data_core.share.CoreMMKV
import com.mivono.extension.view.dpToPx
import com.norritro.dfdg.R
import com.norritro.dfdg.business.withdraw.FakeWithdrawFragment
import org.cocos2dx.javascript.AppActivity

object FakeWithdrawHelper {
    fun onPromptClicked(appActivity: AppActivity, viewGroup: FrameLayout, view: View, amounts: String?, clickedView: View) {
        if (ClickUtils.isDoubleClick) return
        val clsName = FakeWithdrawFragment::class.java.name
        val bundle = Bundle().apply {
            putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), amounts)
        }
        appActivity.navigateFragment(
            clsName,
            { FakeWithdrawFragment() },
            bundle
        )
        viewGroup.removeView(view)
    }

    fun sendFakeWechatWithdraw(appActivity: AppActivity, viewGroup: FrameLayout, amount: Int) {
        val current = CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Stored history is a comma-separated list of amounts
        val newValue = if (current.isNullOrEmpty()) {
            amount.toString()
        } else {
            "$current,$amount"
        }
        val view = LayoutInflater.from(appActivity).inflate(R.layout.layout_fake_withdraw_prompt, viewGroup, false)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP
        }
        view.y = dpToPx(-100)
        view.layoutParams = layoutParams
        view.setOnClickListener {
            onPromptClicked(appActivity, viewGroup, view, newValue, it)
        }
        viewGroup.addView(view)
        view.animate()
            .translationY(dpToPx(30))
            .start()
        CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), newValue)
    }
}
