/*
 * Finds ViewPagerActivity's header text, search icon, both arrow images and the pager by id;
 * findRequiredViewAsType throws if an id is missing or has the wrong type. It also makes the
 * back-home view call SetBack when clicked. unbind nulls those fields and detaches the listener.
 * It may run only once, because the cleared target makes a second call throw.
 */
package com.Caltavia.Family.Activites;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

public class ViewPagerActivity_ViewBinding implements Unbinder {
  private ViewPagerActivity target;

  private View viewBackHome;

  public ViewPagerActivity_ViewBinding(final ViewPagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_left_arrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'iv_left_arrow'", ImageView.class);
    target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    // Kept so unbind can detach the listener, which holds the final target.
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetBack();
      }
    });
  }

  @Override
  public void unbind() {
    ViewPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_header_name = null;
    target.iv_search = null;
    target.iv_left_arrow = null;
    target.iv_right_arrow = null;
    target.viewPager = null;

    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
  }
}
