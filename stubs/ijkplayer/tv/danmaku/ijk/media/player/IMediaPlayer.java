// A small working replacement of ijkplayer's player interface (tv.danmaku.ijk.media:ijkplayer-java), which is not
// served: only the members the app's code calls (business/videogroup/VideoPlayerListener.kt).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    void setLooping(boolean looping);

    boolean isLooping();

    void start();

    long getDuration();
}
