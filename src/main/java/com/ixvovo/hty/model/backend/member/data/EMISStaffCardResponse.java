/*
 * Staff-card reply whose Data is a plain String, with no getData override.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISStaffCardResponse extends BaseEMISResponse<String> {
}
