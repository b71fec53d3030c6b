package com.Caltavia.Family.UtilClass.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Receives the colour chosen when the picker dialog's positive button is pressed.
 */
public interface ColorPickListener {

    /**
     * selectedColor has the lightness and alpha of the sliders applied; allColors holds the
     * colours the dialog chose, here only selectedColor.
     */
    void onColorChosen(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
