// Small working replacement for the sticker library com.xiaopo.flying.sticker, which no registry serves.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

// The common part of a sticker: a drawable, drawn at its intrinsic size, and its place on the
// StickerView
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract Drawable getDrawable();

    public int getWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    public int getHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    // Draws over the drawable, in the sticker's own coordinates
    protected void drawContent(Canvas canvas) {
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        getDrawable().setBounds(0, 0, getWidth(), getHeight());
        getDrawable().draw(canvas);
        drawContent(canvas);
        canvas.restore();
    }

    // Whether the view point x,y falls on this sticker
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
