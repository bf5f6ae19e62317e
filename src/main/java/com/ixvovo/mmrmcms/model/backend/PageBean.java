/*
 * Holds one page's fields as parsed from the server. The list getters and getBottom_link_block
 * substitute an empty list or a new LinkBlockBean when the field is absent, so callers never see
 * null there. The substitutes are new objects on each call and are not stored back, so adding to
 * them changes nothing on the page.
 */
package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One CMS page: title, cover image, HTML content, meta key/values, link blocks and the link block
 * shown at its bottom. In a book's chapter list only the brief fields are filled.
 */
public class PageBean {
    private int page_id;
    /**
     * Boxed so that an absent brand stays null rather than becoming 0.
     */
    private Integer brand_id;
    private String title;
    private String image;
    private String content;
    private List<KeyValueBean> meta;
    private List<LinkBlockBean> link_blocks;
    private LinkBlockBean bottom_link_block;

    public int getPage_id() {
        return page_id;
    }

    public Integer getBrand_id() {
        return brand_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public List<LinkBlockBean> getLink_blocks() {
        return link_blocks == null ? new ArrayList<>() : link_blocks;
    }

    public LinkBlockBean getBottom_link_block() {
        return bottom_link_block == null ? new LinkBlockBean() : bottom_link_block;
    }
}
