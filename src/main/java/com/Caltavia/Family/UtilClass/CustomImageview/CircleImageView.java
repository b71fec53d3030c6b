/*
 * Keeps a bitmap of whichever drawable is set, and each image setter refreshes it. Each draw
 * places that bitmap in a shader scaled to cover a circle centered in the padded area. The circle
 * sits inside the ring, and the ring is then stroked over the rim.
 */
package com.Caltavia.Family.UtilClass.CustomImageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.Caltavia.Family.R;

/**
 * ImageView that draws its picture center-cropped into a circle, with an optional ring round it
 * (app:civ_border_width, app:civ_border_color). Any drawable is drawn through a bitmap of it.
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private int borderWidth;
    private int borderColor = Color.BLACK;
    private Bitmap bitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Border width and colour come from the layout attributes, with a width of 0 (no ring) and
     * black when they are absent.
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
        a.recycle();
        // STROKE makes drawCircle paint only the ring and not a filled disc over the picture.
        borderPaint.setStyle(Paint.Style.STROKE);
        loadBitmap();
    }

    /**
     * Each image setter rebuilds the bitmap; without it onDraw would keep drawing the previous
     * picture.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        loadBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        loadBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        loadBitmap();
    }

    /**
     * Keeps a bitmap of the current drawable; a drawable with no size of its own (a colour) is
     * drawn into a 2 by 2 bitmap that the shader then stretches.
     */
    private void loadBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            bitmap = null;
        } else if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no size of its own reports -1, so max with 2 gives at least a 2 by 2
            // bitmap.
            int width = Math.max(drawable.getIntrinsicWidth(), 2);
            int height = Math.max(drawable.getIntrinsicHeight(), 2);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        // invalidate makes onDraw run again with the new bitmap.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The circle fits the shorter side of the padded area; an area of 200 by 120 gives a
        // diameter of 120.
        float diameter = Math.min(width, height);
        // Padding as large as the view leaves no room, so nothing is drawn.
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The picture fills the circle inside the ring.
        float inner = diameter - 2 * borderWidth;

        // Center crop: scale the shorter side to the circle's diameter and center the rest.
        float scale = inner / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // With a diameter of 120 and a border of 10, the inner circle is 100. A 400 by 200 bitmap
        // then gets a scale of 100 / 200 = 0.5, making it 200 by 100 with its center at (cx, cy).
        // 50 px are cut off on each side.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP repeats the edge pixels outside the bitmap, but the scaled bitmap already covers
        // the inner circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, inner / 2f, bitmapPaint);

        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centered on its path. With a diameter of 120 and a border of 10, the
            // radius is 55, so the ring spans 50 to 60. It meets the picture's edge and ends at
            // the circle's edge.
            canvas.drawCircle(cx, cy, (diameter - borderWidth) / 2f, borderPaint);
        }
    }
}
