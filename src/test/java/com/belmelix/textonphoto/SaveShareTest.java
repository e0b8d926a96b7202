/*
 * Covers the editor's exits and the share screen. Save shows a progress dialog at once, and only
 * after the looper clock moves about two seconds does it start ShareActivity with the saved
 * image's Uri string and finish the editor. The saved JPEG matches the sticker_view's size, not
 * the photo's. A fake interstitial ad that fails to show must still lead to the share screen. The
 * share screen posts an ACTION_SEND inside a chooser. Home returns to HomeActivity. The crash
 * handler logs, restarts home and kills the process.
 */
package com.belmelix.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmelix.textonphoto.effect.activities_belmelix.EditImageActivity;
import com.belmelix.textonphoto.effect.activities_belmelix.HomeActivity;
import com.belmelix.textonphoto.effect.activities_belmelix.ShareActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    // Home and Save, in the order of the editor's top bar
    private static View topBar(EditImageActivity editor, int index) {
        // The top bar is the first child of sticker_view's parent; Home is at index 0 and Save at
        // index 1.
        ViewGroup root = (ViewGroup) editor.findViewById(R.id.sticker_view).getParent();
        return ((ViewGroup) root.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void saveWritesTheJpegAndOpensTheShareScreen() throws Exception {
        EditImageActivity editor = Editor.open(Editor.photo(400, 300));
        View composed = editor.findViewById(R.id.sticker_view);
        topBar(editor, 1).performClick();
        // Right after the click, only the progress dialog is up and no activity has started yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // Moving the paused clock forward 2000 ms lets the editor's delayed save and hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // The extra is a Uri string that the content resolver can open.
        Uri saved = Uri.parse(share.getStringExtra("uriImage"));
        Bitmap jpeg;
        try (InputStream in = editor.getContentResolver().openInputStream(saved)) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        // Saving renders the composed sticker_view, so the JPEG has the view's size and not the
        // 400 by 300 photo's.
        assertEquals(composed.getWidth(), jpeg.getWidth());
        assertEquals(composed.getHeight(), jpeg.getHeight());
        // The photo fills the view's width: red on its left, blue on its right
        int left = jpeg.getPixel(5, jpeg.getHeight() / 2), right = jpeg.getPixel(jpeg.getWidth() - 5, jpeg.getHeight() / 2);
        // The thresholds are loose because JPEG compression shifts the pure colours slightly. Red
        // is 200 and blue 40 before saving, and the opposite on the right.
        assertTrue(Color.red(left) > 150 && Color.blue(left) < 100);
        assertTrue(Color.blue(right) > 150 && Color.red(right) < 100);
    }

    @Test
    public void anAdThatFailsToShowStillOpensTheShareScreen() throws Exception {
        EditImageActivity editor = Editor.open(Editor.photo(40, 30));
        // The private interstitialAd field is set by reflection, so the save path finds an ad that
        // is already loaded.
        Field loaded = EditImageActivity.class.getDeclaredField("interstitialAd");
        loaded.setAccessible(true);
        // Only show and setFullScreenContentCallback are overridden; the editor must register the
        // callback before it calls show.
        loaded.set(editor, new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void show(Activity activity) {
                // The failure is posted, not called inside show, so it reaches the editor on a
                // later turn of the looper.
                editor.getWindow().getDecorView().post(() -> callback.onAdFailedToShowFullScreenContent(new AdError("Ad already used")));
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        });
        topBar(editor, 1).performClick();
        // 2500 ms covers the save delay plus the posted failure callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Even when the ad fails to show, the progress dialog is dismissed before the hand-off.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareScreenShowsTheImageAndSendsItThroughAChooser() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting an empty row into MediaStore gives a content Uri the test can write the JPEG
        // to.
        Uri image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = resolver.openOutputStream(image)) {
            Editor.photo(40, 30).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("uriImage", image.toString())).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) shareScreen.findViewById(android.R.id.content)).getChildAt(0);
        // An intrinsic width of 40 shows the 40 by 30 image was loaded from the Uri, not from a
        // placeholder.
        assertEquals(40, ((ImageView) shareScreen.findViewById(R.id.shareImage)).getDrawable().getIntrinsicWidth());
        // The share button is the second child of the share layout's root.
        screen.getChildAt(1).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be the very Uri the screen was opened with.
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeOpensHomeAndClosesTheEditor() {
        EditImageActivity editor = Editor.open(Editor.photo(40, 30));
        topBar(editor, 0).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Home starts HomeActivity and also finishes the editor, so it does not stay on the back
        // stack.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void crashHandlerLogsRestartsHomeAndEndsTheProcess() {
        // Opening the editor replaces the default handler, so the old one is saved first and put
        // back in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        EditImageActivity editor = Editor.open(Editor.photo(40, 30));
        RuntimeException crash = new RuntimeException("boom");
        try {
            // The handler is called directly on the test thread; nothing is actually thrown.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The first log under the CrashHandler tag must be an error that carries the same
        // throwable object.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("CrashHandler").get(0);
        assertEquals(Log.ERROR, logged.type);
        assertSame(crash, logged.throwable);
        Intent home = shadowOf(editor).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Under Robolectric, killProcess only records the pid, so the test survives and can check
        // it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
