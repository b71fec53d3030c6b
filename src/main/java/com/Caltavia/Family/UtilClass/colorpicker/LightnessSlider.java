/*
 * Slider that sets lightness and forwards each value to the attached ColorPickerView through
 * setLightness. The bar keeps the color's hue and saturation and sweeps the HSV value from 0 to
 * about 1, and the handle shows ColorTools.colorAtLightness of the color at the current value.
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

public class LightnessSlider extends AbstractSlider {

    private Paint stripPaint = PaintFactory.newPaint().build();
    private Paint handlePaint = PaintFactory.newPaint().build();
    private Paint borderPaint = PaintFactory.newPaint().color(Color.WHITE).xfermode(PorterDuff.Mode.CLEAR).build();
    private ColorPickerView colorPicker;
    private int color;

    public LightnessSlider(Context context) {
        super(context);
    }

    @Override
    protected void applyValue(float value) {
        if (colorPicker != null) colorPicker.setLightness(value);
    }

    @Override
    protected void drawBar(Canvas toDraw) {

        final int width = toDraw.getWidth(), height = toDraw.getHeight();
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // Same strip scheme as the alpha bar: width 600 gives 2 px strips, and i = 300 sets the
        // HSV value to 300 / 599, about 0.5.
        final int block = Math.max(2, width / 256);

        for (int i = 0; i <= width; i += block) {
            hsv[2] = (float) i / (width - 1);
            stripPaint.setColor(Color.HSVToColor(hsv));
            toDraw.drawRect(i, 0, i + block, height, stripPaint);
        }

    }

    @Override
    protected void drawHandler(Canvas toDraw, float x, float y) {

        handlePaint.setColor(ColorTools.colorAtLightness(color, value));
        // The CLEAR border clears a disc, so a transparent ring is left around the smaller filled
        // handle.
        toDraw.drawCircle(x, y, handlerRadius, borderPaint);
        toDraw.drawCircle(x, y, handlerRadius * 0.75f, handlePaint);
    }


    public void setColor(int color) {
        this.color = color;
        value = ColorTools.getLightness(color);
        // Until the first size change there is no bar; onSizeChanged draws it later.
        if (barBitmap != null) {
            reset();
            invalidate();
        }
    }



    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }
}
