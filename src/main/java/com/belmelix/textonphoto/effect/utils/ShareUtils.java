/*
 * Finds the MediaStore content Uri of an image file from its file-system path. It first looks for
 * a row whose DATA column equals the path and builds the Uri from that row's id. If no row
 * matches, it inserts a new row holding only that path and returns the Uri the insert gives back.
 */
package com.belmelix.textonphoto.effect.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ShareUtils {

    /**
     * The MediaStore content Uri of the image file at path, inserted when MediaStore has none.
     */
    public static Uri getImageUri(Context context, String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only _ID is selected, and the path is bound as a selection argument. Try-with-resources
        // closes the cursor before any insert happens.
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            // A null cursor, or an empty one, falls through to the insert. If several rows share
            // the path, the first one wins.
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        // The resolver returns the new row's Uri, or null when the insert fails, and that null
        // goes straight back to the caller.
        return context.getContentResolver().insert(images, values);
    }
}
