/*
 * Stateless helpers that take a Context. The mail, dial and map helpers start another app's
 * activity, and loadHtml wraps WebContentHelper in a WebViewClient so a listener hears when the
 * page starts and finishes.
 */
package lib.common.util.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

/** Screen measures, text styling, HTML content, and the outside apps that call, mail and navigate. */
public class CommonUtils {

    /** Density-independent pixels to pixels on this screen. */
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The text with the first occurrence of part in the given colour (and bold when asked). */
    public static CharSequence getHighlightText(int color, String part, String text, boolean bold) {
        SpannableString styled = new SpannableString(text);
        // A null or empty part gives -1, so the text comes back unstyled, just as when the part is
        // not found.
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            // For example, text "Pay 100 now" with part "100" gives start 4 and end 7.
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge unstyled.
            styled.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                styled.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styled;
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String tel) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null)));
    }

    /** Opens a mail app with a new mail to the address. */
    public static void sendEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /** Opens a map app at the place, from which the person navigates there. */
    public static void openNavigation(Context context, double latitude, double longitude) {
        // Locale.US keeps the decimal point a dot, and %f gives six decimals, so 25.03, 121.56
        // becomes "25.030000,121.560000".
        String place = String.format(Locale.US, "%f,%f", latitude, longitude);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + place + "?q=" + place)));
    }

    /** Shows an HTML fragment in the web view, telling the listener when loading starts and ends. */
    public static void loadHtml(Context context, WebView webView, String html, HtmlLoadListener listener) {
        // The client is set before the load starts so the first onPageFinished is not missed; it
        // replaces any client the view already had.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onFinish();
            }
        });
        listener.onStart();
        lib.common.web.helper.WebContentHelper.loadHtml(context, webView, html);
    }
}
