/*
 * Service answer carrying one user's detail record.
 */
package com.calvemex.instasave.model.response;

import com.calvemex.instasave.model.UserDetailModel;

public class UserDetailResponse extends BaseResponse {
    public UserDetailModel user;
}
