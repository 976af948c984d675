/*
 * Shows the selected market video with a top bar offset by the safe top inset and mutes game voice
 * through the Cocos callback on init. VideoPlayerListener starts playback once prepared and runs a
 * SecondsCountdownTimer over the video's duration. Tapping the countdown bar starts a separate
 * five-second timer that fills the bar, then opens FakeInstallFragment and navigates back.
 * Lifecycle hooks resume the player, release it on stop while playing, and cancel the timer when
 * the view is destroyed.
 */
package com.norritro.dfdg.business.videogroup

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivono.base.ui.BaseFragment
import com.mivono.common.AlienScreeUtils
import com.norritro.dfdg.R
import com.norritro.dfdg.business.market.video.VideoCacheManager
import com.norritro.dfdg.databinding.FragmentFakeVideoBinding
import com.norritro.dfdg.entity.GameVoice
import market.MarketListManager
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge.CallbackFunction
import app.animation.Logger
import tracking.Tracker
import ByteStringDecoder.StringDecoder

class FakeVideoFragment : BaseFragment<FragmentFakeVideoBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_fake_video

    /**
     * Parsed once when the fragment is constructed, before any view exists.
     */
    private val startTimeColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    private val gameVoiceCallback: CallbackFunction by lazy {
        CallbackFunction(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private var countDownTimer: CountDownTimer? = null

    override fun onInit() {

        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Sends GameVoice(false) through the bridge callback each time the view is initialised.
        gameVoiceCallback.callback(GameVoice(false))
        activity?.let {
            val params = binding.topBarLayout.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                params.topMargin = AlienScreeUtils.getSafeTopInset(it)
            }
            binding.topBarLayout.layoutParams = params
        }

        binding.hintText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.countdownBar.setOnClickListener(this)
        binding.popBackTextView.setOnClickListener(this)
        binding.leaveTextView.setOnClickListener(this)
        binding.videoPlayer.setOnClickListener(this)
        binding.videoPlayer.setListener(VideoPlayerListener(binding))
        // The player gets a path only when a video is selected; otherwise it is left without a
        // source.
        MarketListManager.selectedVideo?.let {
            val path = VideoCacheManager.getPlayableUrl(it)
            Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + path)
            binding.videoPlayer.setVideoPath(path)
        }
        onVideoPrepared()
    }

    fun onVideoPrepared() {
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.popBackTextView,
            R.id.leaveTextView -> navigateBack()
            R.id.countdownBar -> {
                // Five seconds in 500 ms ticks; e.g. with 3000 ms left the bar shows 5000 - 3000 =
                // 2000 of 5000.
                countDownTimer = object : CountDownTimer(5000, 500) {
                    override fun onTick(millisUntilFinished: Long) {
                        binding.countdownBar.max = 5000
                        binding.countdownBar.progress = (5000 - millisUntilFinished).toInt()
                    }

                    override fun onFinish() {
                        binding.countdownBar.max = 5000
                        // Forces a full bar, since the last tick may fire before exactly 5000 has
                        // elapsed.
                        binding.countdownBar.progress = 5000
                        startFragment(FakeInstallFragment::class.java.name, {
                            FakeInstallFragment()
                        })
                        navigateBack()
                    }

                }.start()
                binding.hintText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // Blocks a second tap from starting another timer and overwriting countDownTimer.
                binding.countdownBar.isClickable = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.resume()
    }

    override fun onStop() {
        // Release only happens while playing; a paused or unprepared player is left for onResume
        // to resume.
        if (binding.videoPlayer.isPlaying) {
            binding.videoPlayer.release()
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Cancelling here keeps onFinish from touching the binding or starting a fragment after
        // the view is gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
