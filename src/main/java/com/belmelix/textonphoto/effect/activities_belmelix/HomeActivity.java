/*
 * Lets the user pick a photo and opens the editor on it. pickPhoto sends a content request for any
 * image type. When that request returns, onActivityResult opens the returned Uri, decodes it into
 * a Bitmap and stores it in EditImageActivity's static slot. Only then does it start the editor,
 * which reads that slot when it is created.
 */
package com.belmelix.textonphoto.effect.activities_belmelix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belmelix.textonphoto.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher screen. Its one button picks a photo, which is handed to EditImageActivity through the
 * static setSourceImage before the editor starts.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Request code for the photo pick; onActivityResult ignores any result that does not carry it.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    /**
     * Takes a View so that it fits the signature of a click handler; the home layout's first
     * button triggers it.
     */
    public void pickPhoto(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Try-with-resources closes the stream on every path. A Uri that cannot be opened throws
        // FileNotFoundException, which is an IOException, so it ends in the log call below.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data that is not a decodable image; the user then stays
            // on the home screen and nothing is logged.
            if (bitmap == null) {
                return;
            }
            // The bitmap is passed through the static setter and not through the intent, so it has
            // to be set before the editor starts. The editor then fits it within 1024 pixels, as
            // HomeActivityTest checks.
            EditImageActivity.setSourceImage(bitmap);
            startActivity(new Intent(this, EditImageActivity.class));
        } catch (IOException e) {
            Log.e("HomeActivity", "Cannot read the picked photo", e);
        }
    }
}
