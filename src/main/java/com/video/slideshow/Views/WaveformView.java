/*
 * Draws a sound's per-frame levels as bars across the view and converts between waveform columns,
 * pixels and time. setSoundFile loads the levels and frame rate and setSelection stores the
 * markers; both invalidate so onDraw repaints. The conversion methods use the same level count and
 * frame rate, so their answers only fit the sound after setSoundFile.
 */
package com.video.slideshow.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import audio.AudioCutter;

/**
 * The levels of a sound, one column per MP3 frame scaled to the view's width, with the selection
 * between a start and an end marker. Positions are those columns: 0 .. maxPos().
 */
public class WaveformView extends View {
    private final Paint paint = new Paint();
    private int[] levels = new int[0];
    /**
     * Starts at 1 so the conversions never divide by zero before a sound is set.
     */
    private double framesPerSecond = 1;
    private float density = 1;
    private int startPos;
    private int endPos;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundFile(AudioCutter soundFile) {
        levels = soundFile.getLevels();
        framesPerSecond = soundFile.getFramesPerSecond();
        invalidate();
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int maxPos() {
        return levels.length;
    }

    public int secondsToPos(double seconds) {
        return (int) (seconds * framesPerSecond + 0.5);
    }

    /**
     * At 40 frames a second, position 100 gives 100 * 1000 / 40 = 2500 ms, and secondsToPos(2.5)
     * gives back 100.
     */
    public int posToMillisecs(int pos) {
        return (int) (pos * 1000 / framesPerSecond + 0.5);
    }

    /** The position under x (view pixels), within 0 .. maxPos(). */
    public int xToPos(float x) {
        // Width 400 with 1000 levels: x = 200 maps to 500; x below zero or past the width is
        // clamped, and a zero width counts as 1.
        int pos = Math.round(x * levels.length / Math.max(1, getWidth()));
        return Math.max(0, Math.min(levels.length, pos));
    }

    public void setSelection(int startPos, int endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(40, 40, 48));
        if (levels.length == 0) {
            return;
        }
        // Each level is drawn against the file's quietest and loudest frames.
        int min = 255;
        int max = 0;
        for (int level : levels) {
            min = Math.min(min, level);
            max = Math.max(max, level);
        }
        float scale = width / (float) levels.length;
        for (int i = 0; i < levels.length; i++) {
            // Columns from startPos up to, but not including, endPos are highlighted.
            paint.setColor(i >= startPos && i < endPos ? Color.rgb(120, 200, 255) : Color.GRAY);
            // Heights run from 10% of the half height for the quietest frame to 100% for the
            // loudest; with levels from 10 to 110, a level of 60 gets 55%.
            float half = height / 2f * (0.1f + 0.9f * (levels[i] - min) / Math.max(1, max - min));
            canvas.drawRect(i * scale, height / 2f - half, (i + 1) * scale, height / 2f + half, paint);
        }
        paint.setColor(Color.YELLOW);
        // Markers are 2 dp wide bars; the start bar lies right of its position and the end bar
        // left of its own, so both stay inside the selection.
        canvas.drawRect(startPos * scale, 0, startPos * scale + 2 * density, height, paint);
        canvas.drawRect(endPos * scale - 2 * density, 0, endPos * scale, height, paint);
    }
}
