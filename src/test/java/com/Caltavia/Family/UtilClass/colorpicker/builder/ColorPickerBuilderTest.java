/*
 * Builds the colour picker dialog with the same builder chain the app uses, shows it in a started
 * AppCompatActivity, and taps the wheel and the lightness slider with synthetic touch events. It
 * then presses OK and checks the colour handed to the ColorPickListener: the hue and saturation
 * from the wheel tap, with the lightness from the slider.
 */
package com.Caltavia.Family.UtilClass.colorpicker.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.colorpicker.AlphaSlider;
import com.Caltavia.Family.UtilClass.colorpicker.ColorPickerView;
import com.Caltavia.Family.UtilClass.colorpicker.LightnessSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerBuilderTest {

    @Test
    public void okHandsBackTheTappedColourAtTheSliderLightness() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, since AppCompat views and dialogs
        // need an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // A one-element array, so the listener can write the colour the test reads.
        final int[] chosen = {0};

        // The chain CustomTextActivity makes.
        ColorPickerBuilder builder = ColorPickerBuilder.with(activity).setTitle("Choose color").initialColor(Color.RED)
                .setStyle(ColorPickerView.ColorPickerStyle.FLOWER).density(12);
        AlertDialog dialog = builder.setPositiveButton("Ok", new ColorPickListener() {
            @Override
            public void onColorChosen(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                chosen[0] = selectedColor;
            }
        }).setNegativeButton("Cancel", null).setAlphaEnabled(false).build();
        dialog.show();
        // Runs the work that show posted to the main looper, so the views have their sizes before
        // the taps use getHeight and getWidth.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getWindow().getDecorView();
        ColorPickerView picker = find(root, ColorPickerView.class);
        LightnessSlider slider = find(root, LightnessSlider.class);
        // setAlphaEnabled(false) leaves no AlphaSlider anywhere in the dialog's view tree.
        assertNull(find(root, AlphaSlider.class));

        // The left edge of the wheel is the outer ring at 180 degrees: cyan at full saturation.
        tap(picker, 0, picker.getHeight() / 2f);
        // The middle of the slider is half lightness, also once a later layout has narrowed it.
        slider.layout(slider.getLeft(), slider.getTop(), slider.getLeft() + slider.getWidth() / 2, slider.getBottom());
        // Half of the narrowed width: the expected lightness of 0.5 holds only if the slider
        // measures from its current width.
        tap(slider, slider.getWidth() / 2f, slider.getHeight() / 2f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Delivers anything the click posted before the colour is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Hue 180 and saturation 1 come from the left edge of the wheel, and value 0.5 from the
        // slider. The initial Color.RED must have been replaced.
        assertEquals(Color.HSVToColor(new float[]{180f, 1f, 0.5f}), chosen[0]);
    }

    /**
     * A down then an up at the same point, with event times and meta state 0, which the views
     * treat as a tap.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first search that returns the first view of the type in child order, or null when the
     * tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
