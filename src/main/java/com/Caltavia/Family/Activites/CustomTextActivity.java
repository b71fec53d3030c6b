/*
 * Lets the user compose styled text over a background and hands the result back through the
 * DataManager singleton. The background is a color picked by an index from the intent, or a photo
 * file on external storage when no index is passed. Font, color, bold or italic style, alignment
 * and line spacing are read from DataManager at start. They are written back when applied to the
 * whole text, while a style applied to a selection becomes a span inside the text only. Done saves
 * the text and a bitmap snapshot of the edit box to DataManager with result code 1, then closes
 * the screen.
 */
package com.Caltavia.Family.Activites;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.Adapter.FontListAdapter;
import com.Caltavia.Family.CustomClass.CustomTypefaceSpan;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.DataManager;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.UtilClass.colorpicker.ColorPickerView;
import com.Caltavia.Family.UtilClass.colorpicker.builder.ColorPickerBuilder;
import com.Caltavia.Family.UtilClass.colorpicker.builder.ColorPickListener;

import java.io.File;

public class CustomTextActivity extends AppCompatActivity {

    /**
     * Last font picked in the grid. It can differ from the stored font when that pick was applied
     * only to a selection.
     */
    Typeface typeface;
    int colorIndex = 0;
    /**
     * Selection captured when a style is applied. Equal start and end mean no selection, and then
     * the whole text is styled instead.
     */
    int selectionStart = 0;
    int selectionEnd = 0;

    View focusedView;

    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    NetworkHelper commonUtils;

