// Small working replacement for the colour picker library com.flask.colorpicker, which no registry serves.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

// A dialog of colour swatches: the initial colour, then density colours round the hue wheel
public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 12;
    private OnColorSelectedListener onColorSelectedListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    // The swatches are laid out the same way for every wheel type
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The library passes every colour slot of its picker as allColors; here that array
                // always holds one element, the selected colour.
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        // A five-column grid of 48dp swatches stands in for the library's drawn colour wheel, so
        // the user can only pick one of the listed colours.
        final GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = -1; i < density; i++) {
            // density counts hue swatches here, not rings of the library's wheel: 12 gives hues 0,
            // 30, up to 330 degrees, all at full saturation and value.
            final int color = i < 0 ? selectedColor : Color.HSVToColor(new float[]{360f * i / density, 1, 1});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedColor = color;
                    // The chosen swatch stays bright and the others fade
                    for (int j = 0; j < grid.getChildCount(); j++) {
                        grid.getChildAt(j).setAlpha(grid.getChildAt(j) == view ? 1f : 0.3f);
                    }
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onColorSelected(color);
                    }
                }
            });
            grid.addView(swatch, size, size);
        }
        builder.setView(grid);
        return builder.create();
    }
}
