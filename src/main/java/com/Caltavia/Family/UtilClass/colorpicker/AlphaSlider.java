/*
 * Slider that sets the alpha of one color and passes each value to the attached ColorPickerView
 * through setAlphaValue. The bar fades the color from transparent to opaque over the track paint,
 * and the handle shows the color at the current alpha.
 */
package com.Caltavia.Family.UtilClass.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.Caltavia.Family.UtilClass.colorpicker.ColorPickerView;
import com.Caltavia.Family.UtilClass.colorpicker.ColorTools;
import com.Caltavia.Family.UtilClass.colorpicker.paint.PaintFactory;

public class AlphaSlider extends AbstractSlider {

    private Paint trackPaint = PaintFactory.newPaint().build();
    private Paint stripPaint = PaintFactory.newPaint().build();
    private Paint fillPaint = PaintFactory.newPaint().build();
    private Paint borderPaint = PaintFactory.newPaint().color(Color.WHITE).xfermode(PorterDuff.Mode.CLEAR).build();
    private ColorPickerView colorPicker;
    public int color;

    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected void applyValue(float value) {
        if (colorPicker != null) colorPicker.setAlphaValue(value);
    }

    @Override
    protected void drawBar(Canvas toDraw) {

        final int width = toDraw.getWidth(), height = toDraw.getHeight();
        toDraw.drawRect(0, 0, width, height, trackPaint);

        // Strips are at least 2 px wide and widen past 512 px; width 600 gives 2 px strips with
        // alpha round(i / 599 * 255), 0 at i = 0 and 255 at i = 598.
        final int block = Math.max(2, width / 256);

        for (int i = 0; i <= width; i += block) {
            stripPaint.setColor(color);
            stripPaint.setAlpha(Math.round(((float) i / (width - 1)) * 0xFF));
            toDraw.drawRect(i, 0, i + block, height, stripPaint);
        }

    }

    @Override
    protected void drawHandler(Canvas toDraw, float x, float y) {

        fillPaint.setColor(color);
        fillPaint.setAlpha(Math.round(value * 0xFF));
        // The CLEAR border paint punches a transparent disc; below value 1 the track paint fills
        // the inner disc first, so the translucent color shows over it.
        toDraw.drawCircle(x, y, handlerRadius, borderPaint);

        if (value < 1.0f)
            toDraw.drawCircle(x, y, handlerRadius * 0.75f, trackPaint);

        toDraw.drawCircle(x, y, handlerRadius * 0.75f, fillPaint);
    }

    @Override
    protected void createBitmaps() {
        super.createBitmaps();
        // The shader depends on barHeight, so it is rebuilt each time the bitmaps are.
        trackPaint.setShader(PaintFactory.createAlphaPatternShader(barHeight / 2));
    }


    public void setColor(int color) {
        this.color = color;
        value = ColorTools.getAlphaPercent(color);
        // Before the first size change there is no bar to redraw; onSizeChanged draws it later
        // with the new color.
        if (barBitmap != null) {
            reset();
            invalidate();
        }
    }


    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }
}
