/*
 * Builds the request for a page of point history: Params holds the page offset, the point kind and
 * the period, and the outer object pairs these with the member's access token.
 */
package com.ixvovo.mmrmpointapi.model.backend;

import android.content.Context;

import lib.common.time.format.ServerDateFormat;

import java.util.Calendar;

/** Asks for one page of the member's history of one kind of points within a period. */
public class PointHistoryBody {

    private final Params params;
    /**
     * The token is read once at construction; a body built before a new login keeps the old token.
     */
    private final String member_access_token;

    public PointHistoryBody(Params params, String memberAccessToken) {
        this.params = params;
        this.member_access_token = memberAccessToken;
    }

    /**
     * An unset offset or point_id stays 0, and an unset date stays null, so callers set each field
     * they need.
     */
    public static class Params {
        private int offset;
        private int point_id;
        private String query_start_datetime;
        private String query_end_datetime;

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setPoint_id(int point_id) {
            this.point_id = point_id;
        }

        /** The period's start, in the server's date format. */
        public void setQuery_start_datetime(Context context, Calendar start) {
            // The format comes from the context, so the Calendar's time zone is not what decides
            // the text; start and end must use the same context to stay consistent.
            query_start_datetime = ServerDateFormat.getDateFormat(context).format(start.getTime());
        }

        public void setQuery_end_datetime(Context context, Calendar end) {
            query_end_datetime = ServerDateFormat.getDateFormat(context).format(end.getTime());
        }
    }
}
