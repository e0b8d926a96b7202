// Small working replacement for the sticker library com.xiaopo.flying.sticker, which no registry serves.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

// Text laid out inside the area of its drawable
public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float density;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    /**
     * The drawable starts null, so sizes throw until setDrawable; the library's constructor sets a
     * transparent default drawable.
     */
    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(20 * density);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public TextPaint getPaint() {
        return paint;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    private StaticLayout layout() {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, getWidth()).setAlignment(alignment).build();
    }

    // Takes the largest text size whose layout fits the drawable's bounds
    public void resizeText() {
        float size = getHeight();
        paint.setTextSize(size);
        while (size > density && layout().getHeight() > getHeight()) {
            size -= density;
            paint.setTextSize(size);
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        StaticLayout layout = layout();
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
