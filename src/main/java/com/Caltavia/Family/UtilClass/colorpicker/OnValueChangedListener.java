/*
 * Receives a slider's current value when AbstractSlider sees a touch released.
 */
package com.Caltavia.Family.UtilClass.colorpicker;

public interface OnValueChangedListener {
    void onValueChanged(float value);
}
