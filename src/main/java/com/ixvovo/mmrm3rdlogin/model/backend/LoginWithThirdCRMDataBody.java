/*
 * Request body for the CRM data login; it carries the same provider and verify_data params as
 * LoginWithProviderBody.
 */
package com.ixvovo.mmrm3rdlogin.model.backend;

/** Signs a member in with a third party's CRM data (verify_data), the older form of the provider login. */
public class LoginWithThirdCRMDataBody extends LoginWithProviderBody {

    public LoginWithThirdCRMDataBody(Params params) {
        super(params);
    }
}
