/*
 * Flattens a CMS search item into the fields one catalogue page shows. Brand name and brand image
 * are not set here and are filled in later through their setters.
 */
package com.ixvovo.mmrmedm.model.local;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

/** One e-catalogue page: its title, cover image, link block and the brand it belongs to (0: none). */
public class EdmListData {

    private final String title;
    private final String imageUrl;
    private final LinkBlockBean linkBlock;
    private final int brandId;
    /**
     * These fields are not final, unlike the fields above, because they are filled in after
     * construction rather than taken from the CMS item.
     */
    private String brandName;
    private String brandImageUrl;

    public EdmListData(CMSSearchListItemBean bean) {
        title = bean.getTitle();
        // An item without a feature image gets a null URL instead of failing.
        imageUrl = bean.getFeature_image() == null ? null : bean.getFeature_image().getUrl();
        linkBlock = bean.getLink_block();
        // Only the first brand id counts: [12, 7] gives 12, while a null or empty list gives 0.
        brandId = bean.getBrand_ids() == null || bean.getBrand_ids().isEmpty() ? 0 : bean.getBrand_ids().get(0);
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LinkBlockBean getLinkBlock() {
        return linkBlock;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }
}
