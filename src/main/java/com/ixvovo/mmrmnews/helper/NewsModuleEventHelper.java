/*
 * Logs the news-click analytics event at debug level, with the clicked item's title, through one
 * eagerly created shared instance.
 */
package com.ixvovo.mmrmnews.helper;

import com.ixvovo.mmrmnews.model.local.NewsListData;

import timber.log.Timber;

/** The news module's analytics events, written to the log. */
public class NewsModuleEventHelper {

    private static final NewsModuleEventHelper instance = new NewsModuleEventHelper();

    public static NewsModuleEventHelper getInstance() {
        return instance;
    }

    /**
     * Reads only the title, so data must not be null.
     */
    public void newsClickNews(NewsListData data) {
        Timber.d("event news_click_news: %s", data.getNewsTitle());
    }
}
