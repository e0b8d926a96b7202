/*
 * Drives HomeActivity through its photo pick without a real picker. The test clicks the pick
 * button, checks the outgoing request, and answers it with a RESULT_OK intent whose data is a PNG
 * file's Uri. It then builds the editor from the intent that HomeActivity started, so the bitmap
 * the editor shows is the one decoded here and passed through the static setter. A second test
 * answers with a cancellation and expects nothing to start.
 */
package com.belmelix.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmelix.textonphoto.effect.activities_belmelix.EditImageActivity;
import com.belmelix.textonphoto.effect.activities_belmelix.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The rule deletes the folder and photo.png after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoOpensTheEditorFittedWithin1024() throws Exception {
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The photo is 2048 by 1536. Fitted within 1024 by 1024, the scale is 0.5, so the
            // editor should show 1024 by 768.
            Editor.photo(2048, 1536).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ShadowActivity shadow = shadowOf(home);
        pickButton(home).performClick();
        // This takes the request that pickPhoto started for a result, so the test can answer that
        // same intent.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A file Uri is enough here, because the content resolver opens file Uris as well.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries no image; the editor gets the bitmap from the static slot
        // HomeActivity filled.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img)).getDrawable()).getBitmap();
        assertEquals(1024, shown.getWidth());
        assertEquals(768, shown.getHeight());
    }

    static View pickButton(HomeActivity home) {
        // This depends on layout order: the pick button must be the first child of the root view
        // inside android.R.id.content. StartApp reuses it.
        return ((ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void cancelledPickStaysHome() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        pickButton(home).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // Clears the queue, so only launches that follow the cancelled result would show up in the
        // check below.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        // Cancelling neither starts the editor nor closes the home screen.
        assertFalse(home.isFinishing());
    }
}
