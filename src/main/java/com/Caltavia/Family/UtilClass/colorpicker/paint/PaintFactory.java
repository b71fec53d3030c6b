/*
 * Supplies the Paint objects the picker draws with, each anti-aliased from the start and then set
 * by chained calls. Also builds the checker shader drawn behind translucent colours.
 */
package com.Caltavia.Family.UtilClass.colorpicker.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Makes the anti-aliased paints of the colour picker and the checker pattern shown behind
 * transparent colours.
 */
public class PaintFactory {

    private PaintFactory() {
    }

    public static PaintBuilder newPaint() {
        return new PaintBuilder();
    }

    /**
     * A repeating grey and white checker whose squares are size pixels wide (at least 1).
     */
    public static Shader createAlphaPatternShader(int size) {
        size = Math.max(1, size);
        // The tile is two squares wide: white everywhere, then grey in the top-left and
        // bottom-right squares. With size 4, an 8 by 8 tile repeats into 4 px squares that
        // alternate in both directions.
        final Bitmap bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = newPaint().color(Color.WHITE).build();
        canvas.drawRect(0, 0, size * 2, size * 2, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, size, size, paint);
        canvas.drawRect(size, size, size * 2, size * 2, paint);
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    /**
     * Chained settings for one Paint; build() returns it.
     */
    public static class PaintBuilder {

        /**
         * One Paint per builder. build() hands out this same object, so calls made on the builder
         * afterwards still change it.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public PaintBuilder color(int color) {
            paint.setColor(color);
            return this;
        }

        public PaintBuilder style(Paint.Style style) {
            paint.setStyle(style);
            return this;
        }

        public PaintBuilder stroke(float width) {
            paint.setStrokeWidth(width);
            return this;
        }

        public PaintBuilder xfermode(PorterDuff.Mode mode) {
            // Each call makes a new PorterDuffXfermode for the mode.
            paint.setXfermode(new PorterDuffXfermode(mode));
            return this;
        }

        public Paint build() {
            return paint;
        }
    }
}
