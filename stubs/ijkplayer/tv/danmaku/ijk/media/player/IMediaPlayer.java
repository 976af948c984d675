// A small working replacement of ijkplayer's player interface (tv.danmaku.ijk.media:ijkplayer-java), which is not
// served: only the members the app's code calls (business/videogroup/VideoPlayerListener.kt,
// business/market/IjkVideoPlayer.kt). AndroidMediaPlayer beside it implements it on Android's MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.io.IOException;

public interface IMediaPlayer {
    int MEDIA_ERROR_UNKNOWN = 1;

    void setLooping(boolean looping);

    boolean isLooping();

    void start();

    long getDuration();

    void setDataSource(String path) throws IOException;

    void setSurface(Surface surface);

    void prepareAsync();

    void pause();

    boolean isPlaying();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }
}
