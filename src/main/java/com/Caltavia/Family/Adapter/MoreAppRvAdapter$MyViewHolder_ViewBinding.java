/*
 * Binds the icon ImageView and the name TextView of a MoreAppRvAdapter holder, and clears both on
 * unbind. ButterKnife.bind in the holder's constructor locates this class by name and calls this
 * constructor.
 */
package com.Caltavia.Family.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

public class MoreAppRvAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MoreAppRvAdapter.MyViewHolder target;

  public MoreAppRvAdapter$MyViewHolder_ViewBinding(MoreAppRvAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or holds
    // another view type.
    target.iv_app_image = Utils.findRequiredViewAsType(source, R.id.iv_app_image, "field 'iv_app_image'", ImageView.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreAppRvAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_app_image = null;
    target.tv_app_name = null;
  }
}
