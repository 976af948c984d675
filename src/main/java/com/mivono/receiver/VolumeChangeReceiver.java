/*
 * Tells registered observers the current media volume when a volume broadcast concerns the music
 * stream. onReceive reads the stream type extra and ignores every other stream. It then queries
 * AudioManager once through getMusicVolume, so all observers get the same value. Observers sit in
 * a static list shared across instances; it is walked as a copy, and null entries are removed.
 */
package com.mivono.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

public class VolumeChangeReceiver extends BroadcastReceiver {

    public interface Observer {

        /**
         * 媒体音量（{@link android.media.AudioManager#STREAM_MUSIC}）改变时回调
         * @param volume 见 {@link android.media.AudioManager#getStreamVolume(int)}*/
        void onVolumeChanged(int volume);
    }

    public static List<Observer> observers;

    static {
        observers = new ArrayList<>();
    }

    public static boolean removeObserver(final Observer observer) {
        return observers.remove(observer);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The default -1 never equals STREAM_MUSIC, so intents without this extra are ignored.
        final int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
        if (streamType == AudioManager.STREAM_MUSIC) {
            // The volume is read from AudioManager, not from the intent, so observers receive -1
            // when the audio service cannot be obtained.
            final int volume = getMusicVolume(context);
            for (final Observer observer : new ArrayList<>(observers)) {
                if (null == observer) {
                    removeObserver(observer);
                } else {
                    observer.onVolumeChanged(volume);
                }
            }
        }
    }

    /**
     * 获取当前音量
     */
    public static int getMusicVolume(final Context context) {
        // -1 marks a null context or a missing service and lies outside the non-negative range
        // getStreamVolume returns.
        if (null == context) {
            return -1;
        }
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (null == audioManager) {
            return -1;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
