/*
 * Serializable holder for another user's id, name and profile.
 */
package com.calvemex.instasave.model;

import java.io.Serializable;

public class ToUserInfo implements Serializable {
    public String userid;
    public String username;
    public String profile;
}
