/*
 * Holds a user's profile details as flat public fields with no logic, so each field keeps its Java
 * default (false, 0 or null) until it is assigned; hd_profile_pic_url_info nests an
 * ImageVersionModel. pk is a long here, while LoginUser keeps pk as a String.
 */
package com.calvemex.instasave.model;

public class UserDetailModel {
    public boolean can_boost_post;
    public boolean can_convert_to_business;
    public boolean is_private;
    public boolean can_see_organic_insights;
    public boolean show_insights_terms;
    public boolean auto_expand_chaining;
    public int following_count;
    public ImageVersionModel hd_profile_pic_url_info;
    public boolean has_anonymous_profile_picture;
    public boolean is_business;
    public boolean is_needy;
    public int media_count;
    public String profile_pic_url;
    public boolean is_profile_action_needed;
    public int follower_count;
    public boolean has_chaining;
    public long pk;
    public String full_name;
    public int usertags_count;
    public String username;
    public boolean is_verified;
    public boolean usertag_review_enabled;
    public boolean include_direct_blacklist_status;
    public String biography;
    public String external_url;
    public String external_lynx_url;
}
