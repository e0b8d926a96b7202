// Small working replacement for the sticker library com.xiaopo.flying.sticker, which no registry serves.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// A FrameLayout that draws its stickers over its children; a finger pressed on a sticker makes it
// the current one and dragging moves it
public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Sticker> getStickers() {
        return Collections.unmodifiableList(stickers);
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    // Centres the sticker, or leaves it for onSizeChanged while the view has no size yet
    public void addSticker(Sticker sticker) {
        // The sticker keeps its intrinsic size; the library's addSticker also scales it to half
        // the factor fitting it in the view.
        if (getWidth() > 0) {
            centre(sticker);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    // Puts the sticker in the current one's place, centred where that one was
    public boolean replace(Sticker sticker) {
        // A null sticker throws below, whereas the library's replace returns false for it.
        if (currentSticker == null) {
            return false;
        }
        float[] centre = {currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f};
        currentSticker.getMatrix().mapPoints(centre);
        sticker.getMatrix().setTranslate(centre[0] - sticker.getWidth() / 2f, centre[1] - sticker.getHeight() / 2f);
        stickers.set(stickers.indexOf(currentSticker), sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    private void centre(Sticker sticker) {
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0) {
            for (Sticker sticker : stickers) {
                centre(sticker);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger dragging is handled; the library's view also zooms and rotates a sticker
        // with two fingers.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        currentSticker = stickers.get(i);
                        lastX = event.getX();
                        lastY = event.getY();
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                currentSticker.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
