/*
 * loadHtml calls onStart before loading, and onFinish from onPageFinished.
 */
package lib.common.util.helper;

/** Told when an HTML fragment starts and finishes loading into its view. */
public interface HtmlLoadListener {
    void onStart();

    void onFinish();
}
