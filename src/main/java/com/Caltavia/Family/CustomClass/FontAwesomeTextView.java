package com.Caltavia.Family.CustomClass;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text in the icon font, so an R.string.ic_* glyph shows as its icon.
 */
public class FontAwesomeTextView extends TextView {

    public static final String FONT_PATH = "fonts/fontawesome.ttf";

    /**
     * Loaded once: every icon view shares the one typeface.
     */
    private static Typeface iconFont;

    public FontAwesomeTextView(Context context) {
        super(context);
        init(context);
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        setTypeface(iconFont);
    }
}
