/*
 * Draws a white upward chevron whose stroke width scales with screen density.
 */
package com.video.status.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The arrow on the editor panel's drag view: a chevron pointing up, the way the panel opens.
 */
public class ExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 3 dp, converted to pixels by the display density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Two strokes meet at the top centre, 35% down, from points 65% down at 20% and 80% of the
        // width.
        canvas.drawLine(w * 0.2f, h * 0.65f, w * 0.5f, h * 0.35f, paint);
        canvas.drawLine(w * 0.5f, h * 0.35f, w * 0.8f, h * 0.65f, paint);
    }
}
