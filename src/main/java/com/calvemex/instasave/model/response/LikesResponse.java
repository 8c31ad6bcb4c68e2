/*
 * Service answer carrying a list of users besides status and message.
 */
package com.calvemex.instasave.model.response;

import com.calvemex.instasave.model.LoginUser;

import java.util.List;

public class LikesResponse extends BaseResponse {
    public List<LoginUser> users;
}
