package com.Caltavia.Family.UtilClass;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;

/**
 * Holds what lives for the whole run of the app: the text editor's text and its settings, the
 * picture it hands back to the picture screen, and whether the main list must be reloaded (set
 * when the settings screen cleared the data).
 */
public class DataManager {

    private static DataManager instance;

    private SpannableStringBuilder savedText;
    private BitmapDrawable background;
    private int resultCode;
    private int textColor = Color.WHITE;
    private int fontIndex;
    private int gravity = Gravity.CENTER;
    /** Progress 90 gives normal line spacing (see CustomTextActivity). */
    private int lineSpacing = 90;
    private int textStyle;
    private boolean dataChanged;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void saveText(SpannableStringBuilder text) {
        savedText = text;
    }

    public SpannableStringBuilder getSavedText() {
        return savedText;
    }

    public void saveBackground(BitmapDrawable drawable) {
        background = drawable;
    }

    public BitmapDrawable getBackground() {
        return background;
    }

    public void setResultCode(int code) {
        resultCode = code;
    }

    /** 1 when the text editor has handed back a new picture of the text, else 0. */
    public int getResultCode() {
        return resultCode;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int index) {
        fontIndex = index;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int style) {
        textStyle = style;
    }

    /** Data changed (settings cleared it) and refresh needed (the main list reloads) are one value. */
    public void setDataChanged(boolean changed) {
        dataChanged = changed;
    }

    public boolean isRefreshNeeded() {
        return dataChanged;
    }

    public void setRefreshNeeded(boolean needed) {
        dataChanged = needed;
    }
}
