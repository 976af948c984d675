/*
 * Player callbacks for the video screen: on prepare it turns off looping, starts playback and
 * starts a SecondsCountdownTimer over the media duration. The error and seek callbacks only defer
 * to the base class.
 */
package com.norritro.dfdg.business.videogroup

import com.norritro.dfdg.business.market.IjkVideoPlayer
import com.norritro.dfdg.databinding.FragmentFakeVideoBinding
import tv.danmaku.ijk.media.player.IMediaPlayer

class VideoPlayerListener(private val binding: FragmentFakeVideoBinding) : IjkVideoPlayer.PlayerListener() {

    private var countdown: SecondsCountdownTimer? = null

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return super.onError(mp, what, extra)
    }

    override fun onPrepared(mp: IMediaPlayer?) {
        super.onPrepared(mp)
        mp?.let {
            it.isLooping = false
            it.start()
            val duration = it.duration
            // A repeated prepare cancels the earlier countdown so two timers never write the same
            // text.
            countdown?.cancel()
            // Duration is taken in milliseconds, matching the timer's millisInFuture.
            countdown = SecondsCountdownTimer(binding, duration).apply { start() }
        }
    }

    override fun onSeekComplete(mp: IMediaPlayer?) {
        super.onSeekComplete(mp)
    }

}
