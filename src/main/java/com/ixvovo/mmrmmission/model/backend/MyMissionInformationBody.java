/*
 * Builds the request for mission/my_mission_information: the mission ids plus the member's access
 * token. MissionAPI receives the whole object and encrypts it before sending.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import java.util.List;

/** Asks for the logged-in member's progress in missions. */
public class MyMissionInformationBody {

    private final Params params;
    private final String access_token;

    public MyMissionInformationBody(Params params) {
        this.params = params;
        // The token is read once, when the body is built, so a body kept across a login change
        // carries the old token.
        this.access_token = MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        private final List<Integer> mission_ids;

        public Params(List<Integer> mission_ids) {
            this.mission_ids = mission_ids;
        }
    }
}
