/*
 * Records audio from the microphone, with a timer and a live waveform. One button steps the state:
 * IDLE starts recording, RECORDING pauses, and PAUSE resumes. Other buttons finish or delete the
 * recording. While in RECORDING, a Runnable reposts itself every 100 ms to redraw the elapsed time
 * and the sound wave. The elapsed time is recordedDuration, the time from closed segments, plus
 * the time since startTime. Finishing sends an AudioItem to the RecordListener; deleting, or
 * detaching from the window, stops without that callback.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.databinding.DialogActionRecordBinding;
import com.galtetix.notelist.ui.page.CustomDialog;

import java.io.File;
import java.io.IOException;

import observer.CheckListObserver;

import app.crypto2.FileUtils;

public class AudioRecordDialog extends FrameLayout implements CheckListObserver {
    // 录制状态
    public enum State {
        RECORDING,
        PAUSE,
        IDLE
    }
    public MediaRecorder recorder;
    /**
     * Drives both the record button and the timer loop, which only reposts itself while this is
     * RECORDING.
     */
    public State state = State.IDLE;
    public DialogActionRecordBinding binding;
    public RecordListener listener;
    public Handler handler;
    public Runnable timerTask;
    /**
     * Wall-clock start of the current segment; reset on each start and each resume, so paused time
     * is not counted.
     */
    public long startTime = 0;
    /**
     * Milliseconds from segments already closed by a pause or a finish; stopRecording resets it to
     * 0.
     */
    public long recordedDuration = 0;
    /**
     * Empty until startRecording picks a file; stays the same until the next start.
     */
    public String outputPath = "";

    public String getOutputFile() {
        return outputPath;
    }

    public AudioRecordDialog(Context context) {
        super(context);
        initView(context);
    }

    public AudioRecordDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioRecordDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 初始化视图和相关监听器
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_action_record, this, true);
        // Read before any state change, because pausing turns the label red and resuming has to
        // put back the layout's own colour.
        int recordTextColor = binding.recordingText.getCurrentTextColor();
        // 录音按钮点击事件
        binding.recordingButton.setOnClickListener(v -> onRecordButtonClick(recordTextColor, v));
        // 删除录音按钮点击事件
        binding.cancelButton.setOnClickListener(v -> onDeleteClick(v));
        // 完成录音按钮点击事件
        binding.finishButton.setOnClickListener(v -> onStopClick(v));
        // 定时器任务
        handler = new Handler();
        timerTask = new Runnable() {
            @Override
            public void run() {
                if (state == State.RECORDING) {
                    // Example: 5000 ms from earlier segments plus 2000 ms since startTime gives
                    // 7000, shown as "00:07".
                    long elapsedTime = System.currentTimeMillis() - startTime + recordedDuration;
                    updateTimer(elapsedTime);
                    handler.postDelayed(this, 100);
                    // Read on each tick while recording, so the waveform updates every 100 ms.
                    int maxAmplitude = recorder.getMaxAmplitude();
                    binding.soundWave.updateAmplitude(maxAmplitude);
                }
            }
        };
    }

    // 录音按钮点击事件处理
    private void onRecordButtonClick(int recordingColor, View v) {
        if (state == State.RECORDING) {
            state = State.PAUSE;
            // The timer is removed before the recorder pauses, so no tick reads the amplitude of a
            // paused recorder.
            handler.removeCallbacks(timerTask);
            binding.recordingButton.setImageResource(R.drawable.ic_record_blue);
            pauseRecording();
            // Closes the current segment so the next resume can restart startTime from zero.
            recordedDuration += System.currentTimeMillis() - startTime;
            binding.recordingText.setText(R.string.pause);
            binding.recordingText.setTextColor(getResources().getColor(R.color.red_ff0000));
        } else if (state == State.PAUSE) {
            state = State.RECORDING;
            binding.recordingButton.setImageResource(R.drawable.ic_record_pasue_blue);
            startTime = System.currentTimeMillis();
            resumeRecording();
            handler.postDelayed(timerTask, 0);
            binding.recordingText.setText(R.string.recording);
            binding.recordingText.setTextColor(recordingColor);
        } else if (state == State.IDLE) {
            state = State.RECORDING;
            binding.recordingButton.setImageResource(R.drawable.ic_record_pasue_blue);
            // startRecording sets state back to IDLE if prepare or start throws; the check below
            // then resets the button and skips the timer.
            startRecording();
            if (state != State.RECORDING) {
                binding.recordingButton.setImageResource(R.drawable.ic_record_blue);
                return;
            }
            startTime = System.currentTimeMillis();
            handler.postDelayed(timerTask, 0);
            binding.recordingText.setText(R.string.recording);
            binding.recordingText.setTextColor(recordingColor);
        }
    }

    // 删除录音按钮点击事件处理
    private void onDeleteClick(View v) {
        // recordedDuration only grows on pause or finish. A first segment that was never paused
        // counts as zero here, so it skips the confirmation and goes straight to onDelete.
        if (recordedDuration > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View dialogView = inflater.inflate(R.layout.dialog_one_title, null);
            ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(R.string.delete_recording);
            CustomDialog dialog = new CustomDialog.Builder(getContext())
                    .setCustomView(dialogView)
                    .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                    .build()
                    .show2();
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> dialog.dismiss());
            // discardRecording stops the recorder and deletes the file before the listener hears
            // onDelete. Both calls dismiss the dialog.
            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> { discardRecording(dialog, view); onDeleteConfirmed(dialog, view); });
        } else {
            if (listener != null) {
                listener.onDelete();
            }
        }
    }

    // 放弃录音
    private void discardRecording(CustomDialog dialog, View v) {
        // Stops with isCancel true, so onRecordSaved is not called, then removes the file at
        // outputPath.
        state = State.IDLE;
        stopRecording(true);
        File file = new File(outputPath);
        file.delete();
        dialog.dismiss();
    }

    // 删除录音确认按钮点击事件处理
    private void onDeleteConfirmed(CustomDialog dialog, View view) {
        if (listener != null) {
            listener.onDelete();
        }
        dialog.dismiss();
    }

    // 完成录音按钮点击事件处理
    private void onStopClick(View v) {
        // Only a running segment still needs adding; a paused one was already added when it
        // paused.
        if (state == State.RECORDING) {
            recordedDuration += System.currentTimeMillis() - startTime;
        }
        state = State.IDLE;
        // With isCancel false, stopRecording reports the AudioItem before it clears
        // recordedDuration, so the saved item carries the full length.
        stopRecording(false);
    }

    // 更新录制时间
    public final void updateTimer(long elapsedTime) {
        // Example: 125400 ms gives 125 s, which is 2 minutes and 5 seconds, shown as "02:05".
        // Minutes are not capped, so 100 minutes shows as "100:00".
        int seconds = (int) (elapsedTime / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        binding.timeText.setText(String.format("%02d:%02d", minutes, seconds));
    }

    @Override
    public String getJsonData() {
        AudioItem audioItem = new AudioItem();
        audioItem.path = outputPath;
        audioItem.time = binding.timeText.getText().toString();
        audioItem.duration = recordedDuration;
        return new Gson().toJson(audioItem);
    }

    // 开始录音
    public final void startRecording() {
        // An existing recorder is reused; stopRecording and a failed start both set it back to
        // null.
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        String outputFilePath = FileUtils.getAmrFile().getAbsolutePath();
        outputPath = outputFilePath;
        File outputFile = new File(outputFilePath);
        File parentDir = outputFile.getParentFile();
        // Creates the missing directories and an empty file before the recorder writes; an
        // IOException here becomes an unchecked exception.
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        try {
            outputFile.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // MediaRecorder needs this order: source, then output format, then encoder and its
        // settings, then the output file, then prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioEncodingBitRate(96000);  // 设置比特率为96kbps
        recorder.setAudioSamplingRate(44100); // 设置采样率为44100Hz
        recorder.setOutputFile(outputFilePath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            state = State.IDLE;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops as a cancel: no save callback, and the file is not deleted.
        stopRecording(true);
    }

    // 停止录音
    public void stopRecording(boolean isCancel) {
        // Stops the timer first so no tick touches the recorder once it is released.
        handler.removeCallbacks(timerTask);
        if (listener != null && !isCancel) {
            AudioItem audioItem = new AudioItem();
            audioItem.path = outputPath;
            audioItem.time = binding.timeText.getText().toString();
            audioItem.duration = recordedDuration;
            listener.onRecordSaved(audioItem);
        }
        try {
            // MediaRecorder.stop throws a RuntimeException when it has captured no valid data;
            // that is caught here so release still runs.
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recordedDuration = 0;
    }

    // 暂停录音
    public void pauseRecording() {
        try {
            if (recorder != null) {
                recorder.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 恢复录音
    public final void resumeRecording() {
        try {
            recorder.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置录音状态监听器
    public void setChildInterface(RecordListener listener) {
        // The listener may be null; every call through it is guarded.
        this.listener = listener;
    }

    // 录音状态监听器接口
    public interface RecordListener {
        /**
         * Called when the user deletes, either at once when no duration is counted or after
         * confirming the dialog.
         */
        void onDelete();
        /**
         * Called by stopRecording when not cancelling, with the path, the shown time text and the
         * duration in milliseconds.
         */
        void onRecordSaved(AudioItem item);
    }


}
