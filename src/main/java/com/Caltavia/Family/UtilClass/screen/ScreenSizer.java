package com.Caltavia.Family.UtilClass.screen;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and the grid cell that the app grid lays out by. A cell is CELL_DP wide,
 * so a 1080 px screen at density 2 has cells of 200 px and 5 columns.
 */
public class ScreenSizer {

    /**
     * Width of one grid cell in dp.
     */
    public static final int CELL_DP = 100;

    private int width;
    private int height;
    private float density;
    private int cellSize;

    /**
     * Takes width, height and density from metrics; the cell size follows from the density.
     */
    public void measure(DisplayMetrics metrics) {
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        cellSize = Math.max(1, Math.round(CELL_DP * density));
    }

    /**
     * Whole cells that fit across the width, at least one. Measures the context's screen first when
     * nothing was measured yet.
     */
    public int getColumnCount(Context context) {
        if (cellSize == 0) {
            measure(context.getResources().getDisplayMetrics());
        }
        return Math.max(1, width / cellSize);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }

    public int getCellSize() {
        return cellSize;
    }

    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
    }
}
