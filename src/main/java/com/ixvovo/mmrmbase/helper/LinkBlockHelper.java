package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

/**
 * Opens what a tapped CMS item links to: the first link of its block, a CMS book (in the given
 * page style), an app route, a web page in the in-app browser, or an app scheme.
 */
public class LinkBlockHelper {

    public static void linkBlock(Context context, LinkBlockBean linkBlock, LinkBlockLoadListener listener) {
        linkBlock(context, linkBlock, null, listener);
    }

    public static void linkBlock(Context context, LinkBlockBean linkBlock, String style, LinkBlockLoadListener listener) {
        if (linkBlock == null || linkBlock.getLinks().isEmpty()) {
            return;
        }
        LinkBean link = linkBlock.getLinks().get(0);
        if (link.getBook_id() != null) {
            ARouter.getInstance().build(context.getString(R.string.cms_router_picture_style_cms_page_cover))
                    .withInt("picture_style_cms_page_cover_book_id", link.getBook_id())
                    .navigation(context);
        } else if (!TextUtils.isEmpty(link.getRoute())) {
            ARouter.getInstance().build(link.getRoute()).navigation(context);
        } else if (!TextUtils.isEmpty(link.getUrl())) {
            if (link.getUrl().startsWith("http")) {
                ARouter.getInstance().build(context.getString(R.string.router_web))
                        .withString("url", link.getUrl())
                        .withString("title", link.getTitle())
                        .navigation(context);
            } else {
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

    public interface LinkBlockLoadListener {
        void onStartLoad();

        void onFinishLoad();
    }
}
