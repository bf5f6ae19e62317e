package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One CMS page: title, cover image, HTML content, meta key/values, link blocks and the link block
 * shown at its bottom. In a book's chapter list only the brief fields are filled.
 */
public class PageBean {
    private int page_id;
    private Integer brand_id;
    private String title;
    private String image;
    private String content;
    private LinkedHashMap<String, String> meta;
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

    public Map<String, String> getMeta() {
        return meta == null ? new LinkedHashMap<>() : meta;
    }

    public List<LinkBlockBean> getLink_blocks() {
        return link_blocks == null ? new ArrayList<>() : link_blocks;
    }

    public LinkBlockBean getBottom_link_block() {
        return bottom_link_block == null ? new LinkBlockBean() : bottom_link_block;
    }
}
