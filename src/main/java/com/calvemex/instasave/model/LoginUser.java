/*
 * Holds a user's profile fields, which default to empty strings; setPassword stores the result of
 * TextEncoder.encode rather than the given text.
 */
package com.calvemex.instasave.model;

import com.calvemex.base.core.TextEncoder;

/**
 * 登录用户信息
 */

public class LoginUser {
    public String full_name = "";
    public String pk = "";
    public String profile_pic_url = "";
    public String username = "";
    public String password;

    public void setPassword(String password) {
        this.password = TextEncoder.encode(password);
    }
}
