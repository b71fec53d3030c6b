/*
 * Binds SettingActivity to its layout. The constructor looks up each required view by id in source
 * and stores it in the matching activity field. It also wires the clear-data row and the back icon
 * to ClearData and set_back through DebouncingOnClickListener. Those two views are kept in fields
 * so unbind can remove their listeners. unbind nulls every bound field and works once; a second
 * call throws IllegalStateException.
 */
package com.Caltavia.Family.Activites;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  private View viewClearData;

  private View viewBackHome;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view has another type.
    // The quoted field name is used in that error message.
    target.radio_every_day = Utils.findRequiredViewAsType(source, R.id.radio_every_day, "field 'radio_every_day'", RadioButton.class);
    target.radio_every_week = Utils.findRequiredViewAsType(source, R.id.radio_every_week, "field 'radio_every_week'", RadioButton.class);
    target.radio_every_month = Utils.findRequiredViewAsType(source, R.id.radio_every_month, "field 'radio_every_month'", RadioButton.class);
    target.radio_every_time = Utils.findRequiredViewAsType(source, R.id.radio_every_time, "field 'radio_every_time'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_update_time, "field 'radioGroup'", RadioGroup.class);
    target.switch_change_mode = Utils.findRequiredViewAsType(source, R.id.switch_change_mode, "field 'switch_change_mode'", SwitchCompat.class);
    target.switch_notification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switch_notification'", SwitchCompat.class);
    target.switch_autoplay = Utils.findRequiredViewAsType(source, R.id.switch_auto_play, "field 'switch_autoplay'", SwitchCompat.class);
    target.switch_birthday_notification = Utils.findRequiredViewAsType(source, R.id.switch_birthday_notification, "field 'switch_birthday_notification'", SwitchCompat.class);
    target.spinner_from = Utils.findRequiredViewAsType(source, R.id.spinner_from, "field 'spinner_from'", Spinner.class);
    target.spinner_to = Utils.findRequiredViewAsType(source, R.id.spinner_to, "field 'spinner_to'", Spinner.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    // The string names the method the view is bound to and is used only when the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_clear_data, "method 'ClearData'");
    viewClearData = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap opens one confirm dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClearData();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'set_back'");
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_back();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The target is read into a local first, so the fields can still be cleared after this.target
    // is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_every_day = null;
    target.radio_every_week = null;
    target.radio_every_month = null;
    target.radio_every_time = null;
    target.radioGroup = null;
    target.switch_change_mode = null;
    target.switch_notification = null;
    target.switch_autoplay = null;
    target.switch_birthday_notification = null;
    target.spinner_from = null;
    target.spinner_to = null;
    target.tv_header_name = null;
    target.iv_search = null;
    target.tv_size = null;

    // Removing the listeners drops their references to target, since each anonymous listener calls
    // a method on it.
    viewClearData.setOnClickListener(null);
    viewClearData = null;
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
  }
}
