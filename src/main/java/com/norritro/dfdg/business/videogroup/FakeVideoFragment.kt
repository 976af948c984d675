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
import videoselection.SelectedVideoHolder
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge.CallbackFunction
import logging.AppLogger
import tracking.Tracker
import ByteStringDecoder.StringDecoder as H2jiwmD

class FakeVideoFragment : BaseFragment<FragmentFakeVideoBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_fake_video

    private val startTimeColor = Color.parseColor(H2jiwmD.decode(byteArrayOf(), byteArrayOf()))

    val gameVoiceLazy: Lazy<CallbackFunction> = lazy {
        CallbackFunction(H2jiwmD.decode(byteArrayOf(), byteArrayOf()))
    }

    fun getGameVoiceCallback(): CallbackFunction = gameVoiceLazy.value


    override fun initView() {

        Tracker.trackSingle(H2jiwmD.decode(byteArrayOf(), byteArrayOf()))
        getGameVoiceCallback().callback(GameVoice(false))
        activity?.let {
            val params = binding.topBarLayout.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                params.topMargin = AlienScreeUtils.instance.getSafeTopInset(it)
            }
            binding.topBarLayout.layoutParams = params
        }

        binding.hintText.text = H2jiwmD.decode(byteArrayOf(), byteArrayOf())
        binding.countdownBar.setOnClickListener(this)
        binding.videoPlayer.setOnClickListener(this)
        binding.videoPlayer.setListener(VideoPlayerListener(binding))
        SelectedVideoHolder.selectedVideo?.let {
            val path = VideoCacheManager.getPlayableUrl(it)
            AppLogger.debug(H2jiwmD.decode(byteArrayOf(), byteArrayOf()) + path)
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
            R.id.leaveTextView -> popBack()
            R.id.countdownBar -> {
                object : CountDownTimer(5000, 500) {
                    override fun onTick(millisUntilFinished: Long) {
                        binding.countdownBar.max = 5000
                        binding.countdownBar.progress = millisUntilFinished.toInt()
                    }

                    override fun onFinish() {
                        binding.countdownBar.max = 5000
                        binding.countdownBar.progress = 5000
                        navigateTo(FakeInstallFragment::class.java.name) {
                            FakeInstallFragment()
                        }
                        popBack()
                    }

                }.start()
                binding.hintText.text = H2jiwmD.decode(byteArrayOf(), byteArrayOf())
                binding.countdownBar.isClickable = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.resume()
    }

    override fun onStop() {
        if (binding.videoPlayer.isPlaying) {
            binding.videoPlayer.release()
        }
        super.onStop()
    }

    companion object {
        private val TAG = H2jiwmD.decode(byteArrayOf(), byteArrayOf())
    }
}
