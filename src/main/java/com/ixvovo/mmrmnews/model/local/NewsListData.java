/*
 * Copies the fields the news list needs out of a CMS list item once, at construction, and keeps
 * them fixed. The brand name and brand image stay null until setBrand is called, which happens
 * only after brand information has arrived for the item's brand id.
 */
package com.ixvovo.mmrmnews.model.local;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

/** A news item as the news screens show it, taken from its CMS list item. */
public class NewsListData {

    private final String newsTitle;
    private final String newsImageUrl;
    private final String releaseStartDatetime;
    private final LinkBlockBean linkBlock;
    private final Integer brandId;
    private String brandName;
    private String brandImageUrl;

    public NewsListData(CMSSearchListItemBean bean) {
        newsTitle = bean.getTitle();
        newsImageUrl = bean.getFeature_image().getUrl();
        releaseStartDatetime = bean.getRelease_starts_at();
        linkBlock = bean.getLink_block();
        // Only the first brand id counts, so an item tagged with brands 4 and 9 keeps 4; an empty
        // brand list gives null, and the list screen drops null before asking for brands.
        brandId = bean.getBrand_ids().isEmpty() ? null : bean.getBrand_ids().get(0);
    }

    public LinkBlockBean getLinkBlock() {
        return linkBlock;
    }

    /** The first brand of the item, or null. */
    public Integer getBrandId() {
        return brandId;
    }

    /**
     * Takes the title and the small feature image; the list screen calls this only for brands that
     * were found in its lookup.
     */
    public void setBrand(BrandInformationBean brand) {
        brandName = brand.getTitle();
        brandImageUrl = brand.getFeature_image_small().getUrl();
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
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
