package com.Caltavia.Family.UtilClass.colorpicker;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorToolsTest {

    @Test
    public void colorAtLightnessChangesOnlyTheLightness() {
        int orange = 0x80FF8000;
        int dark = ColorTools.colorAtLightness(orange, 0.25f);
        float[] hsv = new float[3];
        Color.colorToHSV(dark, hsv);

        assertEquals(0.25f, ColorTools.getLightness(dark), 0.01f);
        assertEquals(30f, hsv[0], 1f);
        assertEquals(1f, hsv[1], 0.01f);
        assertEquals(0.5f, ColorTools.getAlphaPercent(dark), 0.01f);
        assertEquals(1f, ColorTools.getLightness(orange), 0.001f);
    }
}
