/*
 * Wraps the fragment in a full page whose viewport follows the device width and whose images
 * shrink to fit it, then loads that page with no base URL.
 */
package lib.common.web.helper;

import android.content.Context;
import android.webkit.WebView;

/** Shows an HTML fragment from the backend in a WebView. */
public class WebContentHelper {

    public static void loadHtml(Context context, WebView webView, String html) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
