/*
 * Palette view that draws twelve fixed colour cells in six columns, outlines the cell that matches
 * the current colour, and picks the cell under a touch. A new pick redraws the view and reports
 * the colour to OnColorChangedListener. When an OnSelectColorChange is given, its colour list is
 * replaced with one of the same length filled with the new colour, and its scene list is passed
 * back unchanged.
 */
package com.lorvotor.avatar.cute.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.avatar.cute.interfaces.OnSelectColorChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 调色板：按比例绘制色块并标出选中的颜色，点击选择其下的颜色
 */
public class ColorPickerView extends View {
    private static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK, 0xFF795548, 0xFFE91E63,
            Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE};
    private static final int COLUMNS = 6;
    //色块边长（设计稿像素）
    private static final int CELL_SIZE = 120;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor;
    private int mCell;
    private OnColorChangedListener mListener;
    private OnSelectColorChange mOnSelectColorChange;

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    public ColorPickerView(Context context, int initialColor, double scale, OnColorChangedListener listener, OnSelectColorChange onSelectColorChange) {
        super(context);
        mColor = initialColor;
        // Cell side in pixels; for example, 120 at scale 0.5 gives 60, and the cast truncates any
        // fraction.
        mCell = (int) (CELL_SIZE * scale);
        mListener = listener;
        mOnSelectColorChange = onSelectColorChange;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ceiling division gives (12 + 5) / 6 = 2 rows, so the view is 6 by 2 cells whatever the
        // measure specs ask.
        int rows = (COLORS.length + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(mCell * COLUMNS, mCell * rows);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COLORS.length; i++) {
            // Example: index 7 lands at column 7 % 6 = 1 and row 7 / 6 = 1.
            int left = i % COLUMNS * mCell;
            int top = i / COLUMNS * mCell;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLORS[i]);
            canvas.drawRect(left, top, left + mCell, top + mCell, mPaint);
            // Only an exact ARGB match is outlined, so an initial colour outside the palette marks
            // no cell.
            if (COLORS[i] == mColor) {
                //选中标记：黑白两圈，任何底色上都可见
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mCell / 12f);
                mPaint.setColor(Color.BLACK);
                canvas.drawRect(left + mCell / 12f, top + mCell / 12f, left + mCell * 11 / 12f, top + mCell * 11 / 12f, mPaint);
                mPaint.setColor(Color.WHITE);
                canvas.drawRect(left + mCell / 6f, top + mCell / 6f, left + mCell * 5 / 6f, top + mCell * 5 / 6f, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int column = (int) (event.getX() / mCell);
        int index = (int) (event.getY() / mCell) * COLUMNS + column;
        // The cast truncates toward zero, so x = -0.5 still gives column 0; the sign checks reject
        // that case, and the bounds checks run before COLORS[index] is read. Every touch action,
        // moves included, is consumed and may pick a colour.
        if (event.getX() >= 0 && event.getY() >= 0 && column < COLUMNS && index < COLORS.length
                && COLORS[index] != mColor) {
            mColor = COLORS[index];
            invalidate();
            if (mListener != null) {
                mListener.colorChanged(mColor);
            }
            if (mOnSelectColorChange != null) {
                List<Integer> colors = new ArrayList<>();
                for (int i = 0; i < mOnSelectColorChange.getColorValue().size(); i++) {
                    colors.add(mColor);
                }
                mOnSelectColorChange.setColorChange(colors, mOnSelectColorChange.getSenceValue());
            }
        }
        return true;
    }
}
