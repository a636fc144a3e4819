/*
 * Maps each whole-number value to a pixel on a track inset by one thumb radius at both ends, and
 * maps touch positions back to values. onDraw draws both thumbs and the band between them from
 * selectedMin and selectedMax. onTouchEvent moves one thumb and clamps it so the two never cross.
 * Which thumb moves is decided on ACTION_DOWN and kept in draggingMin, so a MOVE or UP is applied
 * to that thumb.
 */
package org.velvinia.nama.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.velvinia.nama.R;

import seekbar.RangeChangeListener;

/**
 * A horizontal slider with two thumbs that select a range between its minimum and maximum. The
 * range is reported in whole numbers when the listener is set, when the bounds change and while a
 * thumb is dragged. Setting a bound selects the whole range again.
 */
public class RangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0;
    private float maxValue = 100;
    /**
     * Both touch handling and selectWholeRange keep selectedMin <= selectedMax.
     */
    private int selectedMin = 0;
    private int selectedMax = 100;
    private boolean draggingMin;
    private RangeChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The track uses message_info and the selected band and thumbs use colorAccent, both read
        // once here.
        trackPaint.setColor(context.getResources().getColor(R.color.message_info));
        rangePaint.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        // Any bound change discards the user's selection, and the listener hears the reset.
        selectWholeRange();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        selectWholeRange();
    }

    public void setOnRangeSeekbarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
        // A newly set listener is told the current range at once.
        notifyListener();
    }

    private void selectWholeRange() {
        selectedMin = Math.round(minValue);
        // Rounding to whole numbers: min 0.4 and max 9.6 give 0 and 10. If the max is below the
        // min, for example min 5 and max 2, both ends become 5.
        selectedMax = Math.max(selectedMin, Math.round(maxValue));
        invalidate();
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onValuesChanged(selectedMin, selectedMax);
        }
    }

    /**
     * The thumb diameter is half the view height, which leaves room above and below the thumb.
     */
    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float toX(int value) {
        float radius = thumbRadius();
        float span = maxValue - minValue;
        // A zero or negative span would divide by zero, so every value is drawn at the left end.
        // Example: width 220 and height 40 give radius 10 and 200 usable pixels; with range
        // 0..100, value 25 sits at 10 + 0.25 * 200 = 60.
        float fraction = span <= 0 ? 0 : (value - minValue) / span;
        return radius + fraction * (getWidth() - 2 * radius);
    }

    private int toValue(float x) {
        float radius = thumbRadius();
        float width = getWidth() - 2 * radius;
        // The fraction is clamped to 0..1, so touches past either end give the bound itself. Using
        // the same numbers as toX, x = 60 gives (60 - 10) / 200 = 0.25, which is value 25.
        float fraction = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - radius) / width));
        return Math.round(minValue + fraction * (maxValue - minValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float radius = thumbRadius();
        // The stroke width follows the radius, so it is only correct after the view has been laid
        // out.
        trackPaint.setStrokeWidth(radius / 2);
        rangePaint.setStrokeWidth(radius / 2);
        canvas.drawLine(radius, centerY, getWidth() - radius, centerY, trackPaint);
        canvas.drawLine(toX(selectedMin), centerY, toX(selectedMax), centerY, rangePaint);
        canvas.drawCircle(toX(selectedMin), centerY, radius, rangePaint);
        canvas.drawCircle(toX(selectedMax), centerY, radius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int value = toValue(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This stops scrolling parents from taking the gesture while a thumb is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
            // The thumb nearer to the touch is the one dragged; of two thumbs on one spot, the one
            // on the side of the touch.
            float toMin = Math.abs(event.getX() - toX(selectedMin));
            float toMax = Math.abs(event.getX() - toX(selectedMax));
            draggingMin = toMin < toMax || (toMin == toMax && event.getX() < toX(selectedMin));
        } else if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // A thumb dragged past the other one stops on it. With the range 20..60, dragging the min
        // thumb to 80 gives 60..60.
        int newMin = draggingMin ? Math.min(value, selectedMax) : selectedMin;
        int newMax = draggingMin ? selectedMax : Math.max(value, selectedMin);
        // Both the redraw and the listener call happen only when a value really changes, so
        // repeated MOVE events at one value stay silent.
        if (newMin != selectedMin || newMax != selectedMax) {
            selectedMin = newMin;
            selectedMax = newMax;
            invalidate();
            notifyListener();
        }
        return true;
    }
}
