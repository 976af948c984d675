/*
 * Shows a step-reward popup fragment. onInit sizes the banner, makes the fragment the click
 * listener for both buttons, and reads a StepReward, a count and a rate from the arguments. When a
 * StepReward is present, it fills the reward text, two coloured limit lines and an optional range
 * line. Confirm and close both navigate back. The three fields are saved to and read from instance
 * state under the same companion keys used for the arguments.
 */
package com.norritro.dfdg.business.invite

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.norritro.dfdg.R
import com.mivono.base.ui.BaseFragment
import com.mivono.utils.SpanUtils
import com.norritro.dfdg.common.extension.formatInt
import com.norritro.dfdg.databinding.PopupStepBinding
import com.norritro.dfdg.entity.StepReward
import ByteStringDecoder.StringDecoder

class PopupStep : BaseFragment<PopupStepBinding>() {

    override fun getLayoutId(): Int = R.layout.popup_step

    private var stepReward: StepReward? = null
    private var count = 0
    private var rate = 0

    override fun onInit() {
        with(binding) {
            val lp = content.ivBanner.layoutParams
            // getDimension returns pixels as a Float, which toInt truncates; requestLayout makes
            // the new height take effect.
            lp.height = content.ivBanner.resources.getDimension(R.dimen.x472).toInt()
            content.ivBanner.requestLayout()

            content.tvTitle.text = getString(R.string.first_step_reward)
            // Both clicks go to this fragment's onClick, which dispatches on the view id.
            content.btnConfirm.setOnClickListener(this@PopupStep)
            ivClose.setOnClickListener(this@PopupStep)

            // With no arguments, stepReward stays null and the block below is skipped, while count
            // and rate fall back to 0.
            stepReward = arguments?.getParcelable(stepRewardKey)
            count = arguments?.getInt(countKey, 0) ?: 0
            rate = arguments?.getInt(rateKey, 0) ?: 0

            stepReward?.let { stepReward ->
                val red = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                tvReward.text = getString(R.string.first_step_reward_money, count)

                // In this builder, each font size and colour call styles the piece appended just
                // before it, so the limit number gets 18sp and the trailing text gets 16sp, both
                // red. create writes the result into the view.
                SpanUtils.with(tvFirstLimit).apply {
                    append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    append(formatInt(stepReward.firstLimit))
                    setFontSize(18, true)
                    setForegroundColor(red)
                    append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    setFontSize(16, true)
                    setForegroundColor(red)
                    appendImage(R.drawable.ic_first_line, 2)
                    create()
                }

                SpanUtils.with(tvSecondLimit).apply {
                    append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    append(formatInt(stepReward.secondLimit))
                    setFontSize(18, true)
                    setForegroundColor(red)
                    append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    setFontSize(16, true)
                    setForegroundColor(red)
                    create()
                }

                // The range line is set only when firstRange has at least two entries; otherwise
                // tvRange keeps its layout text. Float division keeps fractions: a rate of 1500
                // gives 0.15, where integer division would give 0.
                if (stepReward.firstRange.size >= 2) {
                    tvRange.text = getString(
                        R.string.step_reward_range,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()).format(rate / 10000.0f)
                    )
                }
            }
        }
    }

    override fun onClick(v: View) {
        // The base handling runs before the dispatch.
        super.onClick(v)
        when (v.id) {
            R.id.btn_confirm, R.id.iv_close -> {
                navigateBack()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(stepRewardKey, stepReward)
        outState.putInt(countKey, count)
        outState.putInt(rateKey, rate)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // This only runs for a non-null bundle; missing count or rate read as 0.
            stepReward = savedInstanceState.getParcelable(stepRewardKey)
            count = savedInstanceState.getInt(countKey, 0)
            rate = savedInstanceState.getInt(rateKey, 0)
        }
    }

    companion object {

        private val stepRewardKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val countKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val rateKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
