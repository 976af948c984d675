/*
 * Fragment for the invite-earnings screen. onInit offsets the title bar, makes the fragment the
 * click listener for every button and observes viewModel.inviteData so each new value redraws the
 * income and amount texts. click routes by view id to share, withdraw, friends, QR popup, rules or
 * back. onResume asks the view model to reload invite data, the friend list and the share URL each
 * time the screen returns. The view model's inviteData, validPrenticeDesc and shareUrl are the
 * state the handlers read.
 */
package com.norritro.dfdg.business.invite

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivono.base.ui.NoBindActivity
import com.mivono.base.ui.VMFragment
import com.mivono.common.AlienScreeUtils
import com.mivono.utils.SpanUtils
import com.norritro.dfdg.R
import com.norritro.dfdg.business.withdraw.WithdrawFragment
import com.norritro.dfdg.common.extension.formatFloat
import com.norritro.dfdg.common.utils.LogM
import com.norritro.dfdg.databinding.FragmentInviteMoneyBinding
import com.norritro.dfdg.entity.InviteDataModel
import com.norritro.dfdg.helper.share.HShare
import ByteStringDecoder.StringDecoder
import app.animation.Logger
import tracking.Tracker

class InviteMoneyFragment : VMFragment<FragmentInviteMoneyBinding, InviteMoneyViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_invite_money

    override fun getVmClass(): Class<InviteMoneyViewModel> =
        InviteMoneyViewModel::class.java

    companion object {

        /**
         * Takes the fragment only to read highlightColor. In SpanUtils the style setters apply to
         * the segment appended just before them, so only the suffix gets size 14 and the highlight
         * color. The formatted number keeps the TextView's own style.
         */
        private fun FragmentInviteMoneyBinding.bindIncomeAndAmount(
            f: InviteMoneyFragment,
            data: InviteDataModel
        ) {
            // parsed but unused
            Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            SpanUtils.with(incomeText).apply {
                append("${data.income.formatFloat()}")
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                setFontSize(14, true)
                setForegroundColor(f.highlightColor)
            }.create()
            SpanUtils.with(amountText).apply {
                append("${data.amount.formatFloat()}")
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                setFontSize(14, true)
                setForegroundColor(f.highlightColor)
            }.create()
        }


    }

    override fun initView() {
        // Hands the view model to the generated binding so expressions in the layout can read it.
        binding.viewModel = viewModel
    }

    init {
        // parsed but unused
        Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    // 高亮颜色
    val highlightColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))


    override fun onInit() {
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.run {
            // 标题栏调度高度
            activity?.let {
                // The safe cast yields null for any other parent layout type, and then the margin
                // step is skipped. Runs only while an activity is attached, since the inset is
                // computed from it.
                val params = titleBar.container.layoutParams as? ConstraintLayout.LayoutParams
                if (params != null) {
                    params.topMargin =
                        AlienScreeUtils.getSafeTopInset(it)
                }
                titleBar.container.layoutParams = params
            }
            // Every listener is this fragment, so all taps funnel into click, which tells them
            // apart by view id.
            titleBar.container.setOnClickListener(this@InviteMoneyFragment)
            titleBar.titleText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            shareButton.setOnClickListener(this@InviteMoneyFragment)
            copyButton.setOnClickListener(this@InviteMoneyFragment)
            withdrawButton.setOnClickListener(this@InviteMoneyFragment)
            friendsButton.setOnClickListener(this@InviteMoneyFragment)
            popupQrButton.setOnClickListener(this@InviteMoneyFragment)
            rulerButton.setOnClickListener(this@InviteMoneyFragment)
            detailsButton.setOnClickListener(this@InviteMoneyFragment)
            helpButton.setOnClickListener(this@InviteMoneyFragment)
            inviteButton.setOnClickListener(this@InviteMoneyFragment)
            friendsListButton.setOnClickListener(this@InviteMoneyFragment)

        }
        // Observed with the fragment as lifecycle owner. Each emitted InviteDataModel rewrites
        // both spans, so reloads from onResume show up here.
        viewModel.inviteData.observe(this) {
            binding.bindIncomeAndAmount(this@InviteMoneyFragment, it)
            // 金额
        }

    }

    override fun click(v: View) {
        // The base handling runs before the id dispatch below.
        super.click(v)
        when (v.id) {
            // Five buttons share one action. Sharing happens only when the host is a
            // NoBindActivity; otherwise the tap does nothing.
            R.id.shareButton, R.id.copyButton, R.id.detailsButton, R.id.helpButton, R.id.inviteButton -> {
                (activity as? NoBindActivity)?.let {
                    HShare.share(
                        it,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }
            R.id.withdrawButton -> {
                startFragment(WithdrawFragment::class.java.name, { WithdrawFragment() })
            }
            R.id.friendsButton -> {
                // validPrenticeDesc may still be null before data arrives, and a null value is
                // stored as is in the Bundle.
                startFragment(FriendsFragment::class.java.name, { FriendsFragment() }, Bundle().apply {
                    putString(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        viewModel.validPrenticeDesc.value
                    )
                })
            }
            R.id.popupQrButton -> {
                // The QR popup opens only once shareUrl holds a value. Until getShareUrl delivers
                // one, this tap is ignored.
                viewModel.shareUrl.value?.let {
                    startFragment(PopupQrCode::class.java.name, { PopupQrCode() }, Bundle().apply {
                        putString(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            it
                        )
                    })
                }

            }
            R.id.rulerButton -> startFragment(PopupRuler::class.java.name, { PopupRuler() })
            // Both the title bar container and friendsListButton simply go back.
            R.id.container, R.id.friendsListButton -> navigateBack()

        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including returning from the withdraw or friends screens, so
        // amounts stay current.
        viewModel.run {
            pullData()
            listFriends()
            getShareUrl()
        }

        // Both loggers fire on each resume, right after the three reload calls are issued.
        LogM.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        Logger.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
