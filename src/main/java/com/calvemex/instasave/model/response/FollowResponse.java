/*
 * Service answer listing users, with next_max_id as the paging cursor.
 */
package com.calvemex.instasave.model.response;

import com.calvemex.instasave.model.LoginUser;

import java.util.List;

public class FollowResponse extends BaseResponse {
    public List<LoginUser> users;
    public String next_max_id;
}
