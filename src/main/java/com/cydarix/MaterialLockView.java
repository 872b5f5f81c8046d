/*
 * Turns a finger's path across a 3 x 3 grid into an ordered list of cells with no duplicates, and
 * reports it when the finger lifts. Touch events grow the shared pattern list, and onDraw paints
 * from that same list, so the drawn path shows what the listener will receive. The pattern stays
 * shown after a lift until the next press or clearPattern.
 */
package com.cydarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 pattern grid filling the view in equal thirds. A finger that goes down and moves joins
 * each cell it enters, once each; when it lifts, the listener gets the cells in order and their
 * numbers 1..9 (row by row) as text, e.g. "1235".
 */
public class MaterialLockView extends View {

    public static class Cell {
        public final int row, column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * onPatternDetected does nothing here, so listeners may call super.
     */
    public static abstract class OnPatternListener {
        public void onPatternDetected(List<Cell> pattern, String SimplePattern) {
        }
    }

    private final Cell[] cells = new Cell[9];
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener onPatternListener;
    private float fingerX, fingerY;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 9; i++) {
            // Index i maps to row i / 3 and column i % 3, so 5 gives row 1, column 2. These nine
            // objects are the only cells, so pattern.contains finds them by identity.
            cells[i] = new Cell(i / 3, i % 3);
        }
        paint.setStrokeWidth(12);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No break follows: after clearing, ACTION_DOWN falls through so the cell under
                // the first touch is added too.
                pattern.clear();
            case MotionEvent.ACTION_MOVE:
                // The view is split into thirds: on a 300 px wide view x = 150 gives 150 * 3 / 300
                // = 1, the middle column.
                int column = (int) (fingerX * 3 / getWidth());
                int row = (int) (fingerY * 3 / getHeight());
                // Points past the right or bottom edge give 3 or more and are skipped, and a cell
                // already in the pattern is never added twice.
                if (row >= 0 && row < 3 && column >= 0 && column < 3 && !pattern.contains(cells[row * 3 + column])) {
                    pattern.add(cells[row * 3 + column]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty() && onPatternListener != null) {
                    StringBuilder SimplePattern = new StringBuilder();
                    for (Cell cell : pattern) {
                        // Cell number is row * 3 + column + 1, so row 1, column 2 appends 6.
                        SimplePattern.append(cell.row * 3 + cell.column + 1);
                    }
                    // The listener gets a copy, so a later clear of the shared list doesn't empty
                    // what it holds.
                    onPatternListener.onPatternDetected(new ArrayList<>(pattern), SimplePattern.toString());
                }
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of this gesture coming to the view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        paint.setColor(Color.parseColor("#3F51B5"));
        // Lines join each cell centre to the next in order; the circles are drawn afterwards so
        // the dots sit on top.
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine((pattern.get(i - 1).column + 0.5f) * cellWidth, (pattern.get(i - 1).row + 0.5f) * cellHeight,
                    (pattern.get(i).column + 0.5f) * cellWidth, (pattern.get(i).row + 0.5f) * cellHeight, paint);
        }
        for (Cell cell : cells) {
            paint.setColor(pattern.contains(cell) ? Color.parseColor("#3F51B5") : Color.GRAY);
            // The dot radius is an eighth of the smaller cell side, 12.5 px for 100 px cells;
            // cells in the pattern take the line colour, the rest grey.
            canvas.drawCircle((cell.column + 0.5f) * cellWidth, (cell.row + 0.5f) * cellHeight, Math.min(cellWidth, cellHeight) / 8, paint);
        }
    }
}