    @BindView(R.id.iv_background)
    ImageView iv_background;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.et_custom_text)
    EditText et_custom_text;

    @BindView(R.id.scrollview)
    ScrollView scrollview;

    @BindView(R.id.ll_font_list)
    LinearLayout ll_font_list;

    @BindView(R.id.gv_fontList)
    GridView gridView;

    @BindView(R.id.sb_line_space)
    SeekBar sb_line_space;

    @BindView(R.id.radioGroup_gravity)
    RadioGroup radioGroup_gravity;

    @BindView(R.id.radioGroup_style)
    RadioGroup radioGroup_style;

    @BindView(R.id.radio_left)
    RadioButton radio_left;

    @BindView(R.id.radio_center)
    RadioButton radio_center;

    @BindView(R.id.radio_right)
    RadioButton radio_right;

    @BindView(R.id.radioBold)
    RadioButton radioBold;

    @BindView(R.id.radioItalic)
    RadioButton radioItalic;

    @BindView(R.id.radioNormal)
    RadioButton radioNormal;

    FontListAdapter fontAdapter;
    InputMethodManager inputMethodManager;

    Bitmap backgroundBitmap;

    File tempPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_text);
        ButterKnife.bind(this);
        // initViews checks the radio buttons before setupListeners registers their listeners, so
        // restoring the saved gravity and style does not run applyTextStyle.
        initViews();
        setupListeners();
    }

    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_color_list)
    public void SetColorPress() {
        // The range is read before the dialog opens, so the color goes to whatever was selected
        // when the icon was tapped.
        selectionStart = et_custom_text.getSelectionStart();
        selectionEnd = et_custom_text.getSelectionEnd();

        final ColorPickerBuilder colorPickerBuilder = ColorPickerBuilder.with(CustomTextActivity.this).setTitle("Choose color").initialColor(Color.RED).setStyle(ColorPickerView.ColorPickerStyle.FLOWER).density(12);
        colorPickerBuilder.setPositiveButton("Ok", new ColorPickListener() {
            @Override
            public void onColorChosen(DialogInterface dialog, int selectedColor, Integer[] selectedColors) {
                // With a selection, the color becomes a span on that range and is not stored.
                // Without one, the whole text takes the color and DataManager keeps it.
                // SPAN_EXCLUSIVE_EXCLUSIVE leaves text typed at either edge of the range
                // uncolored.
                if (selectionStart != selectionEnd && et_custom_text.getText().length() > 0) {
                    SpannableStringBuilder spannableText = new SpannableStringBuilder(et_custom_text.getText());
                    spannableText.setSpan(new ForegroundColorSpan(selectedColor), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    et_custom_text.setText(spannableText);

                } else {
                    et_custom_text.setTextColor(selectedColor);
                    DataManager.getInstance().setTextColor(selectedColor);
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setAlphaEnabled(false).build().show();
    }

    @OnClick(R.id.btn_font)
    public void SetFontPress() {
        // Hides the keyboard so it does not cover the font grid panel.
        hideKeyboard();
        ll_font_list.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.btn_done)
    public void SetDone() {
        // Only spaces are removed before the length check, so text made only of spaces is rejected
        // while text of only newlines passes.
        if (et_custom_text.getText().toString().replace(" ", "").length() != 0) {

            DataManager.getInstance().saveText(new SpannableStringBuilder(et_custom_text.getText()));
            et_custom_text.setFocusable(false);
            et_custom_text.setDrawingCacheEnabled(true);
            // The edit box's drawing cache becomes the saved background image, so the snapshot
            // holds the text as it is currently drawn.
            Bitmap _bitmap = Bitmap.createBitmap(et_custom_text.getDrawingCache());
            BitmapDrawable bd = new BitmapDrawable(getResources(), _bitmap);
            DataManager.getInstance().saveBackground(bd);
            DataManager.getInstance().setResultCode(1);
            // Calling super.onBackPressed skips this class's override, so the screen closes even
            // if the font panel is open.
            super.onBackPressed();
        } else {
            commonUtils.showMessage(linearlayout, getResources().getString(R.string.input_valid_string));
        }
    }

    @OnClick(R.id.btn_clear)
    public void ClearAllText() {
        // Clears the characters and their spans; the stored color, font and style stay in
        // DataManager.
        et_custom_text.setText("");
    }

    @OnClick(R.id.iv_close)
    public void SetFontlistClose() {
        if (ll_font_list.getVisibility() == View.VISIBLE) {
            ll_font_list.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        iv_search.setVisibility(View.GONE);
        tv_header_name.setText(getResources().getString(R.string.app_name));
        commonUtils = new NetworkHelper(this);


        // The stored font index selects the asset path, so it must lie within fontPaths.
        typeface = Typeface.createFromAsset(getAssets(), ApiConstants.fontPaths[DataManager.getInstance().getFontIndex()]);
        colorIndex = getIntent().getIntExtra("position_for_color", -1);
        // -1 is the default when the intent carries no color index. The index wraps by the number
        // of colors, so index 13 with 10 colors picks the fourth one (13 % 10 = 3).
        if (colorIndex >= 0) {
            iv_background.setBackgroundColor(getResources().getColor(ApiConstants.colorIds.get(colorIndex % ApiConstants.colorIds.size())));
        } else {
            // With no color index, the background is the temp photo file. BitmapFactory.decodeFile
            // returns null when it cannot read the file, which leaves the image view empty.
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), ".temp_photo.jpg");
            backgroundBitmap = BitmapFactory.decodeFile(tempPhotoFile.toString());
            iv_background.setImageBitmap(backgroundBitmap);
        }


        // Gravity is restored only when saved text exists.
        if (DataManager.getInstance().getSavedText() != null) {
            et_custom_text.setText(DataManager.getInstance().getSavedText());
            et_custom_text.setGravity(DataManager.getInstance().getGravity());
        }

        sb_line_space.setProgress(DataManager.getInstance().getLineSpacing());
        et_custom_text.setTextColor(DataManager.getInstance().getTextColor());
        et_custom_text.setTypeface(typeface, DataManager.getInstance().getTextStyle());
        // The line spacing multiplier is 0.1 plus progress/100, so progress 90 gives 1.0 (normal
        // spacing) and progress 0 gives 0.1.
        et_custom_text.setLineSpacing(0, (float) (0.1 + DataManager.getInstance().getLineSpacing() / 100.0));
        sb_line_space.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags are stored, so a change made from code does not write to
                // DataManager.
                if (b) {
                    DataManager.getInstance().setLineSpacing(i);
                    et_custom_text.setLineSpacing(0, (float) (0.1 + i / 100.0));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Only START, CENTER and END check a button; any other stored gravity leaves the group
        // unchecked.
        switch (DataManager.getInstance().getGravity()) {
            case Gravity.START:
                radio_left.setChecked(true);
                break;
            case Gravity.CENTER:
                radio_center.setChecked(true);
                break;
            case Gravity.END:
                radio_right.setChecked(true);
                break;
        }

        // Only BOLD, ITALIC and NORMAL check a button; another style value, such as bold italic,
        // leaves the group unchecked.
        switch (DataManager.getInstance().getTextStyle()) {
            case Typeface.BOLD:
                radioBold.setChecked(true);
                break;
            case Typeface.ITALIC:
                radioItalic.setChecked(true);
                break;
            case Typeface.NORMAL:
                radioNormal.setChecked(true);
                break;
        }
    }

    /*To hide keyboard*/
    public void hideKeyboard() {
        // Does nothing when no view has focus, since hiding the keyboard needs that view's window
        // token.
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    private void setupListeners() {
        fontAdapter = new FontListAdapter(this, ApiConstants.fontPaths);
        gridView.setAdapter(fontAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The grid position indexes fontPaths directly, so the adapter must list fonts in
                // the same order. The field changes even when only a selection is styled, so a
                // later style change on a selection uses this font.
                typeface = Typeface.createFromAsset(getAssets(), ApiConstants.fontPaths[i]);
                selectionStart = et_custom_text.getSelectionStart();
                selectionEnd = et_custom_text.getSelectionEnd();
                if (selectionStart != selectionEnd && et_custom_text.getText().length() > 0) {
                    SpannableStringBuilder spannableText = new SpannableStringBuilder(et_custom_text.getText());
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text typed right after the range take the same
                    // font.
                    spannableText.setSpan(new CustomTypefaceSpan("", typeface), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    et_custom_text.setText(spannableText);
                } else {
                    et_custom_text.setTypeface(typeface, DataManager.getInstance().getTextStyle());
                    // Only a font applied to the whole text is stored for reuse.
                    DataManager.getInstance().setFontIndex(i);
                }

            }
        });
        radioGroup_gravity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each choice aligns the text now and stores the gravity for the next time
                // initViews reads it.
                if (i == R.id.radio_left) {
                    et_custom_text.setGravity(Gravity.START);
                    DataManager.getInstance().setGravity(Gravity.START);
                }
                if (i == R.id.radio_center) {
                    et_custom_text.setGravity(Gravity.CENTER);
                    DataManager.getInstance().setGravity(Gravity.CENTER);

                }
                if (i == R.id.radio_right) {
                    et_custom_text.setGravity(Gravity.END);
                    DataManager.getInstance().setGravity(Gravity.END);

                }
            }
        });

        radioGroup_style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioBold) {
                    // 0, 1 and 2 are the codes applyTextStyle maps to BOLD, ITALIC and NORMAL.
                    applyTextStyle(0);
                }
                if (i == R.id.radioItalic) {
                    applyTextStyle(1);

                }
                if (i == R.id.radioNormal) {
                    applyTextStyle(2);

                }
            }
        });


    }

    /**
     * textStyle 0, 1 and 2 set and store BOLD, ITALIC and NORMAL. With a selection, only the
     * selected range gets the chosen font in that style; without one, the whole text gets the
     * stored font, not one last chosen for a selection.
     */
    private void applyTextStyle(int textStyle) {

        selectionStart = et_custom_text.getSelectionStart();
        selectionEnd = et_custom_text.getSelectionEnd();

        if (selectionStart != selectionEnd && et_custom_text.getText().length() > 0) {
            SpannableStringBuilder spannableText = new SpannableStringBuilder(et_custom_text.getText());
            // Typeface.create derives the styled variant from the last picked font, so the
            // selection keeps that face.
            spannableText.setSpan(new CustomTypefaceSpan("", Typeface.create(typeface,
                    textStyle == 0 ? Typeface.BOLD : textStyle == 1 ? Typeface.ITALIC : Typeface.NORMAL)), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            et_custom_text.setText(spannableText);
        } else {

            Typeface storedFont = Typeface.createFromAsset(getAssets(), ApiConstants.fontPaths[DataManager.getInstance().getFontIndex()]);
            if (textStyle == 0) {
                et_custom_text.setTypeface(storedFont, Typeface.BOLD);
                DataManager.getInstance().setTextStyle(Typeface.BOLD);
            } else if (textStyle == 1) {
                et_custom_text.setTypeface(storedFont, Typeface.ITALIC);
                DataManager.getInstance().setTextStyle(Typeface.ITALIC);
            } else if (textStyle == 2) {
                et_custom_text.setTypeface(storedFont, Typeface.NORMAL);
                DataManager.getInstance().setTextStyle(Typeface.NORMAL);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open font panel, and leaves the screen only when the panel is
        // already hidden.
        if (ll_font_list.getVisibility() == View.VISIBLE) {
            ll_font_list.setVisibility(View.GONE);
        } else {
            super.onBackPressed();

        }
    }
}
