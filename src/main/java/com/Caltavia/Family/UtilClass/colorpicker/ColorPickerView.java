package com.Caltavia.Family.UtilClass.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.Caltavia.Family.UtilClass.colorpicker.paint.PaintFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour picker view: rings of colour dots over hue (the angle) and saturation (the distance
 * from the centre), drawn at the current lightness. A tap selects the nearest dot. The sliders set
 * the lightness and alpha that the selected colour is given.
 */
public class ColorPickerView extends View {

    /**
     * CIRCLE draws dots of one size; FLOWER lets them grow from the centre outwards, the rings
     * turned half a dot against their neighbours.
     */
    public enum ColorPickerStyle {
        CIRCLE, FLOWER
    }

    private ColorPickerStyle style = ColorPickerStyle.FLOWER;
    private int density = 10;
    /**
     * Dots in a unit circle: x, y, radius, hue and saturation each.
     */
    private final List<float[]> dots = new ArrayList<>();

    private float selectedHue;
    private float selectedSaturation;
    private float lightness = 1f;
    private float alpha = 1f;

    private final Paint dotPaint = PaintFactory.newPaint().build();
    private final Paint ringPaint = PaintFactory.newPaint().color(Color.WHITE).style(Paint.Style.STROKE).stroke(3).build();
    private final float[] hsv = new float[3];

    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;

    public ColorPickerView(Context context) {
        super(context);
        createDots();
    }

    public void setStyle(ColorPickerStyle style) {
        this.style = style;
        createDots();
    }

    /**
     * The number of rings, the centre dot counted; ring i holds 6 * i dots.
     */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        createDots();
    }

    /**
     * Takes hue, saturation, lightness and alpha from color.
     */
    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        selectedHue = hsv[0];
        selectedSaturation = hsv[1];
        lightness = hsv[2];
        alpha = ColorTools.getAlphaPercent(color);
        updateSliders();
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        if (alphaSlider != null) alphaSlider.setColor(getSelectedColor());
        invalidate();
    }

    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        if (slider != null) slider.setColorPicker(this);
        updateSliders();
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        if (slider != null) slider.setColorPicker(this);
        updateSliders();
    }

    /**
     * The selected hue and saturation at the current lightness and alpha.
     */
    public int getSelectedColor() {
        hsv[0] = selectedHue;
        hsv[1] = selectedSaturation;
        hsv[2] = lightness;
        return Color.HSVToColor(Math.round(alpha * 0xFF), hsv);
    }

    private void updateSliders() {
        if (lightnessSlider != null) lightnessSlider.setColor(getSelectedColor());
        if (alphaSlider != null) alphaSlider.setColor(getSelectedColor());
    }

    private void createDots() {
        dots.clear();
        final float step = 1f / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            final float distance = ring * step;
            final int count = Math.max(1, 6 * ring);
            // The flower turns every other ring by half a dot, never the outer ring (which keeps the
            // pure hues), and grows its dots outwards.
            final boolean turned = style == ColorPickerStyle.FLOWER && (density - 1 - ring) % 2 == 1;
            final double turn = turned ? Math.PI / count : 0;
            final float size = step / 2 * (style == ColorPickerStyle.FLOWER ? 0.5f + distance : 0.9f);
            for (int i = 0; i < count; i++) {
                final double angle = 2 * Math.PI * i / count + turn;
                dots.add(new float[]{(float) (distance * Math.cos(angle)), (float) (distance * Math.sin(angle)),
                        size, (float) Math.toDegrees(angle) % 360, distance});
            }
        }
        invalidate();
    }

    /**
     * The radius in pixels of the unit circle, leaving room for the outer dots.
     */
    private float wheelRadius() {
        final float outerSize = dots.get(dots.size() - 1)[2];
        return Math.min(getWidth(), getHeight()) / 2f / (1 + outerSize);
    }

    /**
     * The index of the dot nearest to the point (x, y) of the unit circle.
     */
    private int nearestDot(float x, float y) {
        int nearest = 0;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < dots.size(); i++) {
            final float dx = dots.get(i)[0] - x, dy = dots.get(i)[1] - y;
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float radius = wheelRadius(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (float[] dot : dots) {
            hsv[0] = dot[3];
            hsv[1] = dot[4];
            hsv[2] = lightness;
            dotPaint.setColor(Color.HSVToColor(Math.round(alpha * 0xFF), hsv));
            canvas.drawCircle(cx + dot[0] * radius, cy + dot[1] * radius, dot[2] * radius, dotPaint);
        }
        final double angle = Math.toRadians(selectedHue);
        final float[] selected = dots.get(nearestDot((float) (selectedSaturation * Math.cos(angle)),
                (float) (selectedSaturation * Math.sin(angle))));
        canvas.drawCircle(cx + selected[0] * radius, cy + selected[1] * radius, selected[2] * radius, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                final float radius = wheelRadius();
                if (radius <= 0) break;
                final float[] dot = dots.get(nearestDot((event.getX() - getWidth() / 2f) / radius,
                        (event.getY() - getHeight() / 2f) / radius));
                selectedHue = dot[3];
                selectedSaturation = dot[4];
                updateSliders();
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Square, as wide as the smaller bounded side.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        final int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
        int side;
        if (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED) side = height;
        else if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) side = width;
        else side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }
}
