/*
 * Test helpers used by the editor tests. photo builds a synthetic two-colour bitmap. open feeds it
 * to EditImageActivity through the same static setter the home screen uses, and brings the
 * activity up under Robolectric. idle drains the paused main looper, so work posted by the editor
 * runs before the test checks anything. touch and tap send raw MotionEvents, so a view's own touch
 * handling runs instead of performClick.
 */
package com.belmelix.textonphoto;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belmelix.textonphoto.effect.activities_belmelix.EditImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// What the editor tests share: a photo, the editor opened on it, taps and the open dialog
class Editor {

    // Left half red, right half blue
    static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Column width/2 is the first blue column. For width 400, columns 0 to 199 are red
                // and 200 to 399 are blue.
                photo.setPixel(x, y, x < width / 2 ? Color.rgb(200, 40, 40) : Color.rgb(30, 60, 220));
            }
        }
        return photo;
    }

    static EditImageActivity open(Bitmap photo) {
        // This must come before the build, because the activity takes the photo from this static
        // slot when it is created.
        EditImageActivity.setSourceImage(photo);
        // setup runs create, start, resume and the first layout, so views have their sizes when
        // open returns.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        // Robolectric's main looper is paused, so posted runnables wait until this runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are equal, and meta state is 0. The event is recycled after
        // dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // A finger down and up at the centre of child, within view
    static void tap(View view, View child) {
        // child's left and top are relative to view, so the point is the child's centre in view's
        // own coordinates, where dispatchTouchEvent expects it.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static AlertDialog dialog() {
        // This is the last dialog shown anywhere; the cast assumes it is an AppCompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
