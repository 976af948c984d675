/*
 * Shows an invite-reward screen and routes its buttons to navigation, sharing, popups and copying.
 * onInit wires every button to this fragment's click handler and observes inviteData, so each
 * emission rebuilds the reward texts through bindRewardSpans. onResume asks the view model for
 * fresh data each time the screen comes back, which feeds that observer again. click dispatches on
 * the view id, and some branches depend on view-model values such as shareUrl being loaded first.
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
import com.mivono.utils.Toast
import com.norritro.dfdg.R
import com.norritro.dfdg.business.withdraw.WithdrawFragment
import com.norritro.dfdg.common.extension.formatFloat
import com.norritro.dfdg.common.extension.formatInt
import com.norritro.dfdg.databinding.FragmentInviteMoney2Binding
import com.norritro.dfdg.entity.InviteDataModel
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.share.HShare

import ByteStringDecoder.StringDecoder

import clipboard.copy

import tracking.Tracker

class InviteMoney2Fragment : VMFragment<FragmentInviteMoney2Binding, InviteMoneyViewModel>() {

    /**
     * Parsed once when the fragment is built and used as the foreground colour of both limit lines
     * in bindRewardSpans.
     */
    private val highlightColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    private val warningColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    override fun getLayoutId() = R.layout.fragment_invite_money2

    override fun getVmClass() = InviteMoneyViewModel::class.java

    override fun initView() {
        // Hands the view model to the layout so its data-binding expressions can read it.
        binding.setViewModel(viewModel)
    }

    /**
     * Runs on every inviteData emission and replaces the text of all three spans, so it draws
     * nothing new until the view model publishes data.
     */
    private fun bindRewardSpans(
        binding: FragmentInviteMoney2Binding,
        fragment: InviteMoney2Fragment,
        model: InviteDataModel
    ) {
        Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // The income line is a decoded prefix, the formatted income and a decoded suffix, all with
        // default styling.
        SpanUtils.with(binding.incomeText)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(formatFloat(model.income))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .create()

        SpanUtils.with(binding.firstLimitText)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(formatInt(model.newCoopConf?.firstLimit ?: 1880000))
            .setFontSize(26, true)
            .setForegroundColor(fragment.highlightColor)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setFontSize(20, true)
            .setForegroundColor(fragment.highlightColor)
            .create()

        SpanUtils.with(binding.secondLimitText)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(formatInt(model.newCoopConf?.secondLimit ?: 1000000))
            .setFontSize(26, true)
            .setForegroundColor(fragment.highlightColor)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setFontSize(20, true)
            .setForegroundColor(fragment.highlightColor)
            .create()

        // Show the step reward popup when there is a reward left to earn
        if (model.friendDiffReward > 0) {
            // Because this runs on every emission, each refresh with friendDiffReward above zero
            // calls startFragment for the popup again.
            val tag = PopupStep::class.java.name
            fragment.startFragment(tag, { PopupStep() }, Bundle().apply {
                putParcelable(StringDecoder.decode(byteArrayOf(), byteArrayOf()), model.newCoopConf)
                putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), model.validCondition)
                putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), model.friendDiffReward)
            })
        }
    }

    override fun onInit() {
        // Sends one tracking event each time onInit runs.
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.run {
            // Push the back button below the status bar / notch
            activity?.let {
                // Adds the safe top inset of the host activity as the back button's top margin;
                // this is skipped when the fragment has no activity.
                val params = titleBar.backButton.layoutParams as? ConstraintLayout.LayoutParams
                params?.topMargin = AlienScreeUtils.getSafeTopInset(it)
                titleBar.backButton.layoutParams = params
            }
            // The fragment is the listener for every button, so all taps end up in click.
            titleBar.backButton.setOnClickListener(this@InviteMoney2Fragment)
            titleBar.titleText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            withdrawButton.setOnClickListener(this@InviteMoney2Fragment)
            shareButton.setOnClickListener(this@InviteMoney2Fragment)
            shareWxButton.setOnClickListener(this@InviteMoney2Fragment)
            friendsButton.setOnClickListener(this@InviteMoney2Fragment)
            copyCodeButton.setOnClickListener(this@InviteMoney2Fragment)
            qrButton.setOnClickListener(this@InviteMoney2Fragment)
            ruleButton.setOnClickListener(this@InviteMoney2Fragment)

            // The observer is tied to this fragment's lifecycle and re-renders the spans from the
            // latest model.
            viewModel.inviteData.observe(this@InviteMoney2Fragment) {
                bindRewardSpans(this, this@InviteMoney2Fragment, it)
            }
        }
    }

    /**
     * The base handler runs first, then the id picks a branch; ids with no branch are ignored.
     */
    override fun click(view: View) {
        super.click(view)
        when (view.id) {
            R.id.backButton -> {
                navigateBack()
            }
            R.id.ruleButton -> startFragment(PopupRuler::class.java.name, { PopupRuler() })
            R.id.withdrawButton -> {
                val tag = WithdrawFragment::class.java.name
                startFragment(tag, { WithdrawFragment() })
            }
            // Both share buttons share the same decoded text, and only when the host is a
            // NoBindActivity.
            R.id.shareButton,
            R.id.shareWxButton -> {
                (activity as? NoBindActivity)?.let {
                    HShare.share(it, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            R.id.qrButton -> {
                // The QR popup opens only once shareUrl holds a value, so a tap before getShareUrl
                // delivers one does nothing.
                viewModel.shareUrl.value?.let { url ->
                    val tag = PopupQrCode::class.java.name
                    startFragment(tag, { PopupQrCode() }, Bundle().apply {
                        putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)
                    })
                }
            }
            R.id.friendsButton -> {
                val tag = FriendsFragment::class.java.name
                startFragment(tag, { FriendsFragment() }, Bundle().apply {
                    // The current validPrenticeDesc is passed as is, even when it is still null.
                    putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), viewModel.validPrenticeDesc.value)
                })
            }
            R.id.copyCodeButton -> {
                // Copies the global uid through the clipboard extension, then shows a confirmation
                // toast.
                GlobalInstance.uid.copy()
                Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // All three requests are sent on every resume, so returning from a popup or the withdraw
        // screen refreshes the data.
        viewModel.pullData()
        viewModel.listFriends()
        viewModel.getShareUrl()
    }
}
