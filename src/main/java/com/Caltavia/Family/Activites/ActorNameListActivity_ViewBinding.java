/*
 * Connects an ActorNameListActivity to its inflated layout. The constructor finds each required
 * view and casts it into one of the activity's fields. It gives four views debounced click
 * listeners that call the activity's methods, and keeps those views in its own fields. unbind()
 * reverses both steps: it nulls the activity's fields and detaches the listeners, and it may run
 * only once.
 */
package com.Caltavia.Family.Activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

import lb.library.PinnedHeaderListView;

/**
 * Binds ActorNameListActivity's views and its header and search-bar clicks.
 */
public class ActorNameListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind(); null marks the bindings as
   * already released.
   */
  private ActorNameListActivity target;

  /**
   * The click views are kept so unbind() can detach their listeners.
   */
  private View viewSearchBack;

  private View viewBackHome;

  private View viewSearchIcon;

  private View viewSearchClear;

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, throws
   * IllegalStateException with the description string, so the layout must hold all eight field
   * views and the four click views.
   */
  public ActorNameListActivity_ViewBinding(final ActorNameListActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.pin_listview, "field 'listView'", PinnedHeaderListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    // The back arrow is both a field and a click target, so it is found once with findRequiredView
    // and then cast, not looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and methods 'setSearchBack' and 'SetSearchBack'");
    target.iv_search_back = Utils.castView(view, R.id.iv_search_back, "field 'iv_search_back'", ImageView.class);
    viewSearchBack = view;
    // Both handlers bound to the search bar's back arrow run, in the order they are declared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearchBack();
        target.SetSearchBack();
      }
    });
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The header's back icon is bound only for its click; the activity keeps no field for it, and
    // the same holds for the search and clear icons below.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_icon, "method 'setSearch'");
    viewSearchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "method 'setSearchCancel'");
    viewSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearchCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ActorNameListActivity target = this.target;
    // A second unbind() throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so the activity must not
    // use these fields after unbind().
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.linearlayout = null;
    target.iv_search_back = null;
    target.tv_header = null;
    target.ll_search = null;
    target.ll_main = null;
    target.et_search = null;

    // Each listener is an anonymous class holding the final target, so detaching it removes the
    // path from these views back to the activity.
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
    viewSearchIcon.setOnClickListener(null);
    viewSearchIcon = null;
    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
  }
}
