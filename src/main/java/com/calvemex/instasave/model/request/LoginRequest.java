/*
 * Plain holder whose public field names, username and password, are the body's keys.
 */
package com.calvemex.instasave.model.request;

/** Body of POST /accounts/login/. */
public class LoginRequest {
    public String username;
    public String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
