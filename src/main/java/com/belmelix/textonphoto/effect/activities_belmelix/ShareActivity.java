/*
 * Shows an image that was already saved and lets the user send it to another app. onCreate parses
 * the "uriImage" string extra into a Uri, keeps it in a field and shows it in shareImage. share
 * reuses that same Uri as the stream of an image/jpeg send intent, wrapped in a system chooser.
 */
package com.belmelix.textonphoto.effect.activities_belmelix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belmelix.textonphoto.R;

/**
 * Shows the saved image named by the "uriImage" extra and shares it through a chooser.
 */
public class ShareActivity extends AppCompatActivity {

    /**
     * Set once in onCreate, and read later by share.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The extra is a Uri string, not a path; the editor's save step puts a content Uri string
        // here.
        imageUri = Uri.parse(getIntent().getStringExtra("uriImage"));
        ImageView shareImage = findViewById(R.id.shareImage);
        shareImage.setImageURI(imageUri);
    }

    public void share(View view) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The read grant lets the app picked in the chooser open the content Uri, which it could
        // not read otherwise.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share image"));
    }
}
