/*
 * Shows a bottom dialog that plays one note's audio file, with a waveform cursor and the elapsed
 * time. show creates the AudioPlayer and then builds the dialog, so showAudioDialog relies on
 * player already being set. While audio plays, a Timer fires every updateIntervalMs on a
 * background thread, and updateProgress posts work to the UI thread to refresh the time text and
 * the waveform chunk. The play button, seek and completion callbacks all share isPlaying, player
 * and progressTimer. Dismissing the dialog releases the player and timer before the caller is
 * notified.
 */
package com.galtetix.notelist.record;

import util.ChannelUtil;
import app.note.util.NoteCrypto;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteResourceBean;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.view.AudioRecordWaveView2;
import com.pridelor.libbase.login.UserInfoManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PlayAudioDialog {
    public CustomDialog dialog;
    public final Context context;
    public boolean isPlaying = false;
    public int chunkIndex = 0;
    /**
     * 50 ms gives about 20 progress updates per second.
     */
    public int updateIntervalMs = 50;
    /**
     * A cancelled Timer cannot be scheduled again, so each start builds a new one and cancelling
     * sets this field to null.
     */
    public Timer progressTimer;
    public AudioPlayer player;
    public TextView statusText;
    public ImageView playButton;
    public TextView timeText;
    public AudioRecordWaveView2 waveView;

    public PlayAudioDialog(Context context) {
        this.context = context;
        this.progressTimer = new Timer();
    }

    public final void showAudioDialog(final Context context, final RecordActionInterface recordActionInterface, final NoteResourceBean bean) {
        View view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_audio_paly, null);
        waveView = view.findViewById(R.id.dialog_record_sound_wave);
        waveView.setShowCursor(true);
        // The bars are added only once, after the first layout, and the listener removes itself so
        // later layouts add none; heights are random values in [0, 10000) and are not taken from
        // the audio.
        waveView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                waveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < waveView.getMaxChunkCount(); i++) {
                    waveView.addChunk((int) (Math.random() * 10000));
                }
            }
        });
        waveView.setAudioCommand(new AudioRecordWaveView2.AudioCommand() {

            // Playback starts only from the play button; this command does nothing.
            @Override
            public void play() {
            }

            @Override
            public void pause() {
                pausePlayback();
            }

            // Maps a chunk to a time by integer division: 30000 ms over 100 chunks gives 300 ms
            // per chunk, so chunk 25 seeks to 7500 ms. Pausing first stops the timer, and
            // updateProgress then redraws once at the new position.
            @Override
            public void onSeek(int chunk) {
                pausePlayback();
                int maxChunk = waveView.getMaxChunkCount();
                int durationInMs = player.getDuration();
                int chunkSize = durationInMs / maxChunk;
                int targetTime = chunkSize * chunk;
                seekPlayer(targetTime);
                updateProgress();
            }
        });
        timeText = view.findViewById(R.id.dialog_record_time);
        statusText = view.findViewById(R.id.dialog_record_recording_tv);
        TextView endTime = view.findViewById(R.id.dialog_record_time_end);
        File file = bean.getFile();
        // When a user is logged in, the file is passed to NoteCrypto.decrypt with the user's open
        // id before the URI is built from it.
        if (UserInfoManager.getInstance().isLogin()) {
            NoteCrypto.decrypt(file, UserInfoManager.getInstance().getOpenId());
        }
        Uri uri = Uri.fromFile(file);
        try {
            // Type 0 turns off load's external-app fallback. load catches its own errors, so after
            // a failure the end time shows the cached duration, which is 0 for a new player.
            player.load(uri, 0, null);
            endTime.setText(ChannelUtil.formatTime(player.getDuration()));
        } catch (Exception e) {
            Log.e("======", "showAudioPlayDialog3: " + e.toString());
        }
        View delete = view.findViewById(R.id.dialog_record_delete_btn);
        View share = view.findViewById(R.id.dialog_record_share_btn);
        playButton = view.findViewById(R.id.dialog_record_recording_btn);
        delete.setOnClickListener(v -> recordActionInterface.onDelete(bean));
        share.setOnClickListener(v -> recordActionInterface.onShare(bean));
        chunkIndex = 0;

        playButton.setOnClickListener(v -> onPlayClick(v));
        // The dismiss listener runs the cleanup in onDismissDialog.
        dialog = new CustomDialog.Builder(context)
                .setCustomView(view).setCancelable2(true)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .setOnDismissListener((dialog) -> {
                    onDismissDialog(recordActionInterface, dialog);
                })
                .build()
                .show2();
    }

    private void onPlayClick(View v) {
        if (isPlaying) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * releasePlayer already cancels the timer, so the later cancelProgressTimer call finds null
     * and does nothing; the caller is told last.
     */
    private void onDismissDialog(RecordActionInterface recordActionInterface, CustomDialog dialog) {
        releasePlayer();
        waveView.clear();
        cancelProgressTimer();
        recordActionInterface.dismiss();
    }

    public final void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null; // 设置为null，以便重新创建
        }
    }


    /**
     * Stopping, releasing and then nulling player makes pending timer ticks and posted updates
     * return early.
     */
    public final void releasePlayer() {
        cancelProgressTimer();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Any older timer is cancelled first so that only one ticks, and a delay of 0 gives an
     * immediate first update. The task runs off the UI thread, which is why updateProgress posts
     * its work.
     */
    public final void startProgressTimer() {
        if (progressTimer != null) progressTimer.cancel();
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (player != null) {
                    updateProgress();
                }
            }
        }, 0, updateIntervalMs);
    }


    public final void seekPlayer(int position) {
        if (player == null) return;
        player.seekTo(position);
    }

    /**
     * A new player is built on every call; its completion callback only resets isPlaying and the
     * icon, and the timer runs on until pause or dismiss cancels it.
     */
    public void show(RecordActionInterface recordActionInterface, NoteResourceBean bean) {
        isPlaying = false;
        // initialize the player
        player = new AudioPlayer(context, new AudioPlayer.PlaybackCompletionListener() {
            @Override
            public void onPlaybackComplete() {
                if (playButton != null) {
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.ic_record_play_blue);
                }
            }
        });
        showAudioDialog(context, recordActionInterface, bean);

    }


    /**
     * Returns early when the player is not playing, leaving state, timer and views unchanged.
     */
    public final void pausePlayback() {
        if (!player.isPlaying()) {
            return;
        }
        isPlaying = false;
        if (player != null) {
            player.pause();
        }
        cancelProgressTimer();
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_record_play_blue);
        }
        if (statusText != null) {
            statusText.setText(R.string.play);
            statusText.setTextColor(context.getResources().getColor(R.color.color_8A001C30));
        }
    }

    public final void updateProgress() {
        try {
            // The body runs on timeText's UI thread; if timeText is null the call throws inside
            // the try and the error is only printed.
            timeText.post(new Runnable() {
                @Override
                public void run() {
                    if (player == null) return;
                    int currentPosition = player.getCurrentPosition();
                    // timeText and waveView are each read once into locals, so a value seen as
                    // non-null stays non-null for the rest of the run.
                    TextView _timeText=timeText;
                    if (_timeText != null) {
                        _timeText.setText(ChannelUtil.formatTime(currentPosition));
                    }
                    AudioRecordWaveView2 _waveView=waveView;
                    if (_waveView==null){
                        return;
                    }
                    int maxChunk = _waveView.getMaxChunkCount();
                    int durationInMs = player.getDuration();
                    if (maxChunk > 0 && durationInMs > 0) {
                        // Clamped mapping from position to chunk: 30000 ms over 100 chunks is 300
                        // ms per chunk, so 7650 ms gives chunk 25, and 30000 ms would give 100,
                        // clamped to 99. For a 50 ms clip, 50 / 100 is 0, and Math.max raises it
                        // to 1.
                        int chunkSize = Math.max(1, durationInMs / maxChunk);
                        int currentChunk = currentPosition / chunkSize;
                        currentChunk = Math.min(currentChunk, maxChunk - 1);
                        currentChunk = Math.max(currentChunk, 0);
                        _waveView.setCurrentChunk(currentChunk);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isPlaying is set before the player starts, and the timer starts even if player is null.
     */
    public final void startPlayback() {
        isPlaying = true;
        if (player != null) {
            player.start();
        }
        startProgressTimer();
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_record_pasue_blue);
        }
        if (statusText != null) {
            statusText.setText(R.string.pause);
            statusText.setTextColor(context.getResources().getColor(R.color.vip_price_selected_color));
        }

    }

    /**
     * Does nothing when the dialog was never built.
     */
    public void dismiss3() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Delete and share receive the bean the dialog was opened with; dismiss is called after the
     * player and timer have been released.
     */
    public interface RecordActionInterface {
        void onDelete(NoteResourceBean bean);

        void onShare(NoteResourceBean bean);

        void dismiss();
    }
}
