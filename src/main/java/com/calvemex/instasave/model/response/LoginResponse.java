/*
 * Service answer carrying the logged-in user's record besides status and message.
 */
package com.calvemex.instasave.model.response;

import com.calvemex.instasave.model.LoginUser;

public class LoginResponse extends BaseResponse {
    public LoginUser logged_in_user;
}
