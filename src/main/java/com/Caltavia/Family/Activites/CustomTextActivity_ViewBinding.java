/*
 * Binds CustomTextActivity's text-editing screen. Seventeen required views are found and cast into
 * the activity's fields. Six required clickable views get debounced listeners that forward to the
 * activity's back, colour, font, done, clear and font-list-close methods. The constructor must run
 * on the inflated layout before the activity reads those fields. unbind() then nulls the fields
 * and detaches the six listeners, and a second call throws.
 */
package com.Caltavia.Family.Activites;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Caltavia.Family.R;

/**
 * Connects CustomTextActivity's view fields and click methods to the inflated layout. unbind()
 * reverses this.
 */
public class CustomTextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to detect a repeated call.
   */
  private CustomTextActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewBackHome;

  private View viewColorList;

  private View viewFont;

  private View viewDone;

  private View viewClear;

  private View viewClose;

  /**
   * The description strings passed to Utils appear in the IllegalStateException thrown when an id
   * is absent from source or names a view of another class. This points at the failing field or
   * method.
   */
  public CustomTextActivity_ViewBinding(final CustomTextActivity target, View source) {
    this.target = target;

    View view;
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.et_custom_text = Utils.findRequiredViewAsType(source, R.id.et_custom_text, "field 'et_custom_text'", EditText.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.ll_font_list = Utils.findRequiredViewAsType(source, R.id.ll_font_list, "field 'll_font_list'", LinearLayout.class);
    // The field name differs from the id: gridView is bound to gv_fontList.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_fontList, "field 'gridView'", GridView.class);
    target.sb_line_space = Utils.findRequiredViewAsType(source, R.id.sb_line_space, "field 'sb_line_space'", SeekBar.class);
    // Both radio groups and each of their six buttons are required lookups, so removing any one of
    // them from the layout makes binding throw.
    target.radioGroup_gravity = Utils.findRequiredViewAsType(source, R.id.radioGroup_gravity, "field 'radioGroup_gravity'", RadioGroup.class);
    target.radioGroup_style = Utils.findRequiredViewAsType(source, R.id.radioGroup_style, "field 'radioGroup_style'", RadioGroup.class);
    target.radio_left = Utils.findRequiredViewAsType(source, R.id.radio_left, "field 'radio_left'", RadioButton.class);
    target.radio_center = Utils.findRequiredViewAsType(source, R.id.radio_center, "field 'radio_center'", RadioButton.class);
    target.radio_right = Utils.findRequiredViewAsType(source, R.id.radio_right, "field 'radio_right'", RadioButton.class);
    target.radioBold = Utils.findRequiredViewAsType(source, R.id.radioBold, "field 'radioBold'", RadioButton.class);
    target.radioItalic = Utils.findRequiredViewAsType(source, R.id.radioItalic, "field 'radioItalic'", RadioButton.class);
    target.radioNormal = Utils.findRequiredViewAsType(source, R.id.radioNormal, "field 'radioNormal'", RadioButton.class);
    // None of the clickable views below is also a field, so each is found with findRequiredView
    // and stored only so that unbind() can reach it.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    viewBackHome = view;
    // DebouncingOnClickListener ignores a bound click that arrives before the main thread runs the
    // re-enable posted by the previous one. A fast double tap therefore calls SetBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_list, "method 'SetColorPress'");
    viewColorList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetColorPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font, "method 'SetFontPress'");
    viewFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetFontPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'SetDone'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetDone();
      }
    });
    // The binding calls these activity methods directly by their exact names, so renaming
    // ClearAllText or any other bound method in the activity means changing this class too.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'ClearAllText'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClearAllText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'SetFontlistClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetFontlistClose();
      }
    });
  }

  @Override
  public void unbind() {
    CustomTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, then each stored click view loses its listener.
    // Neither group reads the other, so their order does not matter.
    target.linearlayout = null;
    target.iv_background = null;
    target.tv_header_name = null;
    target.iv_search = null;
    target.et_custom_text = null;
    target.scrollview = null;
    target.ll_font_list = null;
    target.gridView = null;
    target.sb_line_space = null;
    target.radioGroup_gravity = null;
    target.radioGroup_style = null;
    target.radio_left = null;
    target.radio_center = null;
    target.radio_right = null;
    target.radioBold = null;
    target.radioItalic = null;
    target.radioNormal = null;

    // Removing a listener releases the anonymous DebouncingOnClickListener that holds target.
    // Without this, each of the six views would keep the activity reachable.
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
    viewColorList.setOnClickListener(null);
    viewColorList = null;
    viewFont.setOnClickListener(null);
    viewFont = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
