// Small working replacement for the image filter library net.alhazmy13.imagefilter, which no
// registry serves: each filter is one short formula over the source's pixels.
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageFilter {

    /**
     * The library offers more filters than these eight; any filter missing from this enum cannot
     * be asked for.
     */
    public enum Filter { HDR, OLD, SHARPEN, INVERT, TV, AVERAGE_BLUR, SOFT_GLOW, PIXELATE }

    private static final int PIXEL_BLOCK = 8;

    // Returns a new bitmap; the source is left alone
    public static Bitmap applyFilter(Bitmap source, Filter filter) {
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        int[] blur = convolve(in, w, h, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1}, 9);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, c = in[i], b = blur[i];
                int r = Color.red(c), g = Color.green(c), bl = Color.blue(c);
                switch (filter) {
                    case INVERT:
                        out[i] = rgb(c, 255 - r, 255 - g, 255 - bl);
                        break;
                    case OLD: // sepia
                        out[i] = rgb(c, .393 * r + .769 * g + .189 * bl, .349 * r + .686 * g + .168 * bl, .272 * r + .534 * g + .131 * bl);
                        break;
                    case TV: // alternate rows darker, as scan lines
                        out[i] = y % 2 == 0 ? c : rgb(c, r / 2, g / 2, bl / 2);
                        break;
                    case AVERAGE_BLUR:
                        out[i] = b;
                        break;
                    case SOFT_GLOW: // the source screened with its blur
                        out[i] = rgb(c, screen(r, Color.red(b)), screen(g, Color.green(b)), screen(bl, Color.blue(b)));
                        break;
                    case HDR: // local contrast: twice the distance from the blur
                        out[i] = rgb(c, r + 2 * (r - Color.red(b)), g + 2 * (g - Color.green(b)), bl + 2 * (bl - Color.blue(b)));
                        break;
                    case PIXELATE:
                        out[i] = blockAverage(in, w, h, x - x % PIXEL_BLOCK, y - y % PIXEL_BLOCK);
                        break;
                    default: // SHARPEN, taken whole below
                        break;
                }
            }
        }
        if (filter == Filter.SHARPEN) {
            out = convolve(in, w, h, new int[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, 1);
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int screen(int a, int b) {
        return 255 - (255 - a) * (255 - b) / 255;
    }

    private static int rgb(int alphaFrom, double r, double g, double b) {
        return Color.argb(Color.alpha(alphaFrom), clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    // A 3x3 kernel over each pixel, the edges repeating their nearest pixel
    private static int[] convolve(int[] in, int w, int h, int[] kernel, int divisor) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int p = in[Math.min(h - 1, Math.max(0, y + k / 3 - 1)) * w + Math.min(w - 1, Math.max(0, x + k % 3 - 1))];
                    r += kernel[k] * Color.red(p);
                    g += kernel[k] * Color.green(p);
                    b += kernel[k] * Color.blue(p);
                }
                out[y * w + x] = rgb(in[y * w + x], (double) r / divisor, (double) g / divisor, (double) b / divisor);
            }
        }
        return out;
    }

    private static int blockAverage(int[] in, int w, int h, int x0, int y0) {
        int r = 0, g = 0, b = 0, n = 0;
        for (int y = y0; y < Math.min(h, y0 + PIXEL_BLOCK); y++) {
            for (int x = x0; x < Math.min(w, x0 + PIXEL_BLOCK); x++) {
                int p = in[y * w + x];
                r += Color.red(p);
                g += Color.green(p);
                b += Color.blue(p);
                n++;
            }
        }
        return rgb(in[y0 * w + x0], (double) r / n, (double) g / n, (double) b / n);
    }
}
