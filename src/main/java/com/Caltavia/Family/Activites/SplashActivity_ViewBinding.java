/*
 * Finds SplashActivity's text and image views by id when constructed and clears them in unbind.
 */
package com.Caltavia.Family.Activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.tv_spalsh = Utils.findRequiredViewAsType(source, R.id.tv_spalsh, "field 'tv_spalsh'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_spalsh = null;
    target.imageView = null;
  }
}
