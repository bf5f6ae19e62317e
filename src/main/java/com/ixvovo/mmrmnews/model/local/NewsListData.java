package com.ixvovo.mmrmnews.model.local;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;

/** A news item as the news screens show it, taken from its CMS list item. */
public class NewsListData {

    private final String newsTitle;
    private final String newsImageUrl;
    private final String releaseStartDatetime;

    public NewsListData(CMSSearchListItemBean bean) {
        newsTitle = bean.getTitle();
        newsImageUrl = bean.getFeature_image().getUrl();
        releaseStartDatetime = bean.getRelease_starts_at();
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public String getReleaseStartDatetime() {
        return releaseStartDatetime;
    }
}
