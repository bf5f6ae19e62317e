/*
 * Flattens a CMS search item into the title, subtitle, date, image URL and first link that a list
 * row shows. The getters substitute "" or a new LinkBean for null fields.
 */
package com.ixvovo.hty.model.local;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmnetwork.model.LinkBean;

import java.text.SimpleDateFormat;

public class FarmerListData {

    private LinkBean linkBean;
    private String title;
    private String description;
    private String imageUrl;
    private String date;

    public FarmerListData(CMSSearchListItemBean cmsSearchListItemBean) {
        title = cmsSearchListItemBean.getTitle();
        description = cmsSearchListItemBean.getSub_title();
        // The release start is converted for display by Utility using the year/month/day pattern
        // given here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        date = Utility.getDisplayDateFromResponse(
                BaseMyApplication.getContext(), cmsSearchListItemBean.getRelease_starts_at(), simpleDateFormat);
        // Precondition: the item's feature image and link block must be non-null, because they are
        // read here without checks.
        imageUrl = cmsSearchListItemBean.getFeature_image().getUrl();
        // Only the first link is kept. With no links, linkBean stays null and getLinkBean returns
        // a fresh empty LinkBean on each call.
        if (!cmsSearchListItemBean.getLink_block().getLinks().isEmpty()) {
            linkBean = cmsSearchListItemBean.getLink_block().getLinks().get(0);
        }
    }

    public String getDate() {
        return (date == null) ? "" : date;
    }

    public String getDescription() {
        return (description == null) ? "" : description;
    }

    public String getImageUrl() {
        return (imageUrl == null) ? "" : imageUrl;
    }

    public LinkBean getLinkBean() {
        return (linkBean == null) ? new LinkBean() : linkBean;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkBean(LinkBean linkBean) {
        this.linkBean = linkBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
