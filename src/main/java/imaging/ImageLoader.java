package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a blurred copy of a bitmap: the backdrop that fills a template's slot around the whole
 * photo in the crop screen's full mode.
 */
public class ImageLoader {
    public Bitmap bitmap;
    // Blur radius in pixels of the quarter-size copy; the crop screen's seek bar gives 1 to 25.
    public int zoom;
    // Fill the view, cutting off what overflows.
    public boolean fitToView;
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void into(ImageView view) {
        // Blurring a quarter-size copy cuts the work about sixteenfold: 1000x800 becomes 250x200.
        // max(1, …) keeps a 3-pixel side at 1 rather than 0, which createScaledBitmap refuses.
        int w = Math.max(1, bitmap.getWidth() / 4);
        int h = Math.max(1, bitmap.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        int[] pass = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Two passes make a square box blur. The first runs along the h rows into pass, the second
        // along the w columns back into pixels, which then holds the result.
        blur(pixels, pass, h, w, w, 1);
        blur(pass, pixels, w, h, 1, w);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        // Without fitToView, the view keeps its own scale type for the quarter-size image.
        if (fitToView) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
    }

    // Box blur along one direction: each pixel becomes the mean of the zoom pixels either side.
    private void blur(int[] src, int[] dst, int lines, int length, int lineStep, int step) {
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside, so edge
                // pixels average fewer neighbours. zoom must be 0 or more; 0 leaves the pixels as
                // they are.
                for (int k = Math.max(0, i - zoom); k <= Math.min(length - 1, i + zoom); k++, n++) {
                    int c = src[l * lineStep + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                dst[l * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
