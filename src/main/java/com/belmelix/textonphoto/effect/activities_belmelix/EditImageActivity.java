package com.belmelix.textonphoto.effect.activities_belmelix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belmelix.textonphoto.R;
import com.belmelix.textonphoto.effect.adapters.FontAdapter;
import com.belmelix.textonphoto.effect.adapters.StickerAdapter;
import com.belmelix.textonphoto.effect.utils.BitmapUtils;
import com.belmelix.textonphoto.effect.utils.CrashHandler;
import com.belmelix.textonphoto.effect.utils.ShareUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.alhazmy13.imagefilter.ImageFilter;

/**
 * Editor screen that shows the chosen photo with filter previews and lets the user place drawable
 * stickers and styled text on sticker views. It saves the composed view as a JPEG and then opens
 * ShareActivity. The photo arrives through the static setSourceImage, not through the intent.
 */
public class EditImageActivity extends AppCompatActivity {

    // Sticker view whose drawing cache is saved as the result image
    public StickerView mainStickerView;

    // ArrayList holding resource IDs for sticker categories
    ArrayList<Integer> birthdayIds, jokerIds, textIds, emojiIds, smokeIds, stickerIds, howlIds;

    // RecyclerViews for different sticker categories
    RecyclerView recyclerBirthday, recyclerJoker, recyclerText, recyclerEmoji, recyclerSmoke, recyclerSticker, recyclerHowl;

    // Buttons for sticker categories
    ImageView birthdayButton, jokerButton, textStickerButton, smilyButton, smokeButton, simpleStickerButton, howlButton;

    // String to hold selected font name
    private String fontName = "";

    // Current text sticker
    private TextSticker currentText;

    // Preview image of the selected photo
    private ImageView previewImage;

    // Dialog interface for showing the custom alert
    private AlertDialog alertDialog;

    // Bitmap to hold selected background image
    private Bitmap scaledBitmap;

    // ProgressDialog for showing status to user
    cc.cloudist.acplibrary.ACProgressFlower progressDialog;

    // Interstitial ad holder
    private InterstitialAd interstitialAd;

    // LayoutInflater view for custom dialog box
    private View dialogView;

    // EditText in custom dialog for adding text
    private EditText textInput;

    // Source image set through setSourceImage
    private static Bitmap sourceImage;

    // Saved image Uri to be passed to ShareActivity
    private android.net.Uri savedUri;

    // Holds the final saved image as Bitmap
    Bitmap resultBitmap;

    // Sticker View displayed over the background
    public StickerView overlayStickerView;

    // Color of added text (default white)
    private int textColor = Color.WHITE;

    // List to hold font names for text styling
    private final ArrayList<String> fontNames = new ArrayList<>();

    // Styling control variables
    private String boldStyle = "", italicStyle = "";
    /**
     * Each toggle only takes 0 or 1 and mirrors whether the matching style string is set.
     */
    private int boldToggle = 0, italicToggle = 0;


