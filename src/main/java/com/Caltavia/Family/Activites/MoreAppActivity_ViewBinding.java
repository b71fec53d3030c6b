/*
 * Gives MoreAppActivity its views and click handlers through Butter Knife. The constructor looks
 * up nine views under source and stores each in a field of the activity. It then attaches
 * debounced click listeners to four views: the back icon and the okay button both call
 * setHomeBack, and both retry buttons call setRetry. Those four views are kept here so that unbind
 * can detach their listeners. unbind then clears every field it filled, and it works only once per
 * binding.
 */
package com.Caltavia.Family.Activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

/**
 * Binds the views and click handlers of MoreAppActivity.
 */
public class MoreAppActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MoreAppActivity target;

  /**
   * This field and the next three keep the clicked views only so that unbind can take their
   * listeners off again.
   */
  private View backHomeView;

  private View okayView;

  private View retryInternetView;

  private View retryView;

  /**
   * source is the root searched for every id. The quoted strings name the field or method in the
   * error thrown when a required view is missing or has the wrong type.
   */
  public MoreAppActivity_ViewBinding(final MoreAppActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_more_app, "field 'recyclerView'", RecyclerView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_more_app, "field 'linearLayout'", LinearLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
    target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The back icon and the okay button lead to the same action, so both close the screen the same
    // way.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setHomeBack'");
    backHomeView = view;
    // DebouncingOnClickListener merges taps that come in quick succession into a single call, so a
    // double tap does not run setHomeBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHomeBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_okay, "method 'setHomeBack'");
    okayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHomeBack();
      }
    });
    // Both the no-internet retry button and the general retry button call setRetry.
    view = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'setRetry'");
    retryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
  }

  @Override
  public void unbind() {
    MoreAppActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this step the activity's view fields are null, so code in the activity that runs after
    // unbind must not use them.
    target.recyclerView = null;
    target.viewStub = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.ll_no_internet = null;
    target.ll_no_record = null;
    target.ll_no_data = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops the views' references to the activity.
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    okayView.setOnClickListener(null);
    okayView = null;
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
