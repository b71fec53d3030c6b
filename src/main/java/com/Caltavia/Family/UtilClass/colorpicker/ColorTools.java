package com.Caltavia.Family.UtilClass.colorpicker;

import android.graphics.Color;

/**
 * Colour arithmetic for the picker and its sliders. Lightness is the HSV value, in 0..1.
 */
public class ColorTools {

    private ColorTools() {
    }

    /**
     * The alpha of color as a fraction, 0 (transparent) to 1 (opaque).
     */
    public static float getAlphaPercent(int color) {
        return Color.alpha(color) / 255f;
    }

    /**
     * The HSV value of color.
     */
    public static float getLightness(int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    /**
     * color with its HSV value set to lightness; hue, saturation and alpha stay.
     */
    public static int colorAtLightness(int color, float lightness) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = lightness;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
