/*
 * When constructed, looks up SwipeStackActivity's header views and card stack by id and wires the
 * back-home view to SetBack; unbind undoes this. The back-home view is kept in a field so unbind
 * can remove its click listener, which holds the activity, before dropping the reference. The
 * target is cleared first, so a second unbind throws.
 */
package com.Caltavia.Family.Activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.CustomClass.SwipeStack.SwipeStack;
import com.Caltavia.Family.R;

public class SwipeStackActivity_ViewBinding implements Unbinder {
  private SwipeStackActivity target;

  private View viewBackHome;

  public SwipeStackActivity_ViewBinding(final SwipeStackActivity target, View source) {
    this.target = target;

    View view;
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.swipeStack = Utils.findRequiredViewAsType(source, R.id.swipeStack, "field 'swipeStack'", SwipeStack.class);
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    viewBackHome = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // one has been handled, so rapid taps call SetBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetBack();
      }
    });
  }

  @Override
  public void unbind() {
    SwipeStackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.tv_header_name = null;
    target.swipeStack = null;

    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
  }
}
