package com.norritro.dfdg.business.market

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The video view of the app's video pages: plays a file or URL ([setVideoPath]) with ijkplayer's player on a
 * TextureView and hands the player's events to a [PlayerListener].
 */
class IjkVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), TextureView.SurfaceTextureListener {

    /** The player's events; each does nothing unless overridden. */
    open class PlayerListener : IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnSeekCompleteListener {
        override fun onPrepared(mp: IMediaPlayer?) {}

        override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean = false

        override fun onSeekComplete(mp: IMediaPlayer?) {}
    }

    private var listener: PlayerListener? = null
    private var player: IMediaPlayer? = null
    private var prepared = false
    private var path: String? = null
    private var surface: Surface? = null

    init {
        val textureView = TextureView(context)
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    /** Starts preparing the video at [path]; the listener's onPrepared then starts it. */
    fun setVideoPath(path: String) {
        release()
        this.path = path
        val mp = AndroidMediaPlayer()
        player = mp
        mp.setOnPreparedListener {
            prepared = true
            listener?.onPrepared(it)
        }
        mp.setOnErrorListener { it, what, extra -> listener?.onError(it, what, extra) ?: false }
        mp.setOnSeekCompleteListener { listener?.onSeekComplete(it) }
        surface?.let { mp.setSurface(it) }
        try {
            mp.setDataSource(path)
            mp.prepareAsync()
        } catch (e: Exception) {
            listener?.onError(mp, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    /** Goes on with the video: a prepared one plays on, a released one is prepared again. */
    fun resume() {
        val mp = player
        if (mp == null) {
            path?.let { setVideoPath(it) }
        } else if (prepared && !mp.isPlaying) {
            mp.start()
        }
    }

    /** Stops the video and frees the player. */
    fun release() {
        player?.release()
        player = null
        prepared = false
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture).also { player?.setSurface(it) }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
