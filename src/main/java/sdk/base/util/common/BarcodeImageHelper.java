/*
 * Turns text into a black-on-white bitmap of a QR code or barcode. ZXing encodes the text into a
 * bit matrix, each set bit becomes a black pixel and each clear bit a white one, and the pixel
 * array becomes an ARGB_8888 bitmap.
 */
package sdk.base.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a code (QR code or barcode) into a bitmap with ZXing.
 */
public class BarcodeImageHelper {

    private final Context context;

    public BarcodeImageHelper(Context context) {
        this.context = context;
    }

    /** The code drawn black on white at the given size, or null when it can't be encoded. */
    public Bitmap createBitmap(String content, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
            // The matrix size can differ from the asked size, so the bitmap uses the matrix's own
            // width and height.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index: pixel (x, y) sits at y*w+x, so x=3, y=2 in a 10-wide image
                    // is index 23.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // IllegalArgumentException covers input ZXing rejects, such as empty content or a size
            // that is too small.
            return null;
        }
    }
}
