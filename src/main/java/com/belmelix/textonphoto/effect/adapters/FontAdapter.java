/*
 * Feeds a list of font names to a ListView. Each row shows the name in the typeface loaded from
 * fonts/<name>.ttf in the app's assets, so the list previews every font in its own face.
 */
package com.belmelix.textonphoto.effect.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the font names, each drawn in its own typeface from assets/fonts.
 */
public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Context context, ArrayList<String> fontNames) {
        super(context, android.R.layout.simple_list_item_1, fontNames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 has a TextView as its root, so the cast holds; super also reuses
        // convertView when one is given.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // A new Typeface is made from the asset on every getView call. A name with no matching
        // .ttf asset makes createFromAsset throw when that row is drawn.
        row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getItem(position) + ".ttf"));
        return row;
    }
}
