// Small working replacement for the progress dialog library cc.cloudist.acplibrary, which no registry serves.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// A dialog showing a spinner and its text, on a panel of the fade colour
public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(48, 48, 48, 48);
        // The library uses the fade colour for the faded petals of its spinner and has a separate
        // background colour; here the fade colour fills the whole panel.
        panel.setBackgroundColor(builder.fadeColor);
        // A platform ProgressBar stands in for the library's drawn ring of petals, so the spinner
        // shows no petals.
        ProgressBar spinner = new ProgressBar(builder.context);
        // Mirrored, the spinner turns the other way
        spinner.setScaleX(builder.direction == ACProgressConstant.DIRECT_CLOCKWISE ? 1 : -1);
        panel.addView(spinner);
        TextView text = new TextView(builder.context);
        text.setText(builder.text);
        text.setTextColor(builder.themeColor);
        panel.addView(text);
        setContentView(panel);
        setCancelable(false);
    }

    public static class Builder {

        private final Context context;
        private int direction = ACProgressConstant.DIRECT_CLOCKWISE;
        private int themeColor = -1;
        private int fadeColor = 0xFF444444;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
