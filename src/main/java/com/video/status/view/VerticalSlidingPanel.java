package com.video.status.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The template editor's panel of picked photos, collapsed under the gallery or expanded over it.
 * A drag up on its drag view expands it, a drag down collapses it, a tap switches it; the listener
 * hears of each change.
 */
public class VerticalSlidingPanel extends LinearLayout {
    /**
     * Starts collapsed. expandPanel and collapsePanel are the only writers in this class, and each
     * tells the listener even when the state does not change.
     */
    public SlideState slideState = SlideState.COLLAPSED;
    private PanelSlideListener listener;
    private boolean dragViewTouchEvents;
    /**
     * Raw screen Y of the press, so the drag view moving during the gesture does not shift the
     * measured distance.
     */
    private float downY;

    public enum SlideState {
        EXPANDED, COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    /** When on, the drag view itself still gets the touches the panel reads. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    /**
     * The panel reads touches only from this view; until it is set, no touch changes the state.
     */
    public void setDragView(View dragView) {
        dragView.setOnTouchListener(new DragListener());
    }

    public void expandPanel() {
        slideState = SlideState.EXPANDED;
        if (listener != null) listener.onPanelExpanded(this);
    }

    public void collapsePanel() {
        slideState = SlideState.COLLAPSED;
        if (listener != null) listener.onPanelCollapsed(this);
    }

    public class DragListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Moves and cancels are ignored: only the press and the release matter, so a cancelled
            // gesture changes nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float dy = event.getRawY() - downY;
                // Movement under the touch slop is a tap and switches the state; otherwise up
                // (negative dy) expands and down collapses. With a slop of 8 px, dy -5 is a tap
                // and dy -40 expands.
                boolean tap = Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (tap ? slideState == SlideState.COLLAPSED : dy < 0) {
                    expandPanel();
                } else {
                    collapsePanel();
                }
            }
            // False lets the drag view handle the same events too; true consumes them here.
            return !dragViewTouchEvents;
        }
    }
}
