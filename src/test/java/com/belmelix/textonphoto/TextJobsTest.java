/*
 * Checks the text stickers. Each test opens the editor on a fresh photo. enterText opens the Text
 * tab's dialog, types into it and presses a button, and text reads back the current sticker. OK
 * with text adds a white TextSticker centred in the StickerView and shows the text tool row. Empty
 * text keeps the dialog open, and Cancel adds nothing. Bold, Italic and a picked font each swap in
 * a new sticker with the same text and keep each other's style. The colour picker recolours on OK
 * and leaves the sticker alone on Cancel.
 */
package com.belmelix.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belmelix.textonphoto.effect.activities_belmelix.EditImageActivity;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextJobsTest {

    /**
     * Both fields are set again before each test by openEditor.
     */
    private EditImageActivity editor;
    private StickerView stickers;

    @Before
    public void openEditor() {
        editor = Editor.open(Editor.photo(400, 300));
        stickers = editor.findViewById(R.id.Sticker1);
    }

    // Opens the Text tab's dialog and presses one of its buttons with text typed in
    private AlertDialog enterText(String text, int button) {
        editor.findViewById(R.id.addText).performClick();
        AlertDialog dialog = Editor.dialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editTextAlert)).setText(text);
        dialog.findViewById(button).performClick();
        // Drains work that the dialog buttons post, such as the dismiss.
        Editor.idle();
        return dialog;
    }

    private TextSticker text() {
        // This throws ClassCastException if the current sticker is not text.
        return (TextSticker) stickers.getCurrentSticker();
    }

    // Bold, Italic and Font, in the order of the layout's text tool row
    private void tool(int index) {
        ((ViewGroup) editor.findViewById(R.id.textProperty)).getChildAt(index).performClick();
        Editor.idle();
    }

    @Test
    public void okAddsCentredWhiteTextAndShowsTheTextTools() {
        // The height is taken before the text is added, so the centre check compares against the
        // view's size at that moment.
        int before = stickers.getStickers().size(), height = stickers.getHeight();
        assertFalse(enterText("Hello", R.id.alertOk).isShowing());
        assertEquals(before + 1, stickers.getStickers().size());
        assertEquals("Hello", text().getText());
        assertEquals(Color.WHITE, text().getPaint().getColor());
        float[] centre = {text().getWidth() / 2f, text().getHeight() / 2f};
        text().getMatrix().mapPoints(centre);
        // A tolerance of 1 px allows for rounding in the text's measured size.
        assertEquals(stickers.getWidth() / 2f, centre[0], 1);
        assertEquals(height / 2f, centre[1], 1);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textProperty).getVisibility());
    }

    @Test
    public void emptyTextKeepsTheDialogOpenAndCancelClosesIt() {
        int before = stickers.getStickers().size();
        // Empty text leaves the dialog showing and adds nothing, and the tool row stays GONE.
        assertTrue(enterText("", R.id.alertOk).isShowing());
        assertEquals(before, stickers.getStickers().size());
        assertEquals(View.GONE, editor.findViewById(R.id.textProperty).getVisibility());
        // Cancel closes the dialog even though text was typed, and still adds nothing.
        assertFalse(enterText("Hello", R.id.alertCancel).isShowing());
        assertEquals(before, stickers.getStickers().size());
    }

    @Test
    public void boldAndItalicToggleAndReplaceTheText() {
        enterText("Hello", R.id.alertOk);
        int count = stickers.getStickers().size();
        TextSticker plain = text();
        // Bold adds a new sticker in place of the old one instead of changing it, so the plain
        // sticker is gone and the count stays the same.
        tool(0);
        assertTrue(text().getPaint().getTypeface().isBold());
        assertFalse(stickers.getStickers().contains(plain));
        tool(0);
        // The null check is there because a plain style may leave no Typeface on the paint; the
        // second tap must clear bold.
        assertFalse(text().getPaint().getTypeface() != null && text().getPaint().getTypeface().isBold());
        tool(1);
        assertTrue(text().getPaint().getTypeface().isItalic());
        assertEquals("Hello", text().getText());
        assertEquals(count, stickers.getStickers().size());
    }

    @Test
    public void fontDialogListsTheFontsAndRendersTheTextInThePickedOne() {
        enterText("Hello", R.id.alertOk);
        tool(2);
        ListView fonts = Editor.dialog().getListView();
        // The font dialog lists 27 fonts, taken through the dialog's own ListView adapter.
        assertEquals(27, fonts.getAdapter().getCount());
        // Row 8 is built directly through getView, so its FontAdapter typeface can be checked
        // without a layout pass.
        TextView row = (TextView) fonts.getAdapter().getView(8, null, fonts);
        assertEquals("sans Abridgedf9", row.getText().toString());
        assertNotEquals(Typeface.DEFAULT, row.getTypeface());

        // Clicking a list item picks that font and should close the dialog.
        shadowOf(fonts).performItemClick(8);
        Editor.idle();
        TextPaint paint = text().getPaint();
        TextPaint systemFont = new TextPaint();
        // A system-font paint at the same size gives the width the picked font must differ from by
        // more than 0.5.
        systemFont.setTextSize(paint.getTextSize());
        // The bundled font is wider than the system's
        assertNotEquals(systemFont.measureText("Hello"), paint.measureText("Hello"), 0.5f);
        assertEquals("Hello", text().getText());

        // Bold and italic keep the picked font and each other
        tool(0);
        tool(1);
        paint = text().getPaint();
        assertTrue(paint.getTypeface().isBold() && paint.getTypeface().isItalic());
        // Comparing against the system's bold italic shows the result is not just the default face
        // with styles applied.
        systemFont.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        assertNotEquals(systemFont.measureText("Hello"), paint.measureText("Hello"), 0.5f);
    }

    @Test
    public void colourOkRecoloursTheTextAndCancelLeavesIt() {
        enterText("Hello", R.id.alertOk);
        editor.findViewById(R.id.color_btn).performClick();
        AlertDialog picker = Editor.dialog();
        // The picker's custom view holds the swatch row as its first child.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        swatches.getChildAt(1).performClick(); // hue 0, red
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertEquals(Color.RED, text().getPaint().getColor());

        TextSticker red = text();
        editor.findViewById(R.id.color_btn).performClick();
        picker = Editor.dialog();
        ((ViewGroup) ((ViewGroup) picker.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).getChildAt(5).performClick();
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Editor.idle();
        // assertSame shows Cancel did not swap in a new sticker.
        assertSame(red, text());
        assertEquals(Color.RED, text().getPaint().getColor());
    }
}
