/*
 * Checks the sticker grids and the colour filters. Tapping the Stickers tab twice still shows the
 * picker, and the jocker button then shows only recycler2, a 3-column grid of 34 items. A touch
 * tap on a grid item places that drawable as a sticker, makes it current and hides the grid; later
 * picks stack on top, and a drag moves the top sticker by exactly the finger's offset. The filter
 * test applies INVERT twice and checks the pixels are inverted once, that the source photo is
 * untouched, and that None puts back the very same bitmap.
 */
package com.belmelix.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belmelix.textonphoto.effect.activities_belmelix.EditImageActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerFilterTest {

    /**
     * The sticker grids; the jocker button should leave only recycler2 visible.
     */
    private static final int[] RECYCLERS = {R.id.recycler1, R.id.recycler2, R.id.recycler3, R.id.recycler4, R.id.recycler5, R.id.recycler6, R.id.recycler7};

    @Test
    public void tappedGridItemIsPlacedAsAStickerAndDragged() {
        EditImageActivity editor = Editor.open(Editor.photo(400, 300));
        // A second tap on the tab must not make a pick place two stickers
        editor.findViewById(R.id.addSticker).performClick();
        editor.findViewById(R.id.addSticker).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hor).getVisibility());
        editor.findViewById(R.id.jocker).performClick();
        Editor.idle();
        for (int id : RECYCLERS) {
            // Every other grid must be GONE, so only one category shows at a time.
            assertEquals(id == R.id.recycler2 ? View.VISIBLE : View.GONE, editor.findViewById(id).getVisibility());
        }
        RecyclerView grid = editor.findViewById(R.id.recycler2);
        // recycler2 holds 34 stickers in a staggered grid with 3 spans.
        assertEquals(34, grid.getAdapter().getItemCount());
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());

        StickerView stickers = editor.findViewById(R.id.Sticker1);
        // The fifth laid-out child; tapping it should place that item's drawable.
        View item = grid.getChildAt(4);
        int before = stickers.getStickers().size();
        // A real down/up goes through the grid's touch handling, which a performClick on the item
        // would bypass.
        Editor.tap(grid, item);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(before + 1, stickers.getStickers().size());
        DrawableSticker placed = (DrawableSticker) stickers.getCurrentSticker();
        // Equal pixels at (32, 32) show that the placed sticker uses the same image as the tapped
        // item.
        assertEquals(((BitmapDrawable) ((ImageView) item).getDrawable()).getBitmap().getPixel(32, 32),
                ((BitmapDrawable) placed.getDrawable()).getBitmap().getPixel(32, 32));

        editor.findViewById(R.id.jocker).performClick();
        Editor.idle();
        Editor.tap(grid, grid.getChildAt(0));
        Sticker second = stickers.getCurrentSticker();
        // A second pick adds a new current sticker and keeps the first one.
        assertTrue(stickers.getStickers().contains(placed));
        assertTrue(second instanceof DrawableSticker && second != placed);

        // A finger on the top sticker drags it
        float[] centre = {second.getWidth() / 2f, second.getHeight() / 2f};
        // The sticker's matrix maps its local centre into StickerView coordinates, which is where
        // the finger must land.
        second.getMatrix().mapPoints(centre);
        Editor.touch(stickers, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        Editor.touch(stickers, MotionEvent.ACTION_MOVE, centre[0] + 30, centre[1] + 20);
        Editor.touch(stickers, MotionEvent.ACTION_UP, centre[0] + 30, centre[1] + 20);
        float[] moved = {second.getWidth() / 2f, second.getHeight() / 2f};
        second.getMatrix().mapPoints(moved);
        // A move of (30, 20) must shift the mapped centre by exactly that amount, within 0.01.
        assertEquals(centre[0] + 30, moved[0], 0.01);
        assertEquals(centre[1] + 20, moved[1], 0.01);
    }

    @Test
    public void filterTapShowsThatFilterOfThePhotoAndNoneTheOriginal() {
        Bitmap photo = Editor.photo(400, 300);
        EditImageActivity editor = Editor.open(photo);
        editor.findViewById(R.id.linearFilter).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filters).getVisibility());
        ImageView img = editor.findViewById(R.id.img);

        // INVERT, twice over: filters never stack
        editor.findViewById(R.id.f4).performClick();
        editor.findViewById(R.id.f4).performClick();
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // Inverting one channel gives 255 minus it. Red (200, 40, 40) at x 10 becomes (55, 215,
        // 215); blue (30, 60, 220) at x 390 becomes (225, 195, 35). A second inversion would have
        // brought back the original.
        assertEquals(Color.rgb(255 - 200, 255 - 40, 255 - 40), shown.getPixel(10, 10));
        assertEquals(Color.rgb(255 - 30, 255 - 60, 255 - 220), shown.getPixel(390, 10));
        // The filter draws into a new bitmap; the source keeps its red.
        assertEquals(Color.rgb(200, 40, 40), photo.getPixel(10, 10));

        editor.findViewById(R.id.none).performClick();
        // assertSame, not a pixel comparison: None must show the original bitmap object itself.
        assertSame(photo, ((BitmapDrawable) img.getDrawable()).getBitmap());
    }
}
