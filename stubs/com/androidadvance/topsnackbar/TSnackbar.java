// Stand-in for TSnackbar (top snackbar): a short message bar shown at the top of the screen for its duration.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar is laid over the top of the window content of the given view's screen. Its message
 * TextView has the id R.id.snackbar_text, looked up by name in the app's resources. A duration of
 * 0 or less shows it for 2.75 s, a positive one for that many milliseconds.
 * Showing a bar removes the one shown before.
 */
public class TSnackbar {
    private static TSnackbar current;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final TextView text;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TSnackbar(ViewGroup parent, CharSequence message, int duration) {
        Context context = parent.getContext();
        this.parent = parent;
        this.duration = duration;
        int padding = dp(context, 16);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        bar.setPadding(padding, padding, padding, padding);
        text = new TextView(context);
        text.setId(context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName()));
        text.setTextColor(Color.parseColor("#DE000000"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setText(message);
        bar.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static TSnackbar make(View view, CharSequence message, int duration) {
        return new TSnackbar(findParent(view), message, duration);
    }

    /** The window's content frame holding view, or the outermost frame above it. */
    private static ViewGroup findParent(View view) {
        ViewGroup frame = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FrameLayout) {
                frame = (FrameLayout) v;
                if (v.getId() == android.R.id.content) break;
            }
        }
        if (frame == null) frame = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        return frame;
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Puts the drawable, sizeDp square, to the left of the message. */
    public TSnackbar setIconLeft(@DrawableRes int drawableRes, float sizeDp) {
        Drawable icon = ContextCompat.getDrawable(bar.getContext(), drawableRes);
        if (icon != null) {
            int size = dp(bar.getContext(), sizeDp);
            icon.setBounds(0, 0, size, size);
        }
        text.setCompoundDrawables(icon, null, null, null);
        return this;
    }

    public TSnackbar setIconPadding(int padding) {
        text.setCompoundDrawablePadding(padding);
        return this;
    }

    public View getView() {
        return bar;
    }

    public void show() {
        if (current != null) current.dismiss();
        current = this;
        ViewGroup.LayoutParams params;
        if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parent.addView(bar, params);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration > 0 ? duration : 2750);
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        parent.removeView(bar);
        if (current == this) current = null;
    }
}
