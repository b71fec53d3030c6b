/*
 * Fills fourteen view fields of NavigationDrawerActivity and attaches six debounced click
 * listeners, each calling one method of the activity. The no-internet panel and the refresh button
 * share getBtn_refresh. The back-home icon calls setMenuOpen, and the search icon, the search
 * bar's back icon and its cancel icon each call their own search method. The six clicked views are
 * kept in fields so that unbind can remove their listeners before it clears every field it set.
 */
package com.Caltavia.Family.Activites;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

/**
 * Binds the views and click handlers of NavigationDrawerActivity: the header, the search bar, the
 * list with its panels and the drawer. Each id is required, so a layout without it throws here.
 */
public class NavigationDrawerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a second unbind throws because of that null.
   */
  private NavigationDrawerActivity target;

  /**
   * This field and the next five hold the clicked views only so that unbind can detach their
   * listeners.
   */
  private View noInternetView;

  private View backHomeView;

  private View searchView;

  private View refreshView;

  private View subBackView;

  private View cancelView;

  public NavigationDrawerActivity_ViewBinding(final NavigationDrawerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_movie_list, "field 'listView'", ListView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.llMovieListActivity, "field 'linearLayout'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    // The no-internet panel is a field and, like the refresh button, a tap on it retries.
    view = Utils.findRequiredView(source, R.id.ll_no_internet, "field 'll_nointernet' and method 'getBtn_refresh'");
    // castView checks the type of the view already found, so a view that is not a LinearLayout
    // fails with the field name in the message. The same view is also kept in noInternetView for
    // unbinding.
    target.ll_nointernet = Utils.castView(view, R.id.ll_no_internet, "field 'll_nointernet'", LinearLayout.class);
    noInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBtn_refresh();
      }
    });
    // Bound as a plain View, with no type check.
    target.dummy_swipe_view = Utils.findRequiredView(source, R.id.dummy_swipe_view, "field 'dummy_swipe_view'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The back-home icon is both a field and a click target. A tap on it calls setMenuOpen rather
    // than a back action.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setMenuOpen'");
    target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMenuOpen();
      }
    });
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    // The search icon is also kept as a field. A tap on it calls setSearchLayout.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSearchLayout'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchLayout();
      }
    });
    // The refresh button is not stored on the activity, only in refreshView for unbinding. It runs
    // the same handler as the no-internet panel.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'getBtn_refresh'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBtn_refresh();
      }
    });
    // The search bar's back icon and, further on, its cancel icon each have their own handler and
    // are not activity fields.
    view = Utils.findRequiredView(source, R.id.iv_sub_back, "method 'SetSearchBack'");
    subBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'setSearchCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchCancel();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationDrawerActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, all fourteen fields set in the constructor are null, including the three
    // clickable views that were also stored on the activity.
    target.tv_header_name = null;
    target.listView = null;
    target.ll_search = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.swipeRefreshLayout = null;
    target.linearLayout = null;
    target.ll_no_data = null;
    target.ll_nointernet = null;
    target.dummy_swipe_view = null;
    target.et_search = null;
    target.iv_back_home = null;
    target.ll_main = null;
    target.iv_search = null;

    // Removing the listeners drops the views' references to the activity.
    noInternetView.setOnClickListener(null);
    // Each clicked view drops its listener and then its reference here, in the same order the
    // listeners were attached.
    noInternetView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    subBackView.setOnClickListener(null);
    subBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
