/*
 * Connects a SongArtistFragment to its inflated layout. The constructor looks up four views by id
 * and stores them in the fragment's fields, then has the back image call the fragment's setBack
 * through a debouncing click listener. unbind clears those fields and the listener, and it can
 * succeed only once for each binding.
 */
package com.Caltavia.Family.Fragment.Audio;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

public class SongArtistFragment_ViewBinding implements Unbinder {
  private SongArtistFragment target;

  /**
   * Kept only so unbind can remove the click listener that the constructor installs on the back
   * image.
   */
  private View viewBack;

  public SongArtistFragment_ViewBinding(final SongArtistFragment target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_song_artist, "field 'gridView'", GridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_song_list, "field 'listView'", ListView.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.tv_song_header = Utils.findRequiredViewAsType(source, R.id.tv_song_header, "field 'tv_song_header'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'setBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    SongArtistFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.listView = null;
    target.ll_list = null;
    target.tv_song_header = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
