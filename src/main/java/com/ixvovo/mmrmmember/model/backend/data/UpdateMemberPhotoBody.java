/*
 * Request body that pairs the photo string in Params with the member's access token, which is
 * fetched once at construction.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;

/** A new member photo (Base64 image), for the signed-in member's token. */
public class UpdateMemberPhotoBody {
    private final Params params;
    private final String access_token;

    public UpdateMemberPhotoBody(Params params) {
        this.params = params;
        this.access_token = MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        private String photo;

        /**
         * Call this before the body reaches MemberAPI; if it is never called, the photo field
         * stays null.
         */
        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
