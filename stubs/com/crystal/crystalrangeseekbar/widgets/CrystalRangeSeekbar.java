// Stand-in for Crystal Range Seekbar's CrystalRangeSeekbar: a two-thumb bar that reports the chosen whole-number min and max.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * The range runs from the min value to the max value (0 to 100 until set); setting either puts
 * the thumbs back at both ends. Thumbs move in whole multiples of the step (any whole number
 * when the step is 0 or less) and never cross. Values are reported as Long.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float minValue = 0;
    private float maxValue = 100;
    private float steps = -1;
    private long selectedMin = 0;
    private long selectedMax = 100;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View here, whereas the library's seekbar also reads its own
     * attributes from them, such as its range values and colours.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        bar.setColor(Color.parseColor("#C5C5C5"));
        bar.setStrokeWidth(4 * density);
        range.setColor(Color.parseColor("#0D5FA1"));
        range.setStrokeWidth(4 * density);
    }

    public void setSteps(float steps) {
        this.steps = steps;
    }

    /**
     * This takes effect at once here, whereas in the library the range setters are chained and
     * take effect only on apply().
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
        resetSelection();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        resetSelection();
    }

    /** Reports the current range at once, then after every thumb move. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        report();
    }

    private void resetSelection() {
        selectedMin = (long) Math.ceil(minValue);
        selectedMax = (long) Math.floor(maxValue);
        report();
        invalidate();
    }

    private void report() {
        if (listener != null) listener.valueChanged(selectedMin, selectedMax);
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float width() {
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius - left());
    }

    private float xOf(long value) {
        float span = maxValue - minValue;
        return left() + (span <= 0 ? 0 : (value - minValue) / span * width());
    }

    private long valueAt(float x) {
        float fraction = Math.max(0, Math.min(1, (x - left()) / width()));
        float value = minValue + fraction * (maxValue - minValue);
        if (steps > 0) value = minValue + Math.round((value - minValue) / steps) * steps;
        return Math.round(Math.max(minValue, Math.min(maxValue, value)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = xOf(selectedMin);
        float maxX = xOf(selectedMax);
        canvas.drawLine(left(), y, left() + width(), y, bar);
        canvas.drawLine(minX, y, maxX, y, range);
        canvas.drawCircle(minX, y, thumbRadius, range);
        canvas.drawCircle(maxX, y, thumbRadius, range);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; when both sit together, the side of the touch decides.
                float toMin = Math.abs(x - xOf(selectedMin));
                float toMax = Math.abs(x - xOf(selectedMax));
                draggingMin = toMin < toMax || (toMin == toMax && x < xOf(selectedMin));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                long value = valueAt(x);
                if (draggingMin) value = Math.min(value, selectedMax);
                else value = Math.max(value, selectedMin);
                if (draggingMin ? value != selectedMin : value != selectedMax) {
                    if (draggingMin) selectedMin = value;
                    else selectedMax = value;
                    report();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }
}
