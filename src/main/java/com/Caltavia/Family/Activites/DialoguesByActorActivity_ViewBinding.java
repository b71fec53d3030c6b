/*
 * Wires DialoguesByActorActivity to its layout. The constructor fills sixteen view fields and
 * attaches ten debounced click listeners; two of them sit on views that are also fields. unbind()
 * undoes both, once. Several listeners share a target method: SetRetryInternet serves the
 * no-internet panel and its retry text, setRetryInternet serves the no-data panel and its retry
 * text, and setIvSearchBack serves three back and home icons. setRetryInternet and
 * SetRetryInternet differ only in case and are separate methods.
 */
package com.Caltavia.Family.Activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

import lb.library.PinnedHeaderListView;

/**
 * Binds the actor list, the dialogue list and their panels, and the click methods. Every view is
 * required, so a missing id or a view of another type throws at bind time.
 */
public class DialoguesByActorActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind(). unbind() nulls it before anything else,
   * so a repeated call throws.
   */
  private DialoguesByActorActivity target;

  /**
   * One field per bound click view. Each is set once in the constructor and read only by unbind(),
   * which detaches all ten whatever their declaration order.
   */
  private View viewNoInternetName;

  private View viewRetryNameInternet;

  private View viewNoDataName;

  private View viewRetryName;

  private View viewSearchCancel;

  private View viewDialogueBack;

  private View viewSearchBack;

  private View viewHome;

  private View viewDisplayBack;

  private View viewSearch;

  public DialoguesByActorActivity_ViewBinding(final DialoguesByActorActivity target, View source) {
    this.target = target;

    View view;
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_dialog_list = Utils.findRequiredViewAsType(source, R.id.ll_dialog_list, "field 'll_dialog_list'", LinearLayout.class);
    target.ll_hint_list = Utils.findRequiredViewAsType(source, R.id.ll_hint_list, "field 'll_hint_list'", LinearLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    // The field tv_header is bound to the header id tv_header_name.
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header'", TextView.class);
    // ll_no_data_name is both a field and a click target, so it is looked up once and cast.
    view = Utils.findRequiredView(source, R.id.ll_no_data_name, "field 'll_no_data_name' and method 'setRetryInternet'");
    target.ll_no_data_name = Utils.castView(view, R.id.ll_no_data_name, "field 'll_no_data_name'", LinearLayout.class);
    viewNoDataName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetryInternet();
      }
    });
    // These four panels are fields only and get no click handler here. Showing or hiding them is
    // left to the activity.
    target.ll_no_record_name = Utils.findRequiredViewAsType(source, R.id.ll_no_record_name, "field 'll_no_record_name'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
    target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
    // This no-internet panel is itself clickable and calls SetRetryInternet, the capitalised
    // method, unlike ll_no_data_name above, which calls setRetryInternet.
    view = Utils.findRequiredView(source, R.id.ll_no_internet_name, "field 'll_no_internet_name' and method 'SetRetryInternet'");
    target.ll_no_internet_name = Utils.castView(view, R.id.ll_no_internet_name, "field 'll_no_internet_name'", LinearLayout.class);
    viewNoInternetName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetRetryInternet();
      }
    });
    // lv_dialogues is a plain ListView, while pinnedHeaderListView comes from lb.library. Both are
    // required, so the layout must contain both list kinds.
    target.lv_dialogues = Utils.findRequiredViewAsType(source, R.id.lv_dialogues, "field 'lv_dialogues'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.pinnedHeaderListView = Utils.findRequiredViewAsType(source, R.id.pin_listview, "field 'pinnedHeaderListView'", PinnedHeaderListView.class);
    // tv_retry_name_internet calls the same SetRetryInternet as ll_no_internet_name, so a tap on
    // either view triggers that method.
    view = Utils.findRequiredView(source, R.id.tv_retry_name_internet, "method 'SetRetryInternet'");
    viewRetryNameInternet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetRetryInternet();
      }
    });
    // tv_retry_name calls setRetryInternet, matching ll_no_data_name.
    view = Utils.findRequiredView(source, R.id.tv_retry_name, "method 'setRetryInternet'");
    viewRetryName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetryInternet();
      }
    });
    // The target method has the same name as the view id, iv_search_cancel.
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'iv_search_cancel'");
    viewSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_search_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialogue_back, "method 'setIvBack'");
    viewDialogueBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvBack();
      }
    });
    // iv_search_back, iv_home and iv_display_back all call setIvSearchBack, so any change to that
    // method affects all three icons at once.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'setIvSearchBack'");
    viewSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSearchBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'setIvSearchBack'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSearchBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_display_back, "method 'setIvSearchBack'");
    viewDisplayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSearchBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity usable for the clearing steps below after this.target has
    // been set to null.
    DialoguesByActorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearlayout = null;
    target.ll_search = null;
    target.et_search = null;
    target.ll_dialog_list = null;
    target.ll_hint_list = null;
    target.ll_main = null;
    target.tv_header = null;
    target.ll_no_data_name = null;
    target.ll_no_record_name = null;
    target.ll_no_data = null;
    target.ll_no_record = null;
    target.ll_no_internet = null;
    target.ll_no_internet_name = null;
    target.lv_dialogues = null;
    target.swipeRefreshLayout = null;
    target.pinnedHeaderListView = null;

    // Clearing each listener releases the anonymous class that holds target.
    viewNoDataName.setOnClickListener(null);
    viewNoDataName = null;
    viewNoInternetName.setOnClickListener(null);
    viewNoInternetName = null;
    viewRetryNameInternet.setOnClickListener(null);
    viewRetryNameInternet = null;
    viewRetryName.setOnClickListener(null);
    viewRetryName = null;
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewDialogueBack.setOnClickListener(null);
    viewDialogueBack = null;
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewDisplayBack.setOnClickListener(null);
    viewDisplayBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
