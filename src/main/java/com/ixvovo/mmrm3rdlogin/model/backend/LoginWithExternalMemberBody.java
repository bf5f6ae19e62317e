/*
 * Request body for the external member login; it carries the same provider and verify_data params
 * as LoginWithProviderBody.
 */
package com.ixvovo.mmrm3rdlogin.model.backend;

/** Signs a member in with the member number a project vouches for (verify_data). */
public class LoginWithExternalMemberBody extends LoginWithProviderBody {

    public LoginWithExternalMemberBody(Params params) {
        super(params);
    }
}
