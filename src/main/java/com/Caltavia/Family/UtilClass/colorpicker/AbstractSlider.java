/*
 * Horizontal slider view whose subclasses draw a bar and a handle and apply the chosen value, a
 * float from 0 to 1. Every size change calls reset, which loads sizes from dimension resources,
 * creates bitmaps when needed and paints the bar once into barBitmap. Each draw clears an
 * off-screen buffer, copies the bar into it, draws the handle at the position of value and then
 * copies the buffer to the screen. Touches move value and apply it at once, and the listener hears
 * only on release.
 */
package com.Caltavia.Family.UtilClass.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.Caltavia.Family.R;

public abstract class AbstractSlider extends View {

    protected int handlerRadius = 20;
    protected int barHeight = 5;
    /**
     * Inset on each side of the bar, equal to handlerRadius, so the handle at 0 or 1 stays inside
     * the view.
     */
    protected int barOffset;

    protected Bitmap buffer;
    protected Bitmap barBitmap;

    protected Canvas bufferCanvas;
    protected Canvas barCanvas;
    protected float value = 1.0f;
    protected OnValueChangedListener listener;

    public AbstractSlider(Context context) {
        super(context);
    }

    protected abstract void drawBar(Canvas toDraw);

    protected abstract void drawHandler(Canvas toDraw, float x, float y);

    protected abstract void applyValue(float value);

    protected int resolveDimension(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    protected void reset() {
        handlerRadius = resolveDimension(R.dimen.default_slider_handler_radius);
        barHeight = resolveDimension(R.dimen.default_slider_bar_height);
        // Set before createBitmaps, which sizes the bar from it; drawBar then needs the barCanvas
        // that call creates.
        barOffset = handlerRadius;
        // Bitmaps are created when none exist yet or the view's size has changed.
        if (barBitmap == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight()) createBitmaps();
        drawBar(barCanvas);
        invalidate();
    }

    protected void createBitmaps() {


        final int width = getWidth(), height = getHeight();

        // Bar width is the view width minus both insets: a 300 px view with radius 20 gives a 260
        // px bar. The buffer is kept while the view size is unchanged.
        barBitmap = Bitmap.createBitmap(width - barOffset * 2, barHeight, Bitmap.Config.ARGB_8888);
        barCanvas = new Canvas(barBitmap);

        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {

            if (buffer != null) buffer.recycle();

            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (barBitmap != null && bufferCanvas != null) {

            bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            bufferCanvas.drawBitmap(barBitmap, barOffset, (getHeight() - barBitmap.getHeight()) / 2, null);

            // Width 300, radius 20 and value 0.5 give x = 20 + 0.5 * 260 = 150, the centre.
            final float x = handlerRadius + value * (getWidth() - handlerRadius * 2), y = getHeight() / 2.0f;
            drawHandler(bufferCanvas, x, y);
            canvas.drawBitmap(buffer, 0, 0, null);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        super.onMeasure(widthSpec, heightSpec);

        int widthSize, heightSize;

        switch (MeasureSpec.getMode(widthSpec)) {
            case MeasureSpec.UNSPECIFIED:
                widthSize = widthSpec;
                break;
            case MeasureSpec.AT_MOST:

                widthSize = MeasureSpec.getSize(widthSpec);

                break;
            case MeasureSpec.EXACTLY:

                widthSize = MeasureSpec.getSize(widthSpec);

                break;
            default:
                widthSize = 0;
        }

        switch (MeasureSpec.getMode(heightSpec)) {
            case MeasureSpec.UNSPECIFIED:
                heightSize = heightSpec;
                break;
            case MeasureSpec.AT_MOST:

                heightSize = MeasureSpec.getSize(heightSpec);

                break;
            case MeasureSpec.EXACTLY:

                heightSize = MeasureSpec.getSize(heightSpec);

                break;
            default:
                heightSize = 0;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:
                // Only release notifies the listener; DOWN and MOVE apply the value without it.
                applyValue(value);
                if (listener != null) listener.onValueChanged(value);
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (barBitmap != null) {
                    // Inverts the onDraw mapping: x 150 gives (150 - 20) / 260 = 0.5; touches past
                    // either end clamp to 0 or 1.
                    value = (ev.getX() - barOffset) / barBitmap.getWidth();
                    value = Math.max(0, Math.min(value, 1.0f));
                    applyValue(value);
                    invalidate();
                }
                break;
        }

        // Returning true, including for DOWN, keeps the later MOVE and UP events coming to this
        // view.
        return true;
    }

    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        this.listener = listener;
    }



}
