package com.Caltavia.Family.CustomClass.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * First-run guide. show() lays a full-screen view over the activity's decor view that dims the
 * screen in the overlay colour except a highlight round the target view, and places the
 * description layout beside the target by its gravity. A touch outside the description and the
 * highlight hides the guide and is then handed to the outside-touch listener. One instance can be
 * shown again after hide() with a new target and description.
 */
public class GuideOverlay {

    private final Activity activity;
    private View target;
    private int overlayColor = 0xEE4D4D4D;
    /** Drawn over the cleared highlight; transparent leaves the target plainly visible. */
    private int targetColor = Color.TRANSPARENT;
    private float targetPadding;
    private float cornerRadius;
    private int descriptionLayout;
    private int descriptionGravity = Gravity.BOTTOM;
    private int descriptionMargin;
    private boolean circular;
    private View.OnTouchListener outsideTouchListener;
    /** Views of the description layout by id, with the listener each gets on show(). */
    private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
    private OverlayView overlay;

    private GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    public static GuideOverlay with(Activity activity) {
        return new GuideOverlay(activity);
    }

    public GuideOverlay setTargetView(View target) {
        this.target = target;
        return this;
    }

    public GuideOverlay setOverlayColor(int color) {
        this.overlayColor = color;
        return this;
    }

    public GuideOverlay setTargetColor(int color) {
        this.targetColor = color;
        return this;
    }

    /** Space in pixels between the target's bounds and the edge of the highlight. */
    public GuideOverlay setTargetPadding(float padding) {
        this.targetPadding = padding;
        return this;
    }

    public GuideOverlay setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /**
     * Layout shown beside the target: Gravity.BOTTOM below it, TOP above, LEFT or RIGHT beside it,
     * anything else in the middle of the screen. A new layout drops the click listeners of the old
     * one.
     */
    public GuideOverlay setDescription(int layoutRes, int gravity) {
        this.descriptionLayout = layoutRes;
        this.descriptionGravity = gravity;
        clickListeners.clear();
        return this;
    }

    /** Gap in pixels between the highlight and the description. */
    public GuideOverlay setDescriptionMargin(int margin) {
        this.descriptionMargin = margin;
        return this;
    }

    /** A circle round the target's centre instead of a rounded rectangle. */
    public GuideOverlay setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    /** Told of the touch that hid the guide; its return value says whether the touch is consumed. */
    public GuideOverlay setOutSideTouchHideListener(View.OnTouchListener listener) {
        this.outsideTouchListener = listener;
        return this;
    }

    /** Listener for the view with this id inside the description layout. */
    public GuideOverlay setOnClickListener(int id, View.OnClickListener listener) {
        clickListeners.put(id, listener);
        return this;
    }

    public void show() {
        hide();
        overlay = new OverlayView(activity);
        if (descriptionLayout != 0) {
            View description = LayoutInflater.from(activity).inflate(descriptionLayout, overlay, false);
            for (int i = 0; i < clickListeners.size(); i++) {
                View view = description.findViewById(clickListeners.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(clickListeners.valueAt(i));
                }
            }
            overlay.description = description;
            overlay.addView(description, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the guide; does nothing when it is not showing. */
    public void hide() {
        if (overlay != null) {
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
            overlay = null;
        }
    }

    /** The dimmed layer with the highlight, holding the description. */
    private class OverlayView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

        View description;
        private final RectF highlight = new RectF();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        OverlayView(Context context) {
            super(context);
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        /** The highlight in this view's coordinates; empty while the target is not laid out. */
        private RectF findHighlight() {
            RectF rect = new RectF();
            if (target == null || target.getWindowToken() == null || target.getWidth() == 0) {
                return rect;
            }
            int[] targetAt = new int[2];
            int[] ownAt = new int[2];
            target.getLocationInWindow(targetAt);
            getLocationInWindow(ownAt);
            rect.set(targetAt[0] - ownAt[0], targetAt[1] - ownAt[1],
                    targetAt[0] - ownAt[0] + target.getWidth(), targetAt[1] - ownAt[1] + target.getHeight());
            rect.inset(-targetPadding, -targetPadding);
            return rect;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            super.onDetachedFromWindow();
        }

        /** The target may be laid out after the guide (a list row, for example): follow it. */
        @Override
        public void onGlobalLayout() {
            if (!findHighlight().equals(highlight)) {
                requestLayout();
                invalidate();
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            highlight.set(findHighlight());
            if (description == null) {
                return;
            }
            int w = description.getMeasuredWidth();
            int h = description.getMeasuredHeight();
            int width = getWidth();
            int height = getHeight();
            int x = (int) highlight.centerX() - w / 2;
            int y = (int) highlight.centerY() - h / 2;
            switch (descriptionGravity) {
                case Gravity.BOTTOM:
                    y = (int) highlight.bottom + descriptionMargin;
                    break;
                case Gravity.TOP:
                    y = (int) highlight.top - descriptionMargin - h;
                    break;
                case Gravity.LEFT:
                    x = (int) highlight.left - descriptionMargin - w;
                    break;
                case Gravity.RIGHT:
                    x = (int) highlight.right + descriptionMargin;
                    break;
                default:
                    x = (width - w) / 2;
                    y = (height - h) / 2;
                    break;
            }
            x = Math.max(0, Math.min(x, width - w));
            y = Math.max(0, Math.min(y, height - h));
            description.layout(x, y, x + w, y + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(overlayColor);
            if (!highlight.isEmpty()) {
                drawHighlight(canvas, clearPaint);
                if (targetColor != Color.TRANSPARENT) {
                    targetPaint.setColor(targetColor);
                    drawHighlight(canvas, targetPaint);
                }
            }
            canvas.restoreToCount(save);
        }

        private void drawHighlight(Canvas canvas, Paint paint) {
            if (circular) {
                float radius = Math.max(highlight.width(), highlight.height()) / 2;
                canvas.drawCircle(highlight.centerX(), highlight.centerY(), radius, paint);
            } else {
                canvas.drawRoundRect(highlight, cornerRadius, cornerRadius, paint);
            }
        }

        /**
         * Touches the description does not take land here. One inside the description or the
         * highlight is kept; one outside hides the guide and goes to the outside-touch listener.
         * The rest of a gesture that hid this view may still arrive here, and is dropped.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (overlay != this) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            boolean inDescription = description != null && x >= description.getLeft()
                    && x < description.getRight() && y >= description.getTop() && y < description.getBottom();
            if (inDescription || highlight.contains(x, y)) {
                return true;
            }
            hide();
            return outsideTouchListener == null || outsideTouchListener.onTouch(this, event);
        }
    }
}