    /**
     * Every tap builds a new adapter and a 3-column vertical staggered grid for its category, then
     * shows only that panel. This runs again on each sticker tab tap, and setOnClickListener
     * replaces the old listener rather than stacking another.
     */
    private void setupCategoryButtons() {
        // Set click for "Birthday" category
        birthdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assign adapter with birthday sticker IDs
                recyclerBirthday.setAdapter(new StickerAdapter(EditImageActivity.this, birthdayIds));
                recyclerBirthday .setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                recyclerBirthday .setItemAnimator(new DefaultItemAnimator());

                // Hide all sticker panels
                hideRecyclers();

                // Show birthday panel
                recyclerBirthday.setVisibility(View.VISIBLE);
            }
        });

        // Set click for "Joker" category
        jokerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assign adapter with joker sticker IDs
                recyclerJoker.setAdapter(new StickerAdapter(EditImageActivity.this, jokerIds));
                recyclerJoker.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                recyclerJoker.setItemAnimator(new DefaultItemAnimator());

                // Hide all other panels
                hideRecyclers();
                recyclerJoker.setVisibility(View.VISIBLE);
            }
        });

        // Set click for "Text Sticker" category
        textStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerText.setAdapter(new StickerAdapter(EditImageActivity.this, textIds));
                recyclerText.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                recyclerText.setItemAnimator(new DefaultItemAnimator());
                hideRecyclers();
                recyclerText.setVisibility(View.VISIBLE);
            }
        });

        // Set click for "Emoji/Animal" category
        smilyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerEmoji.setAdapter(new StickerAdapter(EditImageActivity.this, emojiIds));
                recyclerEmoji.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
                recyclerEmoji.setItemAnimator(new DefaultItemAnimator());
                hideRecyclers();
                recyclerEmoji.setVisibility(View.VISIBLE);
            }
        });

        // Set click for "Smoke" effect category
        smokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerSmoke.setAdapter(new StickerAdapter(EditImageActivity.this, smokeIds));
                recyclerSmoke.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                recyclerSmoke.setItemAnimator(new DefaultItemAnimator());
                hideRecyclers();
                recyclerSmoke.setVisibility(View.VISIBLE);
            }
        });

        // Set click for "Simple Sticker" category
        simpleStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerSticker.setAdapter(new StickerAdapter(EditImageActivity.this, stickerIds));
                recyclerSticker.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                recyclerSticker.setItemAnimator(new DefaultItemAnimator());

                hideRecyclers();
                recyclerSticker.setVisibility(View.VISIBLE);
            }
        });

        // Set click for "Howl" category
        howlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerHowl.setAdapter(new StickerAdapter(EditImageActivity.this, howlIds));
                recyclerHowl.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                recyclerHowl.setItemAnimator(new DefaultItemAnimator());

                hideRecyclers();
                recyclerHowl.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupRecyclerClicks() {
        // Click listener for "Birthday" category stickers
        recyclerBirthday.addOnItemTouchListener(new RecyclerItemClickListener(EditImageActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Retrieve selected sticker drawable by position
                Drawable drawable = getResources().getDrawable(birthdayIds.get(position));
                addDrawableSticker(drawable); // Add to overlay sticker view
                hideRecyclers(); // Hide RecyclerView after selection

            }
        }));

        // Click listener for "Joker" category stickers
        recyclerJoker.addOnItemTouchListener(new RecyclerItemClickListener(EditImageActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Drawable drawable = getResources().getDrawable(jokerIds.get(position));
                addDrawableSticker(drawable);
                hideRecyclers();
            }
        }));

        // Click listener for "Text Sticker" category
        recyclerText.addOnItemTouchListener(new RecyclerItemClickListener(EditImageActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Drawable drawable = getResources().getDrawable(textIds.get(position));
                addDrawableSticker(drawable);
                hideRecyclers();
            }
        }));

        // Click listener for "Emoji/Animal" category
        recyclerEmoji.addOnItemTouchListener(new RecyclerItemClickListener(EditImageActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Drawable drawable = getResources().getDrawable(emojiIds.get(position));
                addDrawableSticker(drawable);
                hideRecyclers();
            }
        }));

        // Click listener for "Smoke" category
        recyclerSmoke.addOnItemTouchListener(new RecyclerItemClickListener(EditImageActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Drawable drawable = getResources().getDrawable(smokeIds.get(position));
                addDrawableSticker(drawable);
                hideRecyclers();
            }
        }));

        // Click listener for "Simple Sticker" category
        recyclerSticker.addOnItemTouchListener(new RecyclerItemClickListener(EditImageActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Drawable drawable = getResources().getDrawable(stickerIds.get(position));
                addDrawableSticker(drawable);
                hideRecyclers();
            }
        }));

        // Click listener for "Howl" category
        recyclerHowl.addOnItemTouchListener(new RecyclerItemClickListener(EditImageActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Drawable drawable = getResources().getDrawable(howlIds.get(position));
                addDrawableSticker(drawable);
                hideRecyclers();
            }
        }));
    }

    // Click listener class for handling taps on RecyclerView items
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        // Interface to pass click event to the activity
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        private final OnItemClickListener listener;
        GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
            this.listener = listener;
            // Returning true here is what makes the detector report a tap. With the default false,
            // no item click would fire.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true; // Needed for click detection
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            // Detect click over item
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // child is null for touches between items. The GestureDetector reports true only for a
            // completed single tap, so scrolls and long presses never trigger the listener.
            if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            }
            // Never intercepts, so the RecyclerView still scrolls and items still receive their
            // own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    }

    /**
     * Hides all sticker category RecyclerViews.
     * Useful before showing a new category view to prevent overlapping panels.
     */
    private void hideRecyclers() {
        // GONE rather than INVISIBLE, so hidden panels take no layout space.
        recyclerBirthday.setVisibility(View.GONE);
        recyclerJoker.setVisibility(View.GONE);
        recyclerText.setVisibility(View.GONE);
        recyclerEmoji.setVisibility(View.GONE);
        recyclerSmoke.setVisibility(View.GONE);
        recyclerSticker.setVisibility(View.GONE);
        recyclerHowl.setVisibility(View.GONE);
    }

    /**
     * Initializes and binds all sticker RecyclerView and category icon views from XML.
     * These are used to display and control sticker panels in the UI.
     */
    private void bindViews() {
        // Initialize all RecyclerViews by ID
        recyclerBirthday = findViewById(R.id.recycler1);
        recyclerJoker = findViewById(R.id.recycler2);
        recyclerText = findViewById(R.id.recycler3);
        recyclerEmoji = findViewById(R.id.recycler4);
        recyclerSmoke = findViewById(R.id.recycler5);
        recyclerSticker = findViewById(R.id.recycler6);
        recyclerHowl = findViewById(R.id.recycler7);

        // Initialize all ImageView category buttons
        birthdayButton = findViewById(R.id.birthday);
        jokerButton = findViewById(R.id.jocker);
        textStickerButton = findViewById(R.id.textSticker);
        smilyButton = findViewById(R.id.smily);
        smokeButton = findViewById(R.id.smoke);
        simpleStickerButton = findViewById(R.id.simpleSticker);
        howlButton = findViewById(R.id.howl);
    }

    // Populates sticker IDs for each category into lists
    private void populateStickerLists() {
        // Birthday stickers
        birthdayIds = new ArrayList<>();
        birthdayIds.add(R.drawable.birth_0);
        birthdayIds.add(R.drawable.birth_1);
        birthdayIds.add(R.drawable.birth_2);
        birthdayIds.add(R.drawable.birth_10);
        birthdayIds.add(R.drawable.birth_14);
        birthdayIds.add(R.drawable.birth_15);
        birthdayIds.add(R.drawable.birth_17);
        birthdayIds.add(R.drawable.birth_18);
        birthdayIds.add(R.drawable.birth_19);
        birthdayIds.add(R.drawable.birth_22);
        birthdayIds.add(R.drawable.birth_23);
        birthdayIds.add(R.drawable.birth_24);
        birthdayIds.add(R.drawable.birth_25);
        birthdayIds.add(R.drawable.birth_31);
        birthdayIds.add(R.drawable.birth_33);
        birthdayIds.add(R.drawable.birth_38);
        birthdayIds.add(R.drawable.birth_40);
        birthdayIds.add(R.drawable.birth_44);
        birthdayIds.add(R.drawable.birth_49);
        birthdayIds.add(R.drawable.birth_50);
        birthdayIds.add(R.drawable.birth_51);
        birthdayIds.add(R.drawable.birth_55);
        birthdayIds.add(R.drawable.birth_56);

        // Joker stickers
        jokerIds = new ArrayList<>();
        jokerIds.add(R.drawable.joker1);
        jokerIds.add(R.drawable.jkr1);
        jokerIds.add(R.drawable.jkr2);
        jokerIds.add(R.drawable.jkr3);
        jokerIds.add(R.drawable.joker9);
        jokerIds.add(R.drawable.joker10);
        jokerIds.add(R.drawable.joker11);
        jokerIds.add(R.drawable.joker12);
        jokerIds.add(R.drawable.joker13);
        jokerIds.add(R.drawable.joker14);
        jokerIds.add(R.drawable.a01);
        jokerIds.add(R.drawable.a02);
        jokerIds.add(R.drawable.a03);
        jokerIds.add(R.drawable.a04);
        jokerIds.add(R.drawable.a05);
        jokerIds.add(R.drawable.a06);
        jokerIds.add(R.drawable.a07);
        jokerIds.add(R.drawable.a08);
        jokerIds.add(R.drawable.a11);
        jokerIds.add(R.drawable.a12);
        jokerIds.add(R.drawable.a13);
        jokerIds.add(R.drawable.a14);
        jokerIds.add(R.drawable.a15);
        jokerIds.add(R.drawable.a16);
        jokerIds.add(R.drawable.a17);
        jokerIds.add(R.drawable.a18);
        jokerIds.add(R.drawable.joker15);
        jokerIds.add(R.drawable.joker18);
        jokerIds.add(R.drawable.joker19);
        jokerIds.add(R.drawable.joker28);
        jokerIds.add(R.drawable.joker34);
        jokerIds.add(R.drawable.joker35);
        jokerIds.add(R.drawable.joker36);
        jokerIds.add(R.drawable.joker37);

        // Text stickers
        textIds = new ArrayList<>();
        textIds.add(R.drawable.txt_0);
        textIds.add(R.drawable.txt_1);
        textIds.add(R.drawable.txt_2);
        textIds.add(R.drawable.txt_3);
        textIds.add(R.drawable.txt_4);
        textIds.add(R.drawable.txt_5);
        textIds.add(R.drawable.txt_6);
        textIds.add(R.drawable.txt_7);
        textIds.add(R.drawable.txt_8);
        textIds.add(R.drawable.txt_9);
        textIds.add(R.drawable.txt_10);
        textIds.add(R.drawable.txt_11);
        textIds.add(R.drawable.txt_12);
        textIds.add(R.drawable.txt_13);
        textIds.add(R.drawable.txt_14);
        textIds.add(R.drawable.txt_15);
        textIds.add(R.drawable.txt_16);
        textIds.add(R.drawable.txt_17);
        textIds.add(R.drawable.txt_18);
        textIds.add(R.drawable.txt_19);
        textIds.add(R.drawable.txt_20);
        textIds.add(R.drawable.txt_21);
        textIds.add(R.drawable.txt_24);
        textIds.add(R.drawable.txt_30);
        textIds.add(R.drawable.txt_33);

        // Emoji and Animal stickers
        emojiIds = new ArrayList<>();
        emojiIds.add(R.drawable.emoji_1);
        emojiIds.add(R.drawable.emoji_2);
        emojiIds.add(R.drawable.emoji_3);
        emojiIds.add(R.drawable.emoji_4);
        emojiIds.add(R.drawable.emoji_6);
        emojiIds.add(R.drawable.emoji_12);
        emojiIds.add(R.drawable.emoji_30);
        emojiIds.add(R.drawable.emoji_31);
        emojiIds.add(R.drawable.emoji_40);
        emojiIds.add(R.drawable.emoji_55);
        emojiIds.add(R.drawable.emoji_58);
        emojiIds.add(R.drawable.emoji_61);
        emojiIds.add(R.drawable.emoji_62);
        emojiIds.add(R.drawable.cat_dog_3);
        emojiIds.add(R.drawable.cat_dog_12);
        emojiIds.add(R.drawable.cat_dog_13);
        emojiIds.add(R.drawable.cat_dog_14);
        emojiIds.add(R.drawable.cat_dog_24);
        emojiIds.add(R.drawable.cat_dog_25);
        emojiIds.add(R.drawable.cat_dog_33);
        emojiIds.add(R.drawable.cat_dog_42);
        emojiIds.add(R.drawable.cat_dog_43);
        emojiIds.add(R.drawable.cat_dog_44);
        emojiIds.add(R.drawable.cat_dog_47);
        emojiIds.add(R.drawable.cat_dog_48);
        emojiIds.add(R.drawable.cat_dog_49);
        emojiIds.add(R.drawable.cat_dog_50);
        emojiIds.add(R.drawable.cat_dog_51);
        emojiIds.add(R.drawable.cat_dog_52);
        emojiIds.add(R.drawable.cat_dog_60);

        // Smoke stickers
        smokeIds = new ArrayList<>();
        smokeIds.add(R.drawable.smoke1);
        smokeIds.add(R.drawable.smoke2);
        smokeIds.add(R.drawable.smoke3);
        smokeIds.add(R.drawable.smoke6);
        smokeIds.add(R.drawable.smoke7);
        smokeIds.add(R.drawable.smoke11);
        smokeIds.add(R.drawable.smoke12);
        smokeIds.add(R.drawable.smoke14);
        smokeIds.add(R.drawable.smoke15);
        smokeIds.add(R.drawable.smoke19);
        smokeIds.add(R.drawable.smoke21);
        smokeIds.add(R.drawable.smoke22);
        smokeIds.add(R.drawable.smoke23);
        smokeIds.add(R.drawable.smoke26);
        smokeIds.add(R.drawable.smoke28);
        smokeIds.add(R.drawable.smoke29);
        smokeIds.add(R.drawable.smoke30);

        // Simple stickers
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.stick0);
        stickerIds.add(R.drawable.stick1);
        stickerIds.add(R.drawable.stick2);
        stickerIds.add(R.drawable.stick3);
        stickerIds.add(R.drawable.stick4);
        stickerIds.add(R.drawable.stick5);
        stickerIds.add(R.drawable.stick7);
        stickerIds.add(R.drawable.stick12);
        stickerIds.add(R.drawable.mask_13);
        stickerIds.add(R.drawable.stick14);
        stickerIds.add(R.drawable.mask_15);
        stickerIds.add(R.drawable.stick17);
        stickerIds.add(R.drawable.stick18);
        stickerIds.add(R.drawable.mask_19);
        stickerIds.add(R.drawable.stick20);
        stickerIds.add(R.drawable.mask_23);
        stickerIds.add(R.drawable.stick23);
        stickerIds.add(R.drawable.stick26);
        stickerIds.add(R.drawable.stick27);
        stickerIds.add(R.drawable.mask_26);
        stickerIds.add(R.drawable.stick30);
        stickerIds.add(R.drawable.stick34);
        stickerIds.add(R.drawable.stick36);
        stickerIds.add(R.drawable.stick37);
        stickerIds.add(R.drawable.stick39);
        stickerIds.add(R.drawable.stick40);
        stickerIds.add(R.drawable.stick41);
        stickerIds.add(R.drawable.stick43);
        stickerIds.add(R.drawable.mask_0);
        stickerIds.add(R.drawable.mask_2);
        stickerIds.add(R.drawable.mask_27);
        stickerIds.add(R.drawable.mask_28);
        stickerIds.add(R.drawable.mask_29);
        stickerIds.add(R.drawable.mask_32);
        stickerIds.add(R.drawable.mask_34);
        stickerIds.add(R.drawable.mask_36);
        stickerIds.add(R.drawable.mask_43);
        stickerIds.add(R.drawable.mask_47);
        stickerIds.add(R.drawable.mask_55);
        stickerIds.add(R.drawable.mask_62);
        stickerIds.add(R.drawable.mask_63);

        // Howl stickers
        howlIds = new ArrayList<>();
        howlIds.add(R.drawable.howl_0);
        howlIds.add(R.drawable.howl_1);
        howlIds.add(R.drawable.howl_2);
        howlIds.add(R.drawable.howl_3);
        howlIds.add(R.drawable.howl_4);
        howlIds.add(R.drawable.howl_5);
        howlIds.add(R.drawable.howl_6);
        howlIds.add(R.drawable.howl_11);
        howlIds.add(R.drawable.howl_13);
        howlIds.add(R.drawable.howl_14);
        howlIds.add(R.drawable.howl_16);
        howlIds.add(R.drawable.howl_18);
        howlIds.add(R.drawable.howl_20);
        howlIds.add(R.drawable.howl_21);
        howlIds.add(R.drawable.howl_25);
        howlIds.add(R.drawable.howl_28);
        howlIds.add(R.drawable.howl_33);
        howlIds.add(R.drawable.howl_34);
        howlIds.add(R.drawable.howl_36);
        howlIds.add(R.drawable.howl_38);
        howlIds.add(R.drawable.howl_40);
        howlIds.add(R.drawable.howl_42);
        howlIds.add(R.drawable.howl_45);
        howlIds.add(R.drawable.howl_50);
        howlIds.add(R.drawable.howl_52);
        howlIds.add(R.drawable.howl_53);
        howlIds.add(R.drawable.howl_57);
        howlIds.add(R.drawable.howl_55);
        howlIds.add(R.drawable.howl_60);
        howlIds.add(R.drawable.howl_64);
    }

    /**
     * Loads an Interstitial Ad using AdMob and keeps it for later display.
     */
    private void loadInterstitialAd() {
        // Build ad request with default ad targeting options
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the ad from AdMob using the unit ID and callback listener
        InterstitialAd.load(
                this,
                getString(R.string.admob_full),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when ad fails to load
                        Log.i("TAG", loadAdError.getMessage()); // Log error message
                        // A null reference sends openShareAfterDelay down its no-ad branch, so a
                        // failed load only changes the wait before sharing.
                        interstitialAd = null; // Set reference to null
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Called when ad loads successfully
                        interstitialAd = ad; // Store reference
                        Log.i("TAG", "onAdLoaded"); // Log success
                    }
                });
    }

    /**
     * Shows a custom AlertDialog for adding a text sticker.
     * If user enters a valid text, it is added as a sticker and styling panel is displayed.
     */
    private void showTextDialog() {
        // Hide filter and sticker panels while showing the dialog
        HorizontalScrollView hsv = findViewById(R.id.hor);
        hsv.setVisibility(View.GONE);

        HorizontalScrollView filters = findViewById(R.id.filters);
        filters.setVisibility(View.GONE);

        // Set up the dialog builder with custom view
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // dialogView is inflated once in onCreate and shared by every call. Only the first call's
        // builder becomes alertDialog. Later builders are never created, and the listeners below
        // are just set again on the same buttons. Because the view is reused, textInput keeps the
        // last entered text between openings.
        builder.setView(dialogView);

        // On OK click: add text as a sticker if not empty
        dialogView.findViewById(R.id.alertOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dialogText = textInput.getText().toString();
                // Only an empty string is rejected, so whitespace-only text is accepted. On empty
                // input the dialog stays open.
                if (!dialogText.isEmpty()) {
                    addPlainText(dialogText); // Add the text sticker to canvas
                    LinearLayout layout = findViewById(R.id.textProperty);
                    // The styling toolbar appears only after text was actually added.
                    layout.setVisibility(View.VISIBLE); // Show text styling toolbar
                    alertDialog.dismiss(); // Close dialog
                }
            }
        });

        // On Cancel: just dismiss the dialog
        dialogView.findViewById(R.id.alertCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Create alert dialog if not already created
        if (alertDialog == null) {
            alertDialog = builder.create();
        }

        alertDialog.show(); // Show dialog on screen
    }
    private void loadBackground() {
        // Convert the source bitmap into a scaled version for previewing
        if (sourceImage != null) {
            // This one scaled bitmap feeds both the preview and every filter, so all filter work
            // runs on the bitmap produced with the 1024 by 1024 bounds given here.
            scaledBitmap = BitmapUtils.scaleBitmap(this, sourceImage, 1024, 1024);
            previewImage.setImageBitmap(scaledBitmap); // Show the image in background view
        }
    }

    private void resetTabBackgrounds() {
            // Reset background color of all bottom tabs to default (transparent)
            LinearLayout addText = findViewById(R.id.addText);
            LinearLayout addSticker = findViewById(R.id.addSticker);
            LinearLayout linearFilter = findViewById(R.id.linearFilter);

            // Resource 0 clears the background, undoing the selectet_btn highlight that each tab
            // sets on itself.
            linearFilter.setBackgroundResource(0);
            addText.setBackgroundResource(0);
            addSticker.setBackgroundResource(0);
    }

    private void populateFonts() {
            // Populate fontNames list with available font family names (used in font dialog)
            fontNames.add("CaviarDreams_Boldf1");
            fontNames.add("gothamCaviarDreamsf2");
            fontNames.add("ultraeasyf3");
            fontNames.add("TextOnPhotof4");
            fontNames.add("Lato_Boldf5");
            fontNames.add("textOnPhotof6");
            fontNames.add("CaviarDreams_Boldf7");
            fontNames.add("gothamf8");
            fontNames.add("sans Abridgedf9");
            fontNames.add("TerminalDosisf10");
            fontNames.add("Condensedf11");
            fontNames.add("Dosis-Boldf12");
            fontNames.add("Dreamsf13");
            fontNames.add("LoveGuruf14");
            fontNames.add("appsolf15");
            fontNames.add("hamziif16");
            fontNames.add("Sansf17");
            fontNames.add("CaviarDreams");
            fontNames.add("CaviarDreams_Bold");
            fontNames.add("gotham-ultra");
            fontNames.add("Lato-Black");
            fontNames.add("Qarmic sans Abridged");
            fontNames.add("Roboto-Black");
            fontNames.add("Roboto-Bold");
            fontNames.add("Roboto-Condensed");
            fontNames.add("Roboto-ThinItalic");
            fontNames.add("TerminalDosis-Bold");
    }

    /**
     * Adds rather than replaces, so every call leaves one more transparent sticker on
     * overlayStickerView. overlayStickerView must already be assigned.
     */
    private void addBackgroundSticker() {
            // Add a transparent background sticker to act as the base layer for stickers and text
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
            DrawableSticker stkr = new DrawableSticker(drawable);
            overlayStickerView.addSticker(stkr);
    }

    /**
     * Built once in onCreate. openShareAfterDelay shows and dismisses this same instance.
     */
    private void createProgressDialog() {
            // Create a progress dialog to show when saving the image
            cc.cloudist.acplibrary.ACProgressFlower.Builder pBuilder = new cc.cloudist.acplibrary.ACProgressFlower.Builder(EditImageActivity.this);
            pBuilder.direction(cc.cloudist.acplibrary.ACProgressConstant.DIRECT_CLOCKWISE);
            pBuilder.themeColor(Color.WHITE);
            pBuilder.text("Please Wait...");
            pBuilder.fadeColor(Color.DKGRAY);
            progressDialog = pBuilder.build();
    }

    /**
     * Static, so the bitmap outlives any single activity instance. It must be set before this
     * activity's onCreate, where loadBackground reads it.
     */
    public static void setSourceImage(Bitmap bitmap) {
            // Static setter for the source image shown by this activity
            sourceImage = bitmap;
    }

    /**
     * Each call first adds one more transparent sticker to overlayStickerView, then replace()
     * swaps the picked drawable in instead of adding it. Sticker1 is the same view as
     * overlayStickerView. Making it visible is needed because onCreate hides it.
     */
    private void addDrawableSticker(Drawable drawable){
        addBackgroundSticker();
        StickerView stickerView = findViewById(R.id.Sticker1);
        DrawableSticker stkr = new DrawableSticker(drawable);
        stickerView.replace(stkr);
        stickerView.setVisibility(StickerView.VISIBLE);
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute requires. It
     * flips the toggle between 0 and 1 and re-renders the current text.
     */
    public void ChangeTextStyleBold(View view) {
            // Toggle text bold style
            if (boldToggle == 0) {
                boldStyle = "bold";
                boldToggle = 1;
            } else {
                boldStyle = "";
                boldToggle = 0;
            }
            // The text comes from textInput, the dialog's field, so the dialog text stays the
            // source of the sticker's content across restyles.
            addTextSticker(textInput.getText().toString(), fontName);
    }

    public void ChangeTextStyleItalic(View view) {
            // Toggle italic style
            if (italicToggle == 0) {
                italicStyle = "italic";
                italicToggle = 1;
            } else {
                italicStyle = "";
                italicToggle = 0;
            }
            addTextSticker(textInput.getText().toString(), fontName);
    }

    /**
     * textColor changes only in the ok callback. Live selection and cancel leave it as it is, and
     * a confirmed color is reused by every later restyle.
     */
    public void showColorPicker() {
            // Show color picker dialog to let user choose text color
            com.flask.colorpicker.builder.ColorPickerDialogBuilder builder = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this);
            builder.setTitle("Choose color");
            builder.initialColor(textColor);
            builder.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            builder.setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int selectedColor) {
                    // Color is applied only when confirmed
                }
            });

            builder.setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allSelectedColors) {
                    // addPlainText ignores this value and always starts white. The color appears
                    // once a restyle rebuilds the sticker.
                    textColor = selectedColor;
                    addTextSticker(textInput.getText().toString(), fontName); // Update text with color
                }
            });

            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Nothing to do on cancel
                }
            });

            builder.build().show();
    }


    /**
     * Recomputes all eight previews from scaledBitmap each time the filter tab is opened, and each
     * tap filters scaledBitmap again. Filters never stack, because only previewImage changes and
     * scaledBitmap does not. "none" shows scaledBitmap unchanged.
     */
    public void setupFilterPreviews() {
        // Bind each filter preview ImageView
        ImageView f1 = findViewById(R.id.f1);
        ImageView f2 = findViewById(R.id.f2);
        ImageView f3 = findViewById(R.id.f3);
        ImageView f4 = findViewById(R.id.f4);
        ImageView f5 = findViewById(R.id.f5);
        ImageView f6 = findViewById(R.id.f6);
        ImageView f7 = findViewById(R.id.f7);
        ImageView f8 = findViewById(R.id.f8);
        ImageView none = findViewById(R.id.none);

        // Apply each filter to the scaled bitmap
        f1.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.HDR));
        f2.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.OLD));
        f3.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.SHARPEN));
        f4.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.INVERT));
        f5.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.TV));
        f6.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.AVERAGE_BLUR));
        f7.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.SOFT_GLOW));
        f8.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.PIXELATE));

        // No filter - show original scaled image
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.setImageBitmap(scaledBitmap);
            }
        });

        // Apply individual filters
        f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.HDR));
            }
        });

        f5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.TV));
            }
        });

        f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.OLD));
            }
        });

        f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.SHARPEN));
            }
        });

        f4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.INVERT));
            }
        });

        f6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.AVERAGE_BLUR));
            }
        });

        f7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.SOFT_GLOW));
            }
        });

        f8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.setImageBitmap(ImageFilter.applyFilter(scaledBitmap, ImageFilter.Filter.PIXELATE));
            }
        });
    }

    /**
     * Builds a fresh TextSticker and swaps it for the selected one, so every style change
     * re-renders from the dialog's current text instead of editing the sticker in place. Bold and
     * italic are applied on top of the chosen font, and on top of each other.
     */
    public void addTextSticker(String stickerText, String typeF) {
        // Overlay sticker view that receives the text
        StickerView stickerView = findViewById(R.id.Sticker1);

        // Initialize new TextSticker object
        currentText = new TextSticker(this);

        // Keep the transparent background
        currentText.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background));
        currentText.setTextColor(textColor); // Text color

        currentText.setText(stickerText); // Set the text content

        // Apply font if specified
        Typeface typeface = Typeface.DEFAULT;
        if (!typeF.isEmpty()) {
            // For example "Lato-Black" becomes "fonts/Lato-Black.ttf". createFromAsset throws at
            // runtime when no such asset exists, so every fontNames entry must match a file name
            // exactly, including case and spaces.
            typeF += ".ttf";
            typeface = Typeface.createFromAsset(getAssets(), "fonts/" + typeF);
            currentText.setTypeface(typeface);
        }

        // Apply bold if enabled
        if (boldStyle.equals("bold")) {
            typeface = Typeface.create(typeface, Typeface.BOLD);
            currentText.setTypeface(typeface);
        }

        // Apply italic if enabled
        if (italicStyle.equals("italic")) {
            currentText.setTypeface(Typeface.create(typeface, typeface.getStyle() | Typeface.ITALIC));
        }

        currentText.setTextAlign(Layout.Alignment.ALIGN_CENTER); // Align text

        currentText.resizeText(); // Fit text to the sticker
        // Swaps out the selected sticker instead of adding one, so a restyle does not leave a
        // second copy of the text.
        stickerView.replace(currentText); // Replace the current sticker with the restyled text
    }

    /**
     * Public with a View parameter like the other tab handlers. It highlights the filter tab and
     * leaves only the filter row visible.
     */
    public void applyFilter(View view) {
        // Clear all highlight backgrounds
        resetTabBackgrounds();

        // Highlight the "Filter" tab
        LinearLayout linearFilter = findViewById(R.id.linearFilter);
        linearFilter.setBackgroundResource(R.drawable.selectet_btn);

        // Hide stickers or text tools
        hideRecyclers();
        HorizontalScrollView hs = findViewById(R.id.hor);
        hs.setVisibility(View.GONE);

        // Hide text controls
        LinearLayout textProperties = findViewById(R.id.textProperty);
        textProperties.setVisibility(View.GONE);

        // Show filter options
        HorizontalScrollView horfilters = findViewById(R.id.filters);
        horfilters.setVisibility(View.VISIBLE);

        setupFilterPreviews();
    }

    public void changeFonts(View view) {
        // Convert font name list to String array for use in AlertDialog
        final CharSequence[] fontNameArray = fontNames.toArray(new String[fontNames.size()]);

        // Create a custom adapter for displaying font names in the list
        FontAdapter stylishFontAdapter = new FontAdapter(EditImageActivity.this, fontNames);

        // Create an AlertDialog for font selection
        final AlertDialog.Builder builder = new AlertDialog.Builder(EditImageActivity.this);
        builder.setTitle("Select Font"); // Set the dialog title

        // Call the custom adapter to handle font rendering and selection
        builder.setAdapter(stylishFontAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Get the selected font name
                String typeF = fontNameArray[item].toString();

                // Store the selected font name in a global variable (used when adding text)
                fontName = typeF;

                // If a font was selected
                if (!typeF.equals("")) {
                    // If there is text in the input field, update the sticker with the selected font
                    if (!textInput.getText().toString().isEmpty())
                        addTextSticker(textInput.getText().toString(), typeF);
                }
            }
        });

        // Create and show the dialog
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * finish() keeps Back from returning to this editor.
     */
    public void home(View view) {
        // handle back to home activity
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        EditImageActivity.this.finish();
    }

    /**
     * Unlike addTextSticker, this adds rather than replaces, and ignores the current font, style
     * and textColor.
     */
    public void addPlainText(String stickerText) {
        StickerView stickerView = findViewById(R.id.Sticker1);

        currentText = new TextSticker(this);
        currentText.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background));
        currentText.setTextColor(Color.WHITE);
        currentText.setText(stickerText);
        currentText.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        currentText.resizeText();
        stickerView.addSticker(currentText);

        stickerView.setVisibility(StickerView.VISIBLE);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image_belmelix);

        // Applies to every thread in the process, not just this activity, and replaces any handler
        // installed earlier.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Mediation initialization
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Logs one line per mediation adapter with its reported latency. The result is not
                // used otherwise.
                java.util.Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });


        loadInterstitialAd();
        AdManager.getInstance().loadBannerAd(this);


        previewImage = findViewById(R.id.img);

        createProgressDialog();


        // Inflated without a parent, so layout parameters on the root element are ignored. This
        // one view and its textInput back every text dialog and every later restyle.
        dialogView = LayoutInflater.from(EditImageActivity.this).inflate(R.layout.custom_dialog_belmelix, null);
        textInput = dialogView.findViewById(R.id.editTextAlert);

        // Must come after previewImage is assigned, since it writes to it. If no source image was
        // set, scaledBitmap stays null and the preview keeps the layout's own image.
        loadBackground();

        // Assigning Sticker views
        mainStickerView = findViewById(R.id.sticker_view);
        overlayStickerView = findViewById(R.id.Sticker1);
        // Starts invisible. addDrawableSticker and addPlainText make it visible once the first
        // sticker or text arrives.
        overlayStickerView.setVisibility(View.INVISIBLE);
        addBackgroundSticker();

        // Must run before any handler below can call hideRecyclers, which touches every recycler
        // field.
        bindViews();
        setupRecyclerClicks();
        LinearLayout addText = findViewById(R.id.addText);
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabBackgrounds();
                addText.setBackgroundResource(R.drawable.selectet_btn);
                hideRecyclers();
                showTextDialog();
            }
        });

        ImageView colorButton = findViewById(R.id.color_btn);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker();
            }
        });

        LinearLayout addSticker = findViewById(R.id.addSticker);
        addSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabBackgrounds();
                addSticker.setBackgroundResource(R.drawable.selectet_btn);
                showStickerPanel();
                // The lists must exist before the recycler click handlers read them. Lists and
                // category buttons are set up again on every tap of this tab; the recycler
                // handlers only once, in onCreate, since addOnItemTouchListener stacks them.
                populateStickerLists();
                setupCategoryButtons();
            }
        });

        populateFonts();
    }

    /**
     * Opens ShareActivity with savedUri as the "uriImage" extra, so savedUri must be set before
     * this is called, because toString() is called on it. With a loaded ad, the share screen opens
     * only after the ad is dismissed or fails to show, and the ad appears 2500 ms after the call.
     * Without an ad it opens after a fixed 2000 ms. Both paths finish this activity.
     */
    public void openShareAfterDelay() {
        if (interstitialAd != null) {
            // The dialog covers the wait, and on this path it is dismissed only when the ad is
            // dismissed or fails to show.
            progressDialog.show();
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show(EditImageActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();


                            progressDialog.dismiss();
                            // Clearing the reference and loading again keeps the next save from
                            // reusing this ad, since an interstitial is shown once per load.
                            interstitialAd = null;
                            loadInterstitialAd();
                            Intent i = new Intent(EditImageActivity.this, ShareActivity.class);
                            i.putExtra("uriImage", savedUri.toString());
                            startActivity(i);
                            EditImageActivity.this.finish();
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that cannot show (already used, expired) moves on as a
                            // dismissal does
                            onAdDismissedFullScreenContent();
                        }
                    });
                }
            }, 2500);
        }
        else {
            progressDialog.show();
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Intent i = new Intent(EditImageActivity.this, ShareActivity.class);
                    i.putExtra("uriImage", savedUri.toString());
                    startActivity(i);
                    EditImageActivity.this.finish();
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }, 2000);
        }


    }
    public void saveimg(View view) throws IOException {
        overlayStickerView.invalidate();
        overlayStickerView.buildDrawingCache();

        mainStickerView.invalidate();
        mainStickerView.buildDrawingCache();

        // Width and height equal the view's own, so no resizing happens, and false turns off
        // bilinear filtering. Only mainStickerView's cache is saved here; the overlay's cache
        // built above is not read directly.
        resultBitmap = Bitmap.createScaledBitmap(mainStickerView.getDrawingCache(), mainStickerView.getWidth(), mainStickerView.getHeight(), false);

        java.io.OutputStream outputStream;

        // Scoped Storage (Android 10+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            android.content.ContentValues values = new android.content.ContentValues();
            // The display name is fixed, so every save uses the same name. On Android 9 and below,
            // the file at that path is overwritten on each save.
            values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "image_screenshot.jpg");
            values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(android.provider.MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            // Saved under Pictures followed by the app_folder2 string.
            values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_folder2));
            android.net.Uri uri = getContentResolver()
                    .insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            outputStream = this.getContentResolver().openOutputStream(uri);
            // When insert returns null, savedUri keeps whatever it held before.
            if(uri!=null)
                savedUri = uri;
            scanMedia();
            // The Handler posts to this thread's looper. When saveimg runs from a click on the
            // main thread, the JPEG write below finishes before the delayed share launch reads
            // savedUri.
            openShareAfterDelay();
        } else {
            // For Android <=9
            String imagesDir = Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder);
            new File(imagesDir).mkdirs(); // The app folder does not exist before the first save
            File image = new File(imagesDir,"image_screenshot.jpg");
            outputStream = new java.io.FileOutputStream(image);
            android.net.Uri uri = ShareUtils.getImageUri(EditImageActivity.this,image.getAbsolutePath());
            if(uri!=null)
                savedUri = uri;
            openShareAfterDelay();
        }

        try {
            // 100 is the highest JPEG quality. JPEG holds no alpha, so transparent areas are not
            // kept as transparent.
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            scanMedia();
        } finally {
            // Runs even if compress throws, so the stream is always closed.
            outputStream.close();
            scanMedia();
        }
    }

    void scanMedia() {
        // Completion is only logged, and nothing waits for the scan. The path is the file that
        // saveimg writes on Android 9 and below; from Android 10 the MediaStore insert lists it.
        android.media.MediaScannerConnection.scanFile(EditImageActivity.this,
                new String[]{Environment.getExternalStorageDirectory() + getString(R.string.app_folder)
                        + File.separator + "image_screenshot.jpg"}, null,
                new android.media.MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, android.net.Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Text and filter rows are hidden so that only one tool row shows at a time.
     */
    public void showStickerPanel() {
        // Hide text and filter tools, then show the sticker categories
        LinearLayout text_properties = findViewById(R.id.textProperty);
        text_properties.setVisibility(View.GONE);

        HorizontalScrollView filters_ = findViewById(R.id.filters);
        filters_.setVisibility(View.GONE);

        HorizontalScrollView hs = findViewById(R.id.hor);
        hs.setVisibility(View.VISIBLE);

        LinearLayout linearLayout = findViewById(R.id.stickerCatagory);
        linearLayout.setVisibility(View.VISIBLE);
    }


}
