package com.Caltavia.Family.listener;

import com.Caltavia.Family.MoedlClass.Song2;

/**
 * Notified with the Song2 the user picked.
 */
public interface OnItemSelectedListener {

    public void onItemSelected(Song2 song);
}
