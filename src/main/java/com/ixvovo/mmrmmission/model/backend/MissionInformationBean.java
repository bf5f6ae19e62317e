/*
 * Holds one mission as the backend sends it: title, start and end datetimes, status, content,
 * key/value meta, images and milestone summaries. Every list getter returns a new empty list when
 * its field is absent, so callers can loop without null checks. Changes made to such an empty list
 * are lost.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

import java.util.ArrayList;
import java.util.List;

/** A mission: its text, period and the summary of its milestones. */
public class MissionInformationBean {

    private int mission_id;
    private String title;
    /**
     * Both datetimes stay strings exactly as received; nothing here parses them, orders them or
     * handles a timezone.
     */
    private String start_datetime;
    private String end_datetime;
    /**
     * MissionDetailData uses the same MetaBean list type, so this list can be set there directly.
     */
    private List<MetaBean> meta;
    private List<FeatureImage> images;
    private String status;
    private String content;
    private List<MilestoneSummaryInfoBean> milestone_summary_info;

    public int getMission_id() {
        return mission_id;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public List<MetaBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public List<FeatureImage> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public List<MilestoneSummaryInfoBean> getMilestone_summary_info() {
        return milestone_summary_info == null ? new ArrayList<>() : milestone_summary_info;
    }

    /**
     * One meta entry; no keys or values are fixed by this class.
     */
    public static class MetaBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
