/*
 * Builds the colour picker dialog around one ColorPickerView and one AlertDialog.Builder, both
 * made when with() is called. The chained setters pass their values straight on to the picker or
 * the dialog builder, except the alpha flag, which only build() reads. build() stacks the picker
 * and its sliders in a vertical layout and hands each slider to the picker, which then pushes its
 * selected colour to them. The positive button reads the picker's colour only when it is pressed.
 */
package com.Caltavia.Family.UtilClass.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.colorpicker.AlphaSlider;
import com.Caltavia.Family.UtilClass.colorpicker.ColorPickerView;
import com.Caltavia.Family.UtilClass.colorpicker.LightnessSlider;

/**
 * Builds the colour picker dialog: the picker, a lightness slider and, when alpha is enabled, an
 * alpha slider, with the buttons given.
 */
public class ColorPickerBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private final ColorPickerView colorPicker;
    /**
     * Read only in build(), so setAlphaEnabled must be called before build() to have any effect.
     */
    private boolean alphaEnabled = true;

    private ColorPickerBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        colorPicker = new ColorPickerView(context);
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Safe to call before build(): no sliders exist yet, but attaching them later makes the picker
     * push this colour to them.
     */
    public ColorPickerBuilder initialColor(int color) {
        colorPicker.setInitialColor(color);
        return this;
    }

    public ColorPickerBuilder setStyle(ColorPickerView.ColorPickerStyle style) {
        colorPicker.setStyle(style);
        return this;
    }

    /**
     * The picker raises values under 2 to 2 and lays out its dots anew. The selection is kept as
     * hue and saturation, not as a dot, so it survives.
     */
    public ColorPickerBuilder density(int density) {
        colorPicker.setDensity(density);
        return this;
    }

    public ColorPickerBuilder setAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
        return this;
    }

    /**
     * The button hands listener the selected colour as it is when pressed.
     */
    public ColorPickerBuilder setPositiveButton(String text, final ColorPickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Taken at click time, so it includes slider moves made while the dialog was open.
                final int color = colorPicker.getSelectedColor();
                listener.onColorChosen(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.default_slider_handler_radius);
        layout.setPadding(padding, padding, padding, 0);
        // Each slider is as high as three handles.
        final int sliderHeight = padding * 6;

        // WRAP_CONTENT height lets the picker's onMeasure make it square, as high as it is wide
        // unless the height is bounded smaller.
        layout.addView(colorPicker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final LightnessSlider lightnessSlider = new LightnessSlider(context);
        layout.addView(lightnessSlider, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight));
        colorPicker.setLightnessSlider(lightnessSlider);
        if (alphaEnabled) {
            final AlphaSlider alphaSlider = new AlphaSlider(context);
            layout.addView(alphaSlider, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight));
            colorPicker.setAlphaSlider(alphaSlider);
        }
        builder.setView(layout);
        return builder.create();
    }
}
