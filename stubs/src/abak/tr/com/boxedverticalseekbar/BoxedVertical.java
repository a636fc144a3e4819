/*
 * Stand-in for the vertical box slider library (abak.tr.com.boxedverticalseekbar), which no
 * registry serves: written from this project's callers. A box filled from the bottom up to its
 * value between 0 and max; dragging on it sets the value and tells the listener.
 */
package abak.tr.com.boxedverticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a dark box filled in white from the bottom up to value/max, and turns each touch's height
 * into a value clamped to 0..max, telling the listener when a drag starts, on each changed value
 * and when the drag ends or is cancelled.
 */
public class BoxedVertical extends View {

    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedPoints, int points);

        void onStartTrackingTouch(BoxedVertical boxedPoints);

        void onStopTrackingTouch(BoxedVertical boxedPoints);
    }

    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private int max = 100;
    private int value = 0;
    private OnValuesChangeListener listener;

    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.DKGRAY);
        progressPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        this.max = max;
        setValue(value);
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        float top = max == 0 ? getHeight() : getHeight() - getHeight() * (float) value / max;
        canvas.drawRect(0, top, getWidth(), getHeight(), progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                updateFromTouch(event.getY());
                // fall through: the drag ends either way
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    private void updateFromTouch(float y) {
        int newValue = Math.round(max * (getHeight() - y) / getHeight());
        newValue = Math.max(0, Math.min(max, newValue));
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null) {
                listener.onPointsChanged(this, value);
            }
        }
    }
}
