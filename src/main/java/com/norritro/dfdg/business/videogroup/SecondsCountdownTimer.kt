/*
 * Counts down in one-second ticks over a given span, writing whole seconds left into
 * countdownText; when it ends, the text hides and the skip button appears.
 */
package com.norritro.dfdg.business.videogroup

import android.os.CountDownTimer
import android.view.View
import com.norritro.dfdg.databinding.FragmentFakeVideoBinding
import java.util.concurrent.TimeUnit
import ByteStringDecoder.StringDecoder

class SecondsCountdownTimer(private val binding: FragmentFakeVideoBinding, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // toSeconds truncates, so 4700 ms remaining shows as 4.
        binding.countdownText.text =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun onFinish() {
        binding.skipButton.visibility = View.VISIBLE
        binding.countdownText.visibility = View.INVISIBLE
    }
}
