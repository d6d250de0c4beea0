/*
 * Keeps a list of amplitudes trimmed to the number of bars that fit the view's width and draws
 * them from the left as bars centred on the middle line. While the cursor is shown, bars up to
 * currentChunk are drawn in the played colour, and a finger pauses the audio when it touches and
 * seeks when it lifts.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The sound wave of the recorder and the player: one bar a chunk of amplitude, newest on the right. With the
 * cursor shown (playback) a touch seeks to the touched chunk through {@link AudioCommand#onSeek}.
 */
public class AudioRecordWaveView2 extends View {
    /**
     * Amplitudes are scaled against this value, Short.MAX_VALUE; larger values draw at full
     * height.
     */
    private static final int MAX_AMPLITUDE = 32767;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> chunks = new ArrayList<>();
    private final float barWidth;
    private boolean showCursor;
    private int currentChunk;
    private AudioCommand audioCommand;

    public interface AudioCommand {
        void play();

        void pause();

        void onSeek(int chunk);
    }

    public AudioRecordWaveView2(Context context) {
        this(context, null);
    }

    public AudioRecordWaveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 3 * getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.GRAY);
        playedPaint.setColor(Color.rgb(0x3D, 0x7B, 0xF7));
    }

    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
        invalidate();
    }

    public void setAudioCommand(AudioCommand audioCommand) {
        this.audioCommand = audioCommand;
    }

    /** How many bars fit the width (one bar and one gap each). */
    public int getMaxChunkCount() {
        // Before layout the width is 0, so this returns 1 and addChunk keeps only the newest
        // value. A width of 600px at density 2 gives barWidth 6 and 600/12 = 50 bars.
        return Math.max(1, (int) (getWidth() / (2 * barWidth)));
    }

    public void addChunk(int amplitude) {
        chunks.add(amplitude);
        while (chunks.size() > getMaxChunkCount()) chunks.remove(0);
        invalidate();
    }

    public void updateAmplitude(int amplitude) {
        addChunk(amplitude);
    }

    public void setCurrentChunk(int chunk) {
        currentChunk = chunk;
        invalidate();
    }

    public void clear() {
        chunks.clear();
        currentChunk = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        for (int i = 0; i < chunks.size(); i++) {
            // Half the bar's height. With height 100 (mid 50), amplitude 16384 gives about 25, so
            // the bar spans 25 to 75; a zero or negative amplitude still draws a square of
            // barWidth.
            float half = Math.max(barWidth / 2, mid * Math.min(1f, chunks.get(i) / (float) MAX_AMPLITUDE));
            float left = i * 2 * barWidth;
            canvas.drawRect(left, mid - half, left + barWidth, mid + half,
                    showCursor && i <= currentChunk ? playedPaint : barPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showCursor || audioCommand == null) return super.onTouchEvent(event);
        // The touched slot, clamped to the range 0 to getMaxChunkCount()-1.
        int chunk = Math.min(getMaxChunkCount() - 1, Math.max(0, (int) (event.getX() / (2 * barWidth))));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            audioCommand.pause();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setCurrentChunk(chunk);
            audioCommand.onSeek(chunk);
            performClick();
        }
        // Returning true for every action, ACTION_DOWN included, lets the view receive the moves
        // that follow and the ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
