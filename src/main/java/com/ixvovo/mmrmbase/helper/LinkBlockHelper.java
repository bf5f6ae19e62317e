/*
 * Turns the link behind a tapped CMS item into navigation. The block overloads use only the first
 * link. The single-link method then picks one target in a fixed order: a book id, then a router
 * path, then an http(s) URL for the in-app browser, then any other URL as a scheme. A book id is
 * loaded first when the style is "Simple" or "Standard", and is otherwise opened as the cover
 * page. Only the book load and the scheme paths report progress, so the optional listener hears
 * start and finish on those two paths alone.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * Opens what a tapped CMS item links to: the first link of its block, a CMS book (in the given
 * page style), an app route, a web page in the in-app browser, or an app scheme.
 */
public class LinkBlockHelper {

    /**
     * Same as passing a null style, so a link with a book id always opens the cover page here,
     * never a page list.
     */
    public static void linkBlock(Context context, LinkBlockBean linkBlock, LinkBlockLoadListener listener) {
        linkBlock(context, linkBlock, null, listener);
    }

    /**
     * A null block or one without links does nothing and never calls the listener. Otherwise only
     * the first link is followed, e.g. a block with links [A, B] opens A.
     */
    public static void linkBlock(Context context, LinkBlockBean linkBlock, String style, LinkBlockLoadListener listener) {
        if (linkBlock == null || linkBlock.getLinks().isEmpty()) {
            return;
        }
        linkBlock(context, linkBlock.getLinks().get(0), style, listener);
    }

    /**
     * Null style again: a book id leads to the cover page.
     */
    public static void linkBlock(Context context, LinkBean link, LinkBlockLoadListener listener) {
        linkBlock(context, link, null, listener);
    }

    /** Opens one link of a block. */
    public static void linkBlock(Context context, LinkBean link, String style, LinkBlockLoadListener listener) {
        // The link must not be null. The style match is case-sensitive, so "simple" or "standard"
        // falls through to the cover page branch below.
        if (link.getBook_id() != null && ("Simple".equals(style) || "Standard".equals(style))) {
            openBookList(context, link.getBook_id(), style, listener);
        } else if (link.getBook_id() != null) {
            // withInt unboxes the book id, which the check above has shown to be non-null.
            ARouter.getInstance().build(context.getString(R.string.cms_router_picture_style_cms_page_cover))
                    .withInt("picture_style_cms_page_cover_book_id", link.getBook_id())
                    .navigation(context);
        } else if (!TextUtils.isEmpty(link.getRoute())) {
            // A route wins over a URL when both are set.
            ARouter.getInstance().build(link.getRoute()).navigation(context);
        } else if (!TextUtils.isEmpty(link.getUrl())) {
            // The prefix test also matches a URL beginning "https", which opens the browser;
            // anything else, such as a custom scheme URL, goes to SchemeHelper.
            if (link.getUrl().startsWith("http")) {
                ARouter.getInstance().build(context.getString(R.string.router_web))
                        .withString("url", link.getUrl())
                        .withString("web_activity_title", link.getTitle())
                        .navigation(context);
            } else {
                // A null listener is passed on as null, which SchemeHelper skips; otherwise its
                // two calls are forwarded one to one.
                SchemeHelper.openScheme(context, link.getUrl(), listener == null ? null : new SchemeHelper.SchemeLoadListener() {
                    @Override
                    public void onStartLoad() {
                        listener.onStartLoad();
                    }

                    @Override
                    public void onFinishLoad() {
                        listener.onFinishLoad();
                    }
                });
            }
        }
    }

    /** Loads the book, then opens its page list in the simple or standard style with the book as JSON. */
    private static void openBookList(Context context, int bookId, String style, LinkBlockLoadListener listener) {
        CMSBookBody.Params params = new CMSBookBody.Params();
        params.setBook_id(bookId);
        // onStartLoad fires before the request is sent; its matching onFinishLoad comes from
        // onRequestDone below, not from success or failure.
        if (listener != null) {
            listener.onStartLoad();
        }
        CMSAPI.getInstance().cmsBook(new CMSBookBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<CMSBookResponse>() {
            @Override
            public void onRequestSuccess(CMSBookResponse response) {
                // Only "Simple" or "Standard" reach here, so anything that isn't "Simple" means
                // Standard. The route and the extra key are picked together so the target page
                // finds the JSON under its own key.
                boolean simple = "Simple".equals(style);
                // The book is passed as a JSON string made by Gson from the response data, since a
                // router extra carries a plain string here.
                ARouter.getInstance().build(context.getString(simple ? R.string.cms_router_simple_style_cms_page_list : R.string.cms_router_standard_style_cms_page_list))
                        .withString(simple ? "simple_style_cms_page_list_book" : "standard_style_cms_page_list_book", new Gson().toJson(response.getData()))
                        .navigation(context);
            }

            @Override
            public void onRequestDone(String requestId) {
                if (listener != null) {
                    listener.onFinishLoad();
                }
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                // A failure only shows the dialog; the listener hears nothing extra in this
                // method.
                Utility.showRequestFailureDialog(context, networkError, message);
            }
        }));
    }

    /**
     * Reports the span of a load, start then finish, for the book and scheme paths only.
     */
    public interface LinkBlockLoadListener {
        void onStartLoad();

        void onFinishLoad();
    }
}
