package com.Caltavia.Family.listener;

import com.Caltavia.Family.MoedlClass.DeviceSong;

/**
 * Notified with the DeviceSong the user picked.
 */
public interface OnItemSelectedListener {

    public void onItemSelected(DeviceSong song);
}
