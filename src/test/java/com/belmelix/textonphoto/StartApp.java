/*
 * Runs the app headlessly on a given photo and saves a screenshot. It clicks the home pick button,
 * answers the pick with the photo named by the photo system property, builds the editor from the
 * intent the home screen started, and lets posted work finish. It then draws the editor's whole
 * window into a bitmap and writes it to target/screen.png. The qualifiers fix a 360 by 640 dp
 * screen at xhdpi, so the image size does not depend on the machine.
 */
package com.belmelix.textonphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.belmelix.textonphoto.effect.activities_belmelix.EditImageActivity;
import com.belmelix.textonphoto.effect.activities_belmelix.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: mvn test -Dtest=StartApp -Dphoto=<a .jpg or .png>. Launches the launcher
 * activity, answers its photo pick with that file and writes a PNG of the editor's window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        HomeActivityTest.pickButton(home).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // A missing photo property makes new File throw on null. The absolute path keeps the file
        // Uri valid wherever the test runs.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // As in HomeActivityTest, the decoded photo reaches the editor through the static slot
        // filled by HomeActivity.
        Activity editor = Robolectric.buildActivity(EditImageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Drains the paused main looper so that work the editor posted during setup is drawn.
        ShadowLooper.idleMainLooper();
        View window = editor.getWindow().getDecorView();
        // At xhdpi one dp is two pixels, so the decor view should be 720 by 1280.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view tree in software onto the bitmap; nothing has to be on a real
        // screen.
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, normally the project root when run
        // through mvn.
        File out = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
    }
}
