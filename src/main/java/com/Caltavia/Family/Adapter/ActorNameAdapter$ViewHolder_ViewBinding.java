/*
 * Binds and releases the one TextView of an ActorNameAdapter row holder. ButterKnife.bind finds
 * this class by the holder's binary name plus _ViewBinding and then calls its constructor.
 */
package com.Caltavia.Family.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

public class ActorNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActorNameAdapter.ViewHolder target;

  public ActorNameAdapter$ViewHolder_ViewBinding(ActorNameAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_single_raw, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ActorNameAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
