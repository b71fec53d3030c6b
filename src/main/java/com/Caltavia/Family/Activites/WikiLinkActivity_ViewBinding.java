/*
 * Binds WikiLinkActivity's WebView, header text, search icon and root layout by id. It sends
 * clicks on the back-home view to setBackHome through a debouncing listener. unbind clears the
 * target first, so a second call throws. It then nulls each bound field and removes the listener
 * so that neither this object nor the view keeps the activity reachable.
 */
package com.Caltavia.Family.Activites;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

public class WikiLinkActivity_ViewBinding implements Unbinder {
  private WikiLinkActivity target;

  private View viewBackHome;

  public WikiLinkActivity_ViewBinding(final WikiLinkActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_wiki_link, "field 'webView'", WebView.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
    // The description names the method, so a missing view raises an error that points at
    // setBackHome.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setBackHome'");
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackHome();
      }
    });
  }

  @Override
  public void unbind() {
    WikiLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tv_header_name = null;
    target.iv_search = null;
    target.linearLayout = null;

    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
  }
}
