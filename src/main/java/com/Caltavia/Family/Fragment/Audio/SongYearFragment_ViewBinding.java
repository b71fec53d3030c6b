/*
 * Binds SongYearFragment's listView field to the lv_song_list view of the given layout and clears
 * it on unbind, which throws if it is called a second time.
 */
package com.Caltavia.Family.Fragment.Audio;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

public class SongYearFragment_ViewBinding implements Unbinder {
  private SongYearFragment target;

  public SongYearFragment_ViewBinding(SongYearFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_song_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SongYearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail fast.
    this.target = null;

    target.listView = null;
  }
}
