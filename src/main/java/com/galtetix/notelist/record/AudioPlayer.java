/*
 * Wraps one MediaPlayer to play a local audio URI. load resets the player, sets the source,
 * prepares synchronously and caches the duration; the other methods pass straight through to the
 * player. Completion is forwarded to the listener given at construction. A successful load must
 * come before start, seek or duration mean anything, and after release the player must not be used
 * again.
 */
package com.galtetix.notelist.record;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class AudioPlayer {
    public Context context;
    public MediaPlayer mediaPlayer;
    /**
     * Set only by a successful load; after a failed load it keeps its previous value, which is 0
     * on a new instance.
     */
    public int duration;


    public AudioPlayer(Context context, final PlaybackCompletionListener listener) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onPlaybackComplete();
            }
        });
    }

    public void load(Uri uri, int type, String path) {
        try {
            // reset lets one instance load a new source after an earlier one.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            // prepare blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            // Only type 1 with a non-empty path falls back to opening the file in another app; the
            // original error is printed either way.
            if (type == 1 && !TextUtils.isEmpty(path)) {
                Intent intent = new Intent(path);
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(path);
                // The authority must match a FileProvider declared as packageName +
                // ".fileprovider"; the grants below let the receiving app read and write the file.
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "audio/*");
                try {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

    public void release() {
        mediaPlayer.release();
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void setLooping() {
        mediaPlayer.setLooping(true);
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the same position as getCurrentPosition, widened to long.
     */
    public long getCurrentPositionMs() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    public interface PlaybackCompletionListener {
        void onPlaybackComplete();
    }
}
