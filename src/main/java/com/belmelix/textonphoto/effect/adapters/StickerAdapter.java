/*
 * Backs a RecyclerView grid of stickers. Each position holds a drawable resource id, which is
 * shown in an ImageView inflated from item_sticker. The holder keeps that ImageView so that
 * binding only has to swap the image resource.
 */
package com.belmelix.textonphoto.effect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmelix.textonphoto.R;

import java.util.ArrayList;

/**
 * One ImageView item for each sticker drawable id.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    private final Context context;
    /**
     * The caller's list is held by reference; if the caller changes it, it must notify the
     * adapter.
     */
    private final ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_sticker must be an ImageView for this cast. attachToRoot is false
        // because the RecyclerView adds the view itself.
        return new StickerHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        // Each entry is a drawable resource id, set straight onto the recycled ImageView.
        holder.image.setImageResource(stickerIds.get(position));
    }

    @Override
    public int getItemCount() {
        return stickerIds.size();
    }

    /**
     * Holds the item's ImageView so binding can reach it without a lookup.
     */
    static class StickerHolder extends RecyclerView.ViewHolder {

        final ImageView image;

        StickerHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
