/*
 * Builds its whole view once in the constructor: a vertical stack of top text, a frame holding the
 * code image with a centred logo over it, and bottom text. onCreateView returns that same root,
 * and the chainable setters change those views in place. Every code setter ends in setImage, which
 * encodes with ZXing into a BitMatrix, turns it into black and white pixels and shows the bitmap
 * at a size given in dp.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixvovo.wmaformview.item.FormItem;

/**
 * A code to show at a counter: a QR code (optionally with a logo in its middle) or a 39, 93 or
 * 128 barcode, drawn with ZXing, with an optional text above and below it.
 */
public class BarcodeView extends FormItem {

    private final LinearLayout root;
    private final TextView topText;
    private final ImageView codeImage;
    private final ImageView logoImage;
    private final TextView bottomText;

    public BarcodeView(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        topText = new TextView(context);
        topText.setVisibility(View.GONE);
        bottomText = new TextView(context);
        bottomText.setVisibility(View.GONE);
        FrameLayout codeFrame = new FrameLayout(context);
        codeImage = new ImageView(context);
        logoImage = new ImageView(context);
        logoImage.setVisibility(View.GONE);
        codeFrame.addView(codeImage);
        // Added after the code image, so the FrameLayout draws the logo on top of it, centred and
        // at its own size.
        codeFrame.addView(logoImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(topText);
        root.addView(codeFrame);
        root.addView(bottomText);
    }

    @Override
    protected View onCreateView() {
        return root;
    }

    public BarcodeView setQRCodeImageContent(String code) {
        return setImage(code, BarcodeFormat.QR_CODE, 240, 240);
    }

    /** A QR code with the logo drawn over its middle. */
    public BarcodeView setQRCodeImageContent(String code, int logoRes) {
        // The logo is set before the code is drawn. Nothing here hides it again, so a later
        // one-argument call still shows it.
        logoImage.setImageResource(logoRes);
        logoImage.setVisibility(View.VISIBLE);
        return setQRCodeImageContent(code);
    }

    public BarcodeView setBarcode39ImageContent(String code) {
        // The three linear formats share a wide, short 300 by 80 dp box, against the 240 dp square
        // used for QR.
        return setImage(code, BarcodeFormat.CODE_39, 300, 80);
    }

    public BarcodeView setBarcode93ImageContent(String code) {
        return setImage(code, BarcodeFormat.CODE_93, 300, 80);
    }

    public BarcodeView setBarcode128ImageContent(String code) {
        return setImage(code, BarcodeFormat.CODE_128, 300, 80);
    }

    public BarcodeView setTopText(String text) {
        topText.setText(text);
        topText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public BarcodeView setTopTextColor(int color) {
        topText.setTextColor(color);
        return this;
    }

    public BarcodeView setTopTextSize(int dimenRes) {
        // getDimension already gives pixels, so the size is set in pixel units to avoid scaling it
        // a second time.
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(dimenRes));
        return this;
    }

    public BarcodeView setBottomText(String text) {
        bottomText.setText(text);
        bottomText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public BarcodeView setBottomTextColor(int color) {
        bottomText.setTextColor(color);
        return this;
    }

    public BarcodeView setBottomTextSize(int dimenRes) {
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(dimenRes));
        return this;
    }

    public BarcodeView setOnClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
        return this;
    }

    /** The code as drawn (its text is the content description, for reading it back). */
    private BarcodeView setImage(String code, BarcodeFormat format, int widthDp, int heightDp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // With density 2.0, a QR code asks for 480 by 480 px and a linear code for 600 by 160 px.
        int width = Math.round(widthDp * density);
        int height = Math.round(heightDp * density);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            // The loops use the matrix's own size, which can differ from the size asked for, so
            // the pixel array always matches it.
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Pixels are stored row by row: in a 480-wide matrix, the point at x 3, y 2
                    // goes to 2 × 480 + 3 = 963. Set cells are black and the rest white.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha channel, which a pure black and white image doesn't need, and
            // uses half the memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            codeImage.setImageBitmap(bitmap);
            codeImage.setContentDescription(code);
        } catch (WriterException | IllegalArgumentException e) {
            codeImage.setImageBitmap(null);
        }
        return this;
    }
}
